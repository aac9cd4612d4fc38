// Stand-in for the AMap SDK's PoiItem: one place found by a search.
package com.amap.api.services.core;

/**
 * Has no id, unlike the AMap SDK's PoiItem and its getPoiId.
 */
public class PoiItem {
    private final String title, snippet, cityName, cityCode;
    private final LatLonPoint point;

    public PoiItem(String title, String snippet, LatLonPoint point, String cityName, String cityCode) {
        this.title = title;
        this.snippet = snippet;
        this.point = point;
        this.cityName = cityName;
        this.cityCode = cityCode;
    }

    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }
    public LatLonPoint getLatLonPoint() { return point; }
    public String getCityName() { return cityName; }
    public String getCityCode() { return cityCode; }
}
