// Stand-in for the AMap SDK's Polyline: a line drawn on the map through its points.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    private final MapHost host;
    private final PolylineOptions options;

    public Polyline(PolylineOptions options, MapHost host) {
        this.options = options;
        this.host = host;
    }

    public List<LatLng> getPoints() { return new ArrayList<LatLng>(options.getPoints()); }
    public float getWidth() { return options.getWidth(); }
    public int getColor() { return options.getColor(); }

    public void remove() { host.remove(this); }
}
