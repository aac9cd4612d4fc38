/*
 * Draws the route AMapNavi holds after a calculation. showRoute converts the route's coordinates
 * to map points, draws the line and end markers, centres the camera on the start and writes the
 * route's length and time. The MapView receives every lifecycle call of the activity, as AMap's
 * MapView requires.
 */
package evvanix.test.com.gps.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import evvanix.test.com.gps.R;

/**
 * Shows the route that AMapNavi has calculated: its line, start and end, length and time.
 */
public class NaviRouteActivity extends BaseActivity implements View.OnClickListener {
    MapView mapView;
    AMap map;
    TextView infoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_navi_route);
        findViewById(R.id.title_left).setOnClickListener(this);
        infoView = (TextView) findViewById(R.id.route_info);
        mapView = (MapView) findViewById(R.id.route_map);
        // MapView needs onCreate with the saved state before its map is fetched and drawn on.
        mapView.onCreate(savedInstanceState);
        map = mapView.getMap();
        route();
    }

    /**
     * Entry point called from onCreate; it only runs showRoute.
     */
    void route() {
        showRoute();
    }

    final void showRoute() {
        // The path is read from the AMapNavi singleton; nothing about the route comes through the
        // intent.
        AMapNaviPath path = AMapNavi.getInstance(this).getNaviPath();
        // With no path or no coordinates nothing is drawn and infoView keeps its layout text. The
        // check also guards points.get(0) and the last-point lookup below.
        if (path == null || path.getCoordList() == null || path.getCoordList().isEmpty()) {
            return;
        }
        List<LatLng> points = new ArrayList<LatLng>();
        for (NaviLatLng p : path.getCoordList()) {
            points.add(new LatLng(p.getLatitude(), p.getLongitude()));
        }
        // clear removes earlier lines and markers, so calling showRoute again redraws the route
        // instead of stacking a second copy.
        map.clear();
        map.addPolyline(new PolylineOptions().addAll(points).width(10).color(Color.BLUE));
        map.addMarker(new MarkerOptions().position(points.get(0)).icon(BitmapDescriptorFactory.fromResource(R.mipmap.qidian)));
        map.addMarker(new MarkerOptions().position(points.get(points.size() - 1)).icon(BitmapDescriptorFactory.fromResource(R.mipmap.zhong)));
        // Zoom 14, tilt 0 and bearing 0, centred on the start point instead of fitting the whole
        // route.
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(points.get(0), 14, 0, 0)));
        // Length is in metres and shown in km with one decimal, so 12345 m gives 12.3. Time is in
        // seconds, rounded to whole minutes with a floor of 1, so 150 s gives 3 and 20 s rounds to
        // 0, which is raised to 1.
        infoView.setText("全程" + new DecimalFormat("0.0").format(path.getAllLength() / 1000.0) + "公里，约"
                + Math.max(1, Math.round(path.getAllTime() / 60.0)) + "分钟");
    }

    /**
     * Only the title's back arrow uses this listener, so any click finishes the screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView is destroyed last, after the activity's own onDestroy, matching the other
        // lifecycle calls forwarded above.
        mapView.onDestroy();
    }
}
