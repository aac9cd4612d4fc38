/*
 * AMap location listener for the map screen.
 */
package evvanix.test.com.gps.activity;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

/**
 * The phone's own fixes: its position (currentLat, currentLng) and city (region, for the Baidu route).
 */
class LocationUpdateListener implements AMapLocationListener {
    final MyNaviActivity navi;

    LocationUpdateListener(MyNaviActivity navi) {
        this.navi = navi;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A null location, or one whose AMapException code is not 0, leaves the last good position
        // and city in place. The three fields always change together from one fix.
        if (location != null && location.getAMapException().getErrorCode() == 0) {
            navi.currentLat = location.getLatitude();
            navi.currentLng = location.getLongitude();
            navi.region = location.getCity();
        }
    }

    /**
     * The plain android.location callbacks that the interface requires do nothing; only the
     * AMapLocation callback is used.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
