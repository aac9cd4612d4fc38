// Stand-in for the AMap SDK's MyLocationStyle: how the my-location dot and its accuracy circle look.
package com.amap.api.maps.model;

public class MyLocationStyle {
    private BitmapDescriptor icon;
    private int strokeColor = 0xFF1E88E5;
    private int radiusFillColor = 0x331E88E5;

    /**
     * The icon is stored but never read, unlike in the AMap SDK.
     */
    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) { this.icon = icon; return this; }
    public MyLocationStyle strokeColor(int color) { strokeColor = color; return this; }
    public MyLocationStyle radiusFillColor(int color) { radiusFillColor = color; return this; }
    public int getStrokeColor() { return strokeColor; }
    public int getRadiusFillColor() { return radiusFillColor; }
}
