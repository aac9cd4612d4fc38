/*
 * Updates the live tracking screen from device-state data posted to it. The motion-state text is
 * always set; only a position with a new time is converted, drawn as a segment from the previous
 * point, and used to move the marker and camera and refresh the speed, mileage and time labels.
 * The running state lives on ActivityTrack: last point, last time and total distance.
 */
package evvanix.test.com.gps.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import evvanix.test.com.gps.R;

/**
 * A device-state broadcast's extras: the state; and, for a new position time (newtime), the line from the
 * last point, the distance added, the speed over that step, the mileage and the time.
 */
class TrackHandler extends Handler {
    final ActivityTrack track;

    TrackHandler(ActivityTrack track) {
        // Bound to the main looper, so the map and views are touched on the UI thread whichever
        // thread posts the message.
        super(Looper.getMainLooper());
        this.track = track;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = (Bundle) msg.obj;
        if (data == null) {
            return;
        }
        track.mNowState.setText("1".equals(data.getString("sport_STATE")) ? "当前状态：运动中" : "当前状态：静止中");
        String lat = data.getString("latitude");
        String lng = data.getString("longitude");
        String time = data.getString("newtime");
        // A repeated time means the same fix again and is skipped, so its distance is not counted
        // twice.
        if (lat == null || lng == null || lat.isEmpty() || lng.isEmpty() || time == null || time.equals(track.locationTime)) {
            return;
        }
        // coord sets the raw point and convert returns it in the map's coordinates, so the two
        // calls must stay in this order.
        track.trackConverter.coord(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)));
        LatLng point = track.trackConverter.convert();
        track.lastDistance = AMapUtils.calculateLineDistance(track.lastLatLng, point);
        track.totalDistance += track.lastDistance;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Whole seconds between the two fix times; a time that fails to parse throws into the
            // catch and speed becomes 0.
            long seconds = (format.parse(time).getTime() - format.parse(track.locationTime).getTime()) / 1000;
            // Metres per second times 3.6 gives km/h: 50 m over 10 s is 5 m/s, or 18 km/h; a zero
            // or negative gap gives 0.
            track.speed = seconds > 0 ? track.lastDistance / seconds * 3.6 : 0;
        } catch (Exception e) {
            track.speed = 0;
        }
        // The segment starts at the previous point, so lastLatLng must be updated only after this
        // line.
        track.trackLine = track.aMap.addPolyline(new PolylineOptions().add(track.lastLatLng, point).width(10).color(Color.BLUE));
        track.trackPoints.add(point);
        track.lastLatLng = point;
        track.locationTime = time;
        if (track.locationMarker == null) {
            track.locationMarker = track.aMap.addMarker(new MarkerOptions().position(point)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.car)));
        } else {
            track.locationMarker.setPosition(point);
        }
        track.aMap.moveCamera(CameraUpdateFactory.changeLatLng(point));
        track.mNowSpeed.setText("当前车速: " + new DecimalFormat("0").format(track.speed) + " km/h");
        // Metres to km with one decimal: 12345 m shows as 12.3.
        track.mMileage.setText("行驶里程: " + new DecimalFormat("0.0").format(track.totalDistance / 1000) + " km");
        if (time.length() > 6) {
            // Drops the first six characters of the time string; a shorter string leaves the label
            // as it was.
            track.mLocationtime.setText(time.substring(6));
        }
    }
}
