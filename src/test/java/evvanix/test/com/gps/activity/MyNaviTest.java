/*
 * Robolectric tests for the live map screen, MyNaviActivity, and the route and tracking screens it
 * opens, all run against TestBackend. Each test posts position reports for the signed-in member's
 * device to a stub endpoint. It then opens the map with the extras the home page builds from the
 * getState reply, and drives it with clicks, state broadcasts and simulated GPS fixes. Checks
 * cover markers, info-window text, toasts and started intents. Where a result depends on a backend
 * reply, the test polls with TestBackend.await. Every activity opened through start is destroyed
 * after the test, and the static MyApplication flags are set again before each test.
 */
package evvanix.test.com.gps.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import evvanix.test.com.gps.R;
import evvanix.test.com.gps.TestBackend;
import evvanix.test.com.gps.application.MyApplication;
import evvanix.test.com.gps.utils.PoiListDialog;

@RunWith(RobolectricTestRunner.class)
public class MyNaviTest {
    /**
     * Holds every controller built by start so that close() can destroy them. Without this,
     * activities and their registered receivers would outlive the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Comes from TestBackend.signedInMember(). In this file index 2 is sent as memberId and index
     * 3 as the device IMEI.
     */
    private String[] member;

    @Before
    public void signIn() throws Exception {
        TestBackend.ensureStarted();
        member = TestBackend.signedInMember();
        // These are static fields, so each test sets them itself rather than relying on whatever
        // an earlier test left behind.
        MyApplication.isPowerOn = true;
        MyApplication.hasControlPermission = true;
    }

    @After
    public void close() {
        for (ActivityController<?> c : opened) c.destroy();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs the full create/start/resume lifecycle, so the screen has already made its
        // first requests when this returns.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    private void report(String lat, String speed, String localState, String time) throws Exception {
        // The longitude is always 116.4350, so only the latitude argument moves the car between
        // reports.
        TestBackend.post("/stub/report", "IMEI", member[3], "latitude", lat, "longitude", "116.4350", "speed", speed,
                "localState", localState, "time", time);
    }

    private JSONObject state() throws Exception {
        // The current MyApplication.sessionId must already have been set by signing in, or the
        // state request fails.
        return TestBackend.post("/GpsServer/getState/getState", "memberId", member[2], "imei", member[3], "sessionId", MyApplication.sessionId);
    }

    /** The map as the home page opens it (a station fix also hands over the station position). */
    private MyNaviActivity openMap() throws Exception {
        JSONObject s = state();
        // la and lo are a fixed phone position of 39.95, 116.40. The car position arrives as
        // doubles, unlike the station extras below.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MyNaviActivity.class)
                .putExtra("latitude", s.getDouble("latitude")).putExtra("longitude", s.getDouble("longitude"))
                .putExtra("la", 39.95).putExtra("lo", 116.40).putExtra("time", s.getString("newtime"))
                .putExtra("localState", s.getString("localState")).putExtra("mynavi", true);
        // The station extras are added only for a base-station fix, and as strings, which is what
        // makes the screen show its station tip.
        if (s.getString("localState").equals("station"))
            i.putExtra("localStatelatitude", s.getString("latitude")).putExtra("localStatelongitude", s.getString("longitude"));
        return start(MyNaviActivity.class, i);
    }

