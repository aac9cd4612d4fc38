/*
 * Receives AMap location callbacks for the home page, and only the AMapLocation overload acts. It
 * logs the extras' "desc" text. When the error code is 0, it stores city and coordinates on the
 * fragment and then asks it to search the weather.
 */
package evvanix.test.com.gps.fragment;

import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

class HomeLocationListener implements AMapLocationListener {
    final HomePageFragment fragment;

    HomeLocationListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The four android.location callbacks have empty bodies, so updates arriving through them
     * change nothing.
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

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            Bundle bundle = amapLocation.getExtras();
            if (bundle != null) {
                Log.e("HomePageFragment","当前位置信息 : " + bundle.getString("desc"));
            }
        }

        // City and coordinates are stored before searchWeather() runs, so it can read the new
        // city, currentLat and currentLng.
        if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
            fragment.city = amapLocation.getCity();
            fragment.currentLat = amapLocation.getLatitude();
            fragment.currentLng = amapLocation.getLongitude();

            Log.e("HomePageFragment","当前位置信息 : " + fragment.city + " " + fragment.currentLat + " " + fragment.currentLng);

            fragment.searchWeather();
        }
    }
}
