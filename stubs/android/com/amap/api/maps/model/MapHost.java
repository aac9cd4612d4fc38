// Stand-in glue with no SDK counterpart: lets a Marker or Polyline reach the map that holds it.
package com.amap.api.maps.model;

public interface MapHost {
    void remove(Object item);

    void showInfoWindow(Marker marker);

    Marker infoWindowMarker();

    void changed();
}
