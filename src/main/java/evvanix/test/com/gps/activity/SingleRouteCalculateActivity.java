/*
 * Calculates and shows a drive route from the car to a destination. route() registers this screen
 * on the shared AMapNavi instance, converts the start point from GPS to map coordinates and asks
 * for a drive route. The answer arrives through the listener: success calls showRoute, and failure
 * writes navi_route_failed into infoView and toasts it. onDestroy removes the listener again. The
 * other listener callbacks do nothing, because this screen reacts only to the route result.
 */
package evvanix.test.com.gps.activity;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.TrafficFacilityInfo;

import java.util.ArrayList;
import java.util.List;

import evvanix.test.com.gps.R;
import evvanix.test.com.gps.utils.ToastUtil;

/**
 * Calculates the drive route from the car (GPS extras latitude, longitude) to the destination (la, lo) and shows it.
 */
public class SingleRouteCalculateActivity extends NaviRouteActivity implements AMapNaviListener {

    @Override
    void route() {
        AMapNavi navi = AMapNavi.getInstance(this);
        // The listener is registered before the calculation so the result callback reaches this
        // screen. It is paired with the removal in onDestroy.
        navi.addAMapNaviListener(this);
        try {
            // Only the start point is converted from GPS to map coordinates; the destination from
            // la and lo is used unconverted.
            CoordinateConverter converter = new CoordinateConverter(this);
            converter.from(CoordinateConverter.CoordType.GPS);
            // A missing extra makes parseDouble throw NullPointerException, and a non-number
            // throws NumberFormatException. Both are caught below and shown as a route failure.
            converter.coord(new LatLng(Double.parseDouble(getIntent().getStringExtra("latitude")),
                    Double.parseDouble(getIntent().getStringExtra("longitude"))));
            LatLng start = converter.convert();
            List<NaviLatLng> from = new ArrayList<NaviLatLng>();
            from.add(new NaviLatLng(start.latitude, start.longitude));
            List<NaviLatLng> to = new ArrayList<NaviLatLng>();
            to.add(new NaviLatLng(Double.parseDouble(getIntent().getStringExtra("la")),
                    Double.parseDouble(getIntent().getStringExtra("lo"))));
            // No waypoints are given, and strategy 0 is passed as it stands.
            navi.calculateDriveRoute(from, to, null, 0);
        } catch (Exception e) {
            // Bad input shows the same message as a failed calculation.
            onCalculateRouteFailure(0);
        }
    }

    public void onCalculateRouteSuccess() {
        showRoute();
    }

    /**
     * errorInfo is not read, so every failure shows the same text.
     */
    public void onCalculateRouteFailure(int errorInfo) {
        infoView.setText(R.string.navi_route_failed);
        ToastUtil.show(this, R.string.navi_route_failed);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the shared AMapNavi instance would keep calling this activity after it is
        // destroyed.
        AMapNavi.getInstance(this).removeAMapNaviListener(this);
    }

    public void onCalculateMultipleRoutesSuccess(int[] routeIds) {}
    public void onInitNaviFailure() {}
    public void onInitNaviSuccess() {}
    public void onStartNavi(int type) {}
    public void onTrafficStatusUpdate() {}
    public void onLocationChange(AMapNaviLocation location) {}
    public void onGetNavigationText(int type, String text) {}
    public void onEndEmulatorNavi() {}
    public void onArriveDestination() {}
    public void onArrivedWayPoint(int wayId) {}
    public void onReCalculateRouteForYaw() {}
    public void onReCalculateRouteForTrafficJam() {}
    public void onGpsOpenStatus(boolean enabled) {}
    public void onNaviInfoUpdate(NaviInfo info) {}
    public void onNaviInfoUpdated(AMapNaviInfo info) {}
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] infos) {}
    public void onPlayRing(int type) {}
    public void notifyParallelRoad(int type) {}
    public void updateCameraInfo(AMapNaviCameraInfo[] infos) {}
    public void updateAimlessModeStatistics(AimLessModeStat stat) {}
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info) {}
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) {}
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {}
    public void OnUpdateTrafficFacility(TrafficFacilityInfo info) {}
    public void showCross(AMapNaviCross cross) {}
    public void hideCross() {}
    public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {}
    public void hideLaneInfo() {}
}
