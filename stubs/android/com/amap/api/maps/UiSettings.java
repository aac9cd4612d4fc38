// Stand-in for the AMap SDK's UiSettings: the map's control and gesture switches, kept in memory.
package com.amap.api.maps;

public class UiSettings {
    boolean zoomControls = true, scaleControls, compass, scroll = true, zoom = true, tilt = true, rotate = true;
    int zoomPosition;

    public void setZoomControlsEnabled(boolean on) { zoomControls = on; }
    public void setScaleControlsEnabled(boolean on) { scaleControls = on; }
    public void setCompassEnabled(boolean on) { compass = on; }
    public void setZoomPosition(int position) { zoomPosition = position; }
    public void setScrollGesturesEnabled(boolean on) { scroll = on; }
    public void setZoomGesturesEnabled(boolean on) { zoom = on; }
    public void setTiltGesturesEnabled(boolean on) { tilt = on; }
    public void setRotateGesturesEnabled(boolean on) { rotate = on; }

    public void setAllGesturesEnabled(boolean on) {
        scroll = zoom = tilt = rotate = on;
    }
}
