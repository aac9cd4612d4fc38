/*
 * Receives the AMap location fix for the navigation screen. It always hides the location dialog. A
 * fix with error code 0 is stored as the route's start point, and then navigateToSearchPoint runs.
 * The plain Android location callbacks do nothing.
 */
package evvanix.test.com.gps.activity;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;

/**
 * The one fix that requestNaviLocation asks for: it becomes the start of the route to the chosen place.
 */
class BackgroundLocationListener implements AMapLocationListener {
    final MyNaviActivity navi;

    BackgroundLocationListener(MyNaviActivity navi) {
        this.navi = navi;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        navi.hideLocationDialog();
        // A null fix or a non-zero error code leaves lastLocationPoint unchanged and starts no
        // route.
        if (location != null && location.getAMapException().getErrorCode() == 0) {
            navi.lastLocationPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
            navi.navigateToSearchPoint();
        }
    }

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
