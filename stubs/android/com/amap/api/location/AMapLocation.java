// Stand-in for the AMap SDK's AMapLocation: a fix with the city and address of the nearest known place.
package com.amap.api.location;

import android.location.Location;
import android.os.Bundle;

public class AMapLocation extends Location {
    private final String city, cityCode;

    /** desc goes into getExtras() under "desc". */
    public AMapLocation(Location fix, String city, String cityCode, String desc) {
        super(fix);
        this.city = city;
        this.cityCode = cityCode;
        Bundle extras = new Bundle();
        extras.putString("desc", desc);
        setExtras(extras);
    }

    public String getCity() { return city; }
    public String getCityCode() { return cityCode; }
    /**
     * Always a new exception with code 0, so no fix in this stub ever reads as failed.
     */
    public AMapLocException getAMapException() { return new AMapLocException(); }
}
