// Stand-in for the AMap SDK's AMapNavi: routes along the straight great-circle line between the points.
package com.amap.api.navi;

import android.content.Context;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AMapNavi {
    /** The stand-in's one failure code: a point is missing or out of range, or start and end are the same. */
    static final int ERROR_POINTS = 3;
    private static AMapNavi instance;
    private final List<AMapNaviListener> listeners = new ArrayList<AMapNaviListener>();
    private AMapNaviPath path;

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) instance = new AMapNavi();
        return instance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    public void destroy() {
        listeners.clear();
        path = null;
        synchronized (AMapNavi.class) {
            if (instance == this) instance = null;
        }
    }

    public AMapNaviPath getNaviPath() {
        return path;
    }

    /** Drives at 30 km/h from the first start point through the way points to the first end point. */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        // The strategy argument is never read, unlike the AMap SDK, which picks a route by it.
        List<NaviLatLng> stops = new ArrayList<NaviLatLng>();
        stops.add(from == null || from.isEmpty() ? null : from.get(0));
        if (wayPoints != null) stops.addAll(wayPoints);
        stops.add(to == null || to.isEmpty() ? null : to.get(0));
        return calculate(stops, 30);
    }

    /** Walks at 5 km/h. */
    public boolean calculateWalkRoute(NaviLatLng from, NaviLatLng to) {
        return calculate(Arrays.asList(from, to), 5);
    }

    /** Each leg is cut into 4 pieces; listeners hear of the result on the main thread. */
    private boolean calculate(List<NaviLatLng> stops, double kmh) {
        List<NaviLatLng> coords = new ArrayList<NaviLatLng>();
        double length = 0;
        boolean ok = true;
        for (NaviLatLng p : stops) {
            if (p == null || Math.abs(p.getLatitude()) > 90 || Math.abs(p.getLongitude()) > 180) {
                ok = false;
                break;
            }
            if (!coords.isEmpty()) {
                NaviLatLng a = coords.get(coords.size() - 1);
                length += AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
                        new LatLng(p.getLatitude(), p.getLongitude()));
                for (int i = 1; i <= 4; i++) {
                    coords.add(new NaviLatLng(a.getLatitude() + (p.getLatitude() - a.getLatitude()) * i / 4,
                            a.getLongitude() + (p.getLongitude() - a.getLongitude()) * i / 4));
                }
            } else {
                coords.add(new NaviLatLng(p.getLatitude(), p.getLongitude()));
            }
        }
        NaviLatLng first = stops.get(0), last = stops.get(stops.size() - 1);
        ok = ok && (first.getLatitude() != last.getLatitude() || first.getLongitude() != last.getLongitude());
        path = ok ? new AMapNaviPath(coords, (int) Math.round(length), (int) Math.round(length * 3.6 / kmh)) : null;
        final boolean success = ok;
        Places.post(() -> {
            for (AMapNaviListener l : new ArrayList<AMapNaviListener>(listeners)) {
                if (success) l.onCalculateRouteSuccess();
                else l.onCalculateRouteFailure(ERROR_POINTS);
            }
        });
        return ok;
    }
}