    /** The main screen's device-state broadcast, from the device's state. */
    private Intent stateBroadcast() throws Exception {
        // Any key missing from the state reply still goes into the intent, as "", because
        // optString returns an empty string for absent keys.
        JSONObject s = state();
        // setPackage keeps the broadcast inside this application.
        Intent i = new Intent(BaseActivity.ACTION_LOCATION_BROADCAST).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (String k : "sport_STATE fortifi_STATE electric_STATE lockState electric localState stateTime newtime latitude longitude satellite voltage".split(" "))
            i.putExtra(k, s.optString(k));
        return i;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static AMap map(Activity a, int id) {
        return ((MapView) a.findViewById(id)).getMap();
    }

    /** Taps the map's centre, where the camera put the car; returns its info window. */
    private static View tapCar(MyNaviActivity navi) {
        // The click on the map stands in for tapping the car; the info window is then read from
        // the map view's first child.
        MapView view = navi.findViewById(R.id.my_navi_route_map);
        view.performClick();
        return view.getChildAt(0);
    }

    private static void idle() {
        // Runs tasks posted to the main looper, which is needed after clicks and broadcasts whose
        // effects are posted rather than run at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void awaitAnswer() throws InterruptedException {
        // Waits for the most recent dialog, the loading dialog, to close. A dialog must have been
        // shown already, or there is nothing to wait on.
        TestBackend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static void awaitToast(String text) throws InterruptedException {
        TestBackend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void choose(MyNaviActivity navi, String keyword) throws InterruptedException {
        ((EditText) navi.findViewById(R.id.my_navi_end_point)).setText(keyword);
        // Typing the keyword and pressing search opens a PoiListDialog once the search answers.
        // The first result is then picked, so the keyword must match at least one place.
        navi.findViewById(R.id.my_navi_btn_search).performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof PoiListDialog);
        Dialog places = ShadowDialog.getLatestDialog();
        ListView list = places.findViewById(android.R.id.list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Picking a place closes the list dialog.
        assertFalse(places.isShowing());
    }

    private static PackageInfo app(String name) {
        // A PackageInfo carrying only the package name is enough for the shadow package manager to
        // report the app as installed.
        PackageInfo app = new PackageInfo();
        app.packageName = name;
        return app;
    }

    @Test
    public void carOnTheMapRefreshesAndLocatesMe() throws Exception {
        // Two reports 0.0012° of latitude apart cover about 0.13 km, which gives the "0.1 km"
        // mileage checked below. The second report, at 20 km/h, is the car's current fix.
        report("39.9400", "0", "gprs", "");
        report("39.9412", "20", "gprs", "");
        String time = state().getString("newtime");
        MyNaviActivity navi = openMap();
        // The first on-screen marker is the car.
        Marker car = map(navi, R.id.my_navi_route_map).getMapScreenMarkers().get(0);
        assertEquals(new LatLng(39.9412, 116.4350), car.getPosition());
        assertEquals(time.substring(6), text(navi, R.id.locationtime));
        // The gps indicator is visible for a gprs fix.
        assertEquals(View.VISIBLE, navi.findViewById(R.id.gps).getVisibility());
        // The test waits for loading to finish before tapping, so the info window holds the loaded
        // speed, state, mileage and reverse-geocoded address.
        awaitAnswer();
        View window = tapCar(navi);
        assertEquals(time.substring(6), text(window, R.id.locationtime));
        assertEquals("当前车速: 20 km/h", text(window, R.id.now_speed));
        assertEquals("当前状态：运动中", text(window, R.id.now_state));
        assertEquals("行驶里程: 0.1 km", text(window, R.id.mileage));
        assertEquals("北京市东城区东直门外大街", text(window, R.id.address));

        // After a speed-0 report, the refresh button makes the window show the car at rest.
        report("39.9412", "0", "gprs", "");
        navi.findViewById(R.id.refresh).performClick();
        TestBackend.await(() -> "当前状态：静止中".equals(text(tapCar(navi), R.id.now_state)));

        // A new report at 30 km/h reaches the info window with no click in between; await polls
        // until it appears.
        report("39.9420", "30", "gprs", "");
        TestBackend.await(() -> "当前车速: 30 km/h".equals(text(tapCar(navi), R.id.now_speed)));
        // The state broadcast moves the existing car Marker object rather than adding a new one,
        // and it updates the time label.
        navi.sendBroadcast(stateBroadcast());
        idle();
        assertEquals(new LatLng(39.9420, 116.4350), car.getPosition());
        assertEquals(state().getString("newtime").substring(6), text(navi, R.id.locationtime));

        // After the navigate button, a simulated GPS fix of the phone centres the camera on 39.95,
        // 116.40.
        navi.findViewById(R.id.navigate_btn).performClick();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.95);
        fix.setLongitude(116.40);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) navi.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle();
        assertEquals(new LatLng(39.95, 116.40), map(navi, R.id.my_navi_route_map).getCameraPosition().target);
    }

    @Test
    public void stationFixShowsItsTipAndARefusedStateLeavesTheCarAtRest() throws Exception {
        report("39.9412", "20", "station", "");
        // MyApplication.imei now differs from member[3], which the helpers here still use. The
        // station fix is fetched for the map, while the screen's own requests use the other IMEI;
        // the test expects those to be refused.
        MyApplication.imei = TestBackend.unique("869");
        MyNaviActivity navi = openMap();
        // The first dialog shown is the station-fix tip. The positive button dismisses it, and the
        // car stays at the reported spot.
        AlertDialog tip = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        awaitAnswer();
        assertEquals("当前信号不稳定，已切换到基站定位，定位偏差可能比较大！", shadowOf(tip).getMessage().toString());
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(tip.isShowing());
        assertEquals(new LatLng(39.9412, 116.4350), map(navi, R.id.my_navi_route_map).getMapScreenMarkers().get(0).getPosition());

        // With the state refused, the car is shown at rest, and track gives a no-permission toast
        // without starting any screen.
        assertEquals("当前状态：静止中", text(tapCar(navi), R.id.now_state));
        navi.findViewById(R.id.track).performClick();
        awaitToast("无权操作此设备");
        assertNull(shadowOf(navi).getNextStartedActivity());
    }

    @Test
    public void searchAPlaceMakesItTheDestination() throws Exception {
        report("39.9412", "0", "gprs", "");
        MyNaviActivity navi = openMap();
        // Searching with an empty keyword only toasts. A keyword with no matches gives the no-data
        // toast.
        navi.findViewById(R.id.my_navi_btn_search).performClick();
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        ((EditText) navi.findViewById(R.id.my_navi_end_point)).setText("火星");
        navi.findViewById(R.id.my_navi_btn_search).performClick();
        awaitToast("对不起，没有搜索到相关数据！");
        choose(navi, "三里屯");
        // The picked place's name replaces the typed keyword, and the destination marker is the
        // last marker on the map.
        assertEquals("三里屯太古里", navi.endPointInput.getText().toString());
        List<Marker> shown = map(navi, R.id.my_navi_route_map).getMapScreenMarkers();
        assertEquals(new LatLng(39.9339, 116.4545), shown.get(shown.size() - 1).getPosition());
    }

    @Test
    public void navigateByDistance() throws Exception {
        report("39.9412", "0", "gprs", "");
        MyNaviActivity navi = openMap();
        awaitAnswer();
        View go = navi.findViewById(R.id.historical_route_btn);
        // With a nearby destination, the button only toasts that the distance is too short.
        choose(navi, "加油站");
        go.performClick();
        assertEquals("距离太近", ShadowToast.getTextOfLatestToast());

        // A mid-range destination first shows a popup. cannel closes it, and takephoto starts
        // NaviRouteActivity, which shows the route summary and one polyline.
        choose(navi, "三里屯");
        go.performClick();
        assertTrue(navi.popupWindow.isShowing());
        navi.popupWindow.getContentView().findViewById(R.id.cannel).performClick();
        assertFalse(navi.popupWindow.isShowing());
        go.performClick();
        navi.popupWindow.getContentView().findViewById(R.id.takephoto).performClick();
        idle();
        NaviRouteActivity route = start(NaviRouteActivity.class, shadowOf(navi).getNextStartedActivity());
        assertEquals("全程1.9公里，约4分钟", text(route, R.id.route_info));
        assertEquals(1, map(route, R.id.route_map).getPolylines().size());

        // A farther destination skips the popup and starts SingleRouteCalculateActivity directly.
        // The car's latitude and the destination latitude are passed as string extras.
        choose(navi, "中关村");
        go.performClick();
        Intent far = shadowOf(navi).getNextStartedActivity();
        assertEquals("39.9412", far.getStringExtra("latitude"));
        assertEquals("39.9836", far.getStringExtra("la"));
        SingleRouteCalculateActivity single = start(SingleRouteCalculateActivity.class, far);
        TestBackend.await(() -> text(single, R.id.route_info).startsWith("全程"));
        assertEquals("全程11.2公里，约22分钟", text(single, R.id.route_info));
        // With start equal to destination, route calculation fails and the failure text is shown.
        Intent same = new Intent(far).putExtra("la", "39.9412").putExtra("lo", "116.4350");
        SingleRouteCalculateActivity failed = start(SingleRouteCalculateActivity.class, same);
        idle();
        assertEquals("路径规划失败", text(failed, R.id.route_info));

        // Once this navigation app's package is installed, the button hands the trip to it through
        // a URI built from the car and destination coordinates. The car longitude 116.4350 appears
        // as 116.435.
        shadowOf(navi.getPackageManager()).installPackage(app("com.autonavi.minimap"));
        go.performClick();
        assertEquals("androidamap://route?sourceApplication=ExampleCarGuard&slat=39.9412&slon=116.435&sname=起点"
                + "&dlat=39.9836&dlon=116.3164&dname=终点&dev=0&m=0&t=2", shadowOf(navi).getNextStartedActivity().getDataString());
        shadowOf(navi.getPackageManager()).deletePackage("com.autonavi.minimap");
        // With only the other navigation app installed, its URI is used instead. Only prefixes of
        // the origin and destination are checked, and they differ from the values in the URI
        // above.
        shadowOf(navi.getPackageManager()).installPackage(app("com.baidu.BaiduMap"));
        go.performClick();
        String baidu = shadowOf(navi).getNextStartedActivity().getDataString();
        assertTrue(baidu, baidu.contains("origin=latlng:39.947") && baidu.contains("destination=latlng:39.989"));
    }

    @Test
    public void carWithoutAReportedTimeAndAFailedAddressLookup() throws Exception {
        // This is a static field, so it is cleared here; the intent below also carries no time
        // extra, and the time label stays empty.
        MyNaviActivity.lastLocationTime = null;
        MyNaviActivity navi = start(MyNaviActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyNaviActivity.class)
                .putExtra("latitude", 39.9412).putExtra("longitude", 116.4350));
        awaitAnswer();
        View window = tapCar(navi);
        assertEquals("", text(window, R.id.locationtime));
        assertEquals("当前状态：静止中", text(window, R.id.now_state));
        // Calling the reverse-geocode callback with a null result and code 1804 shows the
        // unknown-error toast with that code.
        navi.onRegeocodeSearched(null, 1804);
        assertEquals("未知错误，错误码：1804", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cutAndRestorePower() throws Exception {
        report("39.9412", "0", "gprs", "");
        MyNaviActivity navi = openMap();
        awaitAnswer();
        View power = navi.findViewById(R.id.remote_flameout);
        power.performClick();
        // The first click asks for confirmation. The negative button closes the dialog without
        // sending anything.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("熄火将导致车辆无法正常工作，请您确定", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        power.performClick();
        // Confirming sends the command. That gives exactly one success toast, and the backend
        // state turns lockState to "1".
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("指令发送成功");
        assertEquals("1", state().getString("lockState"));
        assertEquals(1, ShadowToast.shownToastCount());

        // The instruction is posted straight to the backend, and the resulting state is broadcast
        // so the screen sees the change.
        TestBackend.post("/GpsServer/instruct/instructMain", "memberId", member[2], "imei", member[3], "sessionId",
                MyApplication.sessionId, "start", "TRVBP04", "instruct", "08");
        navi.sendBroadcast(stateBroadcast());
        idle();
        // The next click shows a confirmation first, not a progress dialog. Confirming it brings
        // the toast count to two.
        power.performClick();
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.await(() -> ShadowToast.shownToastCount() == 2);
        // Toasts are reset so awaitToast sees a fresh one. This click shows a ProgressDialog at
        // once, and lockState ends as "0".
        ShadowToast.reset();
        power.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        awaitToast("指令发送成功");
        assertEquals("0", state().getString("lockState"));
    }

    @Test
    public void liveTrackingDrawsEachNewPosition() throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Truncating to whole seconds makes the formatted times exact. t0 is 120 s and t1 60 s
        // before now.
        long now = System.currentTimeMillis() / 1000 * 1000;
        String t0 = f.format(new Date(now - 120_000)), t1 = f.format(new Date(now - 60_000));
        report("39.9412", "0", "gprs", t0);
        MyNaviActivity navi = openMap();
        awaitAnswer();
        navi.findViewById(R.id.track).performClick();
        // Track starts the tracking screen only after a backend answer, so the test polls for the
        // started intent.
        TestBackend.await(() -> shadowOf(navi).peekNextStartedActivity() != null);
        ActivityTrack track = start(ActivityTrack.class, shadowOf(navi).getNextStartedActivity());
        assertEquals("正在追踪中", text(track, R.id.title));
        assertEquals(t0.substring(6), text(track, R.id.locationtime));
        assertEquals(new LatLng(39.9412, 116.4350), map(track, R.id.my_navi_route_map).getMapScreenMarkers().get(0).getPosition());

        // The second report is 0.0010° (about 0.11 km) on, 60 s after t0. That matches the "0.1
        // km" mileage and the 7 km/h (about 6.7) speed.
        report("39.9422", "20", "gprs", t1);
        Intent moved = stateBroadcast();
        track.sendBroadcast(moved);
        idle();
        // The same broadcast is sent twice, and the track still has exactly one polyline.
        track.sendBroadcast(moved);
        idle();
        assertEquals(1, map(track, R.id.my_navi_route_map).getPolylines().size());
        assertEquals("行驶里程: 0.1 km", text(track, R.id.mileage));
        assertEquals("当前车速: 7 km/h", text(track, R.id.now_speed));
        assertEquals("当前状态：运动中", text(track, R.id.now_state));
        assertEquals(t1.substring(6), text(track, R.id.locationtime));
        // The title's left button finishes the tracking screen.
        track.findViewById(R.id.title_left).performClick();
        assertTrue(track.isFinishing());
    }
}
