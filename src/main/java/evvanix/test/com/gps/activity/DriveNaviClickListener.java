/*
 * Starts a drive-route calculation from the car's converted position to the stored destination
 * when the popup option is clicked.
 */
package evvanix.test.com.gps.activity;

import android.view.View;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Drive route from the car to the destination; MyNaviActivity's navi listener opens it or shows the failure.
 */
class DriveNaviClickListener implements View.OnClickListener {
    final MyNaviActivity navi;

    DriveNaviClickListener(MyNaviActivity navi) {
        this.navi = navi;
    }

    @Override
    public void onClick(View v) {
        navi.popupWindow.dismiss();
        List<NaviLatLng> from = new ArrayList<NaviLatLng>();
        // carLatLng must already have been set by a device-state broadcast. Each list holds one
        // point, and no waypoints are passed, with strategy 0.
        from.add(new NaviLatLng(navi.carLatLng.latitude, navi.carLatLng.longitude));
        List<NaviLatLng> to = new ArrayList<NaviLatLng>();
        to.add(new NaviLatLng(navi.destLatitude, navi.destLongitude));
        AMapNavi.getInstance(navi).calculateDriveRoute(from, to, null, 0);
    }
}
