// Stand-in for the AMap SDK's Marker: a point on the map with a title, a snippet and an info window.
package com.amap.api.maps.model;

public class Marker {
    private final MapHost host;
    private final MarkerOptions options;
    private LatLng position;

    public Marker(MarkerOptions options, MapHost host) {
        this.options = options;
        this.host = host;
        position = options.getPosition();
    }

    public String getTitle() { return options.getTitle(); }
    public String getSnippet() { return options.getSnippet(); }
    public LatLng getPosition() { return position; }
    public boolean isVisible() { return options.isVisible(); }

    /**
     * Only position changes after adding, while the AMap SDK also sets title, snippet and
     * visibility.
     */
    public void setPosition(LatLng position) {
        this.position = position;
        host.changed();
    }

    public void showInfoWindow() { host.showInfoWindow(this); }

    public void hideInfoWindow() {
        if (isInfoWindowShown()) host.showInfoWindow(null);
    }

    public boolean isInfoWindowShown() { return host.infoWindowMarker() == this; }

    public void remove() { host.remove(this); }

    public void destroy() { remove(); }
}
