// Stand-in for the AMap SDK's LocationManagerProxy: hands requests on to Android's LocationManager.
package com.amap.api.location;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationManagerProxy {
    private final LocationManager manager;
    private final Map<AMapLocationListener, LocationListener> relays = new HashMap<AMapLocationListener, LocationListener>();

    private LocationManagerProxy(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    /** "lbs" is the network provider, else GPS, else any enabled one; minTime -1 asks for one fix. */
    public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
        removeUpdates(listener);
        LocationListener relay = fix -> {
            PoiItem p = Places.nearest(fix.getLatitude(), fix.getLongitude());
            listener.onLocationChanged(new AMapLocation(fix, p.getCityName(), p.getCityCode(), p.getSnippet()));
        };
        relays.put(listener, relay);
        // The "lbs" provider becomes Android's network provider, falling back to GPS or to any
        // enabled provider, whereas the SDK locates through its own network service.
        String name = "lbs".equals(provider) ? LocationManager.NETWORK_PROVIDER : provider;
        if (!manager.isProviderEnabled(name)) {
            List<String> enabled = manager.getProviders(true);
            if (enabled.contains(LocationManager.GPS_PROVIDER)) name = LocationManager.GPS_PROVIDER;
            else if (!enabled.isEmpty()) name = enabled.get(0);
        }
        if (minTime == -1) manager.requestSingleUpdate(name, relay, Looper.getMainLooper());
        else manager.requestLocationUpdates(name, minTime, minDistance, relay, Looper.getMainLooper());
    }

    public void requestLocationUpdates(String provider, long minTime, float minDistance, AMapLocationListener listener) {
        requestLocationData(provider, minTime, minDistance, listener);
    }

    public void removeUpdates(AMapLocationListener listener) {
        LocationListener relay = relays.remove(listener);
        if (relay != null) manager.removeUpdates(relay);
    }

    public void destroy() {
        for (LocationListener relay : relays.values()) manager.removeUpdates(relay);
        relays.clear();
    }

    /** The SDK's misspelled twin of destroy(). */
    public void destory() {
        destroy();
    }
}
