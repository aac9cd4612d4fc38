/*
 * Applies each device-state broadcast to the navigation screen it holds. It sets the app-wide
 * power flag and the last-location time label. When both coordinates are present and the car
 * marker exists, it also converts the raw position for the map, moves the marker and starts a
 * reverse geocode of the new point. The previous car position is copied into lastCarLatLng before
 * carLatLng is replaced.
 */
package evvanix.test.com.gps.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import evvanix.test.com.gps.application.MyApplication;

/**
 * The device-state broadcast: the power state follows lockState ("1" = cut), the car marker its position.
 */
class ActionBroadcastReceiver extends BroadcastReceiver {
    final MyNaviActivity navi;

    ActionBroadcastReceiver(MyNaviActivity navi) {
        this.navi = navi;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any value other than "1", including a missing extra, counts as power on.
        MyApplication.isPowerOn = !"1".equals(intent.getStringExtra("lockState"));
        String time = intent.getStringExtra("newtime");
        // The label shows the time from index 6 on, so only strings longer than six characters are
        // used; a 19-character time shows its last 13 characters.
        if (time != null && time.length() > 6) {
            MyNaviActivity.lastLocationTime = time;
            navi.locationTimeView.setText(time.substring(6));
        }
        String lat = intent.getStringExtra("latitude");
        String lng = intent.getStringExtra("longitude");
        // A missing coordinate or an absent marker stops here, but the power and time updates
        // above have already been applied.
        if (lat == null || lng == null || lat.isEmpty() || lng.isEmpty() || navi.lookCarMarker == null) {
            return;
        }
        navi.latitude = Double.parseDouble(lat);
        navi.longitude = Double.parseDouble(lng);
        navi.stationLatitude = lat;
        navi.stationLongitude = lng;
        // The raw coordinates go to the converter, and the converted point, not the raw one,
        // drives the marker and the geocode.
        navi.converter.coord(new LatLng(navi.latitude, navi.longitude));
        LatLng position = navi.converter.convert();
        navi.lastCarLatLng = navi.carLatLng;
        navi.carLatLng = position;
        navi.lookCarMarker.setPosition(position);
        navi.regeocodeLocation(new LatLonPoint(position.latitude, position.longitude));
        // The info window is shown again only when the screen has marked it as shown, so it stays
        // with the moved marker.
        if (navi.infoWindowShown) {
            navi.lookCarMarker.showInfoWindow();
        }
    }
}
