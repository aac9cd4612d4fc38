/*
 * Shows a tracked position on an AMap map. onCreate binds the views, forwards onCreate to the
 * MapView, runs initMap and then initLocation, and finally registers LocationReceiver for
 * ACTION_LOCATION_BROADCAST. initLocation reads a time, latitude and longitude from the launching
 * intent and converts that GPS point with gpsConverter. It then centres the camera on the point,
 * drops a start marker and seeds trackPoints and lastLatLng with it. The package-private track
 * state (points, markers, converters, distances) is shared with LocationReceiver and TrackHandler,
 * which are built with this activity. The pause, resume, save and destroy callbacks forward to the
 * MapView, and onDestroy unregisters the receiver registered in onCreate.
 */
package evvanix.test.com.gps.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

import evvanix.test.com.gps.R;

public class ActivityTrack extends BaseActivity {
    private MapView mapView;

    @Bind(R.id.now_speed)
    TextView mNowSpeed;//速度
    @Bind(R.id.now_state)
    TextView mNowState;//状态
    @Bind(R.id.mileage)
    TextView mMileage;//里程
    @Bind(R.id.title)
    TextView mTitle;//标题
    @Bind(R.id.locationtime)
    TextView mLocationtime;// 时间

    @OnClick(R.id.title_left)
    void left() {
        finish();
    }

    private UiSettings uiSettings;
    AMap aMap;
    Marker startMarker, endMarker, locationMarker;
    Polyline trackLine;
    /**
     * Silently skips the move when the map or the update is null. Any exception from AMap is
     * printed rather than rethrown.
     */
    private void moveCamera(CameraUpdate update) {
        try {
            if (this.aMap != null && update != null) {
                this.aMap.moveCamera(update);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        // Reuses an existing map if one is already set, and otherwise takes it from the MapView.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        // Both converters are created here with GPS as the source type, so initMap must run before
        // initLocation, which calls gpsConverter.
        gpsConverter = new CoordinateConverter(this);
        trackConverter = new CoordinateConverter(this);
        gpsConverter.from(CoordinateConverter.CoordType.GPS);
        trackConverter.from(CoordinateConverter.CoordType.GPS);
    }
    double totalDistance = 0;
    String locationTime;// 定位时间
    double latitude, longitude;// 纬度、经度
    double speed;
    private void initLocation() {
        Intent intent = this.getIntent();

        locationTime = intent.getStringExtra("time");//时间
        // Null or empty times leave the label unchanged. substring(6) drops the first six
        // characters, so "abcdefgh" shows "gh", and any non-empty string shorter than six
        // characters throws.
        if (locationTime != null && !locationTime.equals("")) {
            mLocationtime.setText("" + locationTime.substring(6));
        }

        // Missing extras default to 0, so a launch without coordinates centres the map on latitude
        // 0, longitude 0.
        latitude = intent.getDoubleExtra("latitude", 0);

        longitude = intent.getDoubleExtra("longitude", 0);

        LatLng latLng = new LatLng(latitude, longitude);
        gpsConverter.coord(latLng);
        LatLng startLatLng = gpsConverter.convert();

        // The CameraPosition arguments are target, zoom 16, tilt 30 degrees and bearing 30
        // degrees.
        moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                startLatLng, 16, 30, 30)));

        startMarker = aMap.addMarker(new MarkerOptions()
                .position(startLatLng)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.lookcar)));
        System.out.println("获取的位置"+"latLng1"+startLatLng);
        // The converted start point becomes the first track point and also lastLatLng, so the next
        // position is measured from here.
        trackPoints.add(startLatLng);
        lastLatLng=startLatLng;
    }
    CoordinateConverter gpsConverter, trackConverter;//坐标转换
     LatLng lastLatLng;//上一个点的位置
     /**
      * The list is final and is never reassigned. Points are only added to it.
      */
     final List<LatLng> trackPoints = new ArrayList<>();
     double lastDistance = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4以上
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_rack);
        ButterKnife.bind(this);
        mapView = (MapView) findViewById(R.id.my_navi_route_map);
        // MapView needs each activity lifecycle call forwarded, starting with onCreate and the
        // saved state.
        mapView.onCreate(savedInstanceState);
        mTitle.setText("正在追踪中");
        initMap();
        initLocation();
        // Registered last, after the map, converters and start point exist, because the receiver
        // works on that state.
        registerReceiver(receiver, createIntentFilter());
    }
    Handler handler = new TrackHandler(this);
    /**
     * Kept final so that onDestroy unregisters the very instance that onCreate registered.
     */
    private final BroadcastReceiver receiver = new LocationReceiver(this);
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        unregisterReceiver(receiver);
    }



    /**
     * The filter matches only ACTION_LOCATION_BROADCAST.
     */
    private IntentFilter createIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_LOCATION_BROADCAST);
        return intentFilter;
    }
}
