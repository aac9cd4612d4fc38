/*
 * Closes the route popup and asks AMapNavi to plan a walking route from the car's position to the
 * chosen destination.
 */
package evvanix.test.com.gps.activity;

import android.view.View;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;

/**
 * Walk route from the car to the destination; MyNaviActivity's navi listener opens it or shows the failure.
 */
class WalkNaviClickListener implements View.OnClickListener {
    final MyNaviActivity navi;

    WalkNaviClickListener(MyNaviActivity navi) {
        this.navi = navi;
    }

    @Override
    public void onClick(View v) {
        navi.popupWindow.dismiss();
        // The result comes back asynchronously; carLatLng must already be set, or this line
        // throws.
        AMapNavi.getInstance(navi).calculateWalkRoute(
                new NaviLatLng(navi.carLatLng.latitude, navi.carLatLng.longitude),
                new NaviLatLng(navi.destLatitude, navi.destLongitude));
    }
}
