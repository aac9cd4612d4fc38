// Stand-in for the AMap SDK's AMap: keeps markers, lines, camera, settings and listeners in memory.
package com.amap.api.maps;

import android.graphics.PointF;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MapHost;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<Marker>();
    final List<Polyline> polylines = new ArrayList<Polyline>();
    CameraPosition camera = new CameraPosition(new LatLng(39.9087, 116.3975), 10, 0, 0);
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private LocationSource locationSource;
    MyLocationStyle myLocationStyle = new MyLocationStyle();
    Location myLocation;
    Marker infoMarker;
    View infoView;

    private final MapHost host = new MapHost() {
        public void remove(Object item) {
            if (item == infoMarker) showInfoWindow(null);
            markers.remove(item);
            polylines.remove(item);
            changed();
        }

        public void showInfoWindow(Marker marker) {
            if (infoView != null) view.removeView(infoView);
            infoMarker = null;
            infoView = null;
            View v = marker == null || infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
            if (v == null && marker != null && infoWindowAdapter != null) v = infoWindowAdapter.getInfoContents(marker);
            if (v != null) {
                infoMarker = marker;
                infoView = v;
                view.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        public Marker infoWindowMarker() {
            return infoMarker;
        }

        public void changed() {
            view.requestLayout();
            view.invalidate();
        }
    };

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() { return uiSettings; }
    public void setOnMapClickListener(OnMapClickListener l) { mapClickListener = l; }
    public void setOnMarkerClickListener(OnMarkerClickListener l) { markerClickListener = l; }
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener l) { infoWindowClickListener = l; }
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) { infoWindowAdapter = adapter; }
    public CameraPosition getCameraPosition() { return camera; }
    public void setLocationSource(LocationSource source) { locationSource = source; }
    public Location getMyLocation() { return myLocation; }
    public List<Polyline> getPolylines() { return new ArrayList<Polyline>(polylines); }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        host.changed();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera);
        host.changed();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(options, host);
        markers.add(m);
        host.changed();
        return m;
    }

    /** moveToCenter moves the camera to the middle of the markers' bounding box. */
    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<Marker>();
        double s = 90, n = -90, w = 180, e = -180;
        for (MarkerOptions o : options) {
            added.add(addMarker(o));
            LatLng p = o.getPosition();
            if (p == null) continue;
            s = Math.min(s, p.latitude);
            n = Math.max(n, p.latitude);
            w = Math.min(w, p.longitude);
            e = Math.max(e, p.longitude);
        }
        if (moveToCenter && n >= s) moveCamera(CameraUpdateFactory.changeLatLng(new LatLng((s + n) / 2, (w + e) / 2)));
        return added;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(options, host);
        polylines.add(line);
        host.changed();
        return line;
    }

    public void clear() {
        host.showInfoWindow(null);
        markers.clear();
        polylines.clear();
        host.changed();
    }

    /** Enabling calls the source's activate; its fixes place the my-location dot. */
    public void setMyLocationEnabled(boolean enabled) {
        if (locationSource == null) return;
        if (enabled) {
            locationSource.activate(new LocationSource.OnLocationChangedListener() {
                public void onLocationChanged(Location location) {
                    myLocation = location;
                    host.changed();
                }
            });
        } else {
            locationSource.deactivate();
            myLocation = null;
            host.changed();
        }
    }

    /** The visible markers, as drawn. */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> shown = new ArrayList<Marker>();
        for (Marker m : markers) if (m.isVisible() && m.getPosition() != null) shown.add(m);
        return shown;
    }

    /** A tap at view pixel (x, y): the info window, else a marker within 30 px, else the map. */
    void tap(float x, float y) {
        View v = infoView;
        if (v != null && x >= v.getLeft() && x < v.getRight() && y >= v.getTop() && y < v.getBottom()) {
            if (infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(infoMarker);
            return;
        }
        Marker hit = null;
        double best = 30;
        for (Marker m : getMapScreenMarkers()) {
            PointF p = view.toScreen(m.getPosition());
            double d = Math.hypot(p.x - x, p.y - y);
            if (d <= best) {
                best = d;
                hit = m;
            }
        }
        if (hit != null) {
            // The listener's return value is ignored and a marker tap never opens an info window,
            // unlike the SDK, which shows the marker's info window when there is no listener or
            // the listener returns false.
            if (markerClickListener != null) markerClickListener.onMarkerClick(hit);
        } else if (mapClickListener != null) {
            mapClickListener.onMapClick(view.fromScreen(x, y));
        }
    }
}
