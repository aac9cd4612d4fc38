/*
 * Robolectric tests of EvvanixMainActivity, the main screen. Before each test, a fresh member is
 * signed in and the activity is set up; after it, the activity is destroyed and
 * MyApplication.isPowerOn is restored. The tests drive the screen through clicks, the connectivity
 * broadcast and a push broadcast. They seed device state through the stub's instruct and report
 * endpoints and wait for the app's background requests with TestBackend.await. They check the
 * tabs, the dashboard icons, the status broadcast, the warnings, the news list and the vehicle
 * form.
 */
package evvanix.test.com.gps.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;

import java.security.Permission;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import evvanix.test.com.gps.R;
import evvanix.test.com.gps.TestBackend;
import evvanix.test.com.gps.application.MyApplication;
import evvanix.test.com.gps.utils.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Holds the array from signedInMember; index 2 is the memberId and index 3 the imei.
     */
    String[] member;
    ActivityController<EvvanixMainActivity> main;

    @Before
    public void signIn() throws Exception {
        TestBackend.ensureStarted();
        member = TestBackend.signedInMember();
        main = Robolectric.buildActivity(EvvanixMainActivity.class).setup();
    }

    /**
     * Destroys the activity only if the test has not done so itself. Also resets isPowerOn, a
     * static that the dashboard test leaves false, so later tests in the sandbox start with it
     * true.
     */
    @After
    public void close() {
        if (!main.get().isDestroyed()) main.destroy();
        MyApplication.isPowerOn = true;
    }

    /**
     * In these tests, the connectivity broadcast is what starts the state refresh, including a
     * fresh login.
     */
    void connect() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Unlike the HistoryTrackTest helper, this sends no session or start field.
     */
    void instruct(String code) throws Exception {
        TestBackend.post("/GpsServer/instruct/instructMain", "memberId", member[2], "imei", member[3], "instruct", code);
    }

    /**
     * Puts the IMEI and the default coordinates first and the extra pairs after them.
     * dashboardShowsTheReportedState sends latitude and longitude again and relies on the later
     * values winning.
     */
    void report(String... more) throws Exception {
        TestBackend.post("/stub/report", Stream.concat(Stream.of("IMEI", member[3], "latitude", "39.9055", "longitude",
                "116.3976"), Stream.of(more)).toArray(String[]::new));
    }

    <T extends View> T view(int id) {
        return main.get().findViewById(id);
    }

    /**
     * Returns the resource id that the ImageView's drawable was created from, so icons can be
     * compared by id.
     */
    int icon(int id) {
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsFollowThePagesAndBackTwiceQuits() {
        // Each click pairs a view with the page it must show; investigate also leads to page 1.
        // After each click, exactly one of the three tabs must be selected.
        int[] tabs = {R.id.main, R.id.patrol, R.id.mine};
        int[][] clicks = {{R.id.patrol, 1}, {R.id.mine, 2}, {R.id.investigate, 1}, {R.id.main, 0}};
        for (int[] click : clicks) {
            view(click[0]).performClick();
            shadowOf(main.get().getMainLooper()).idle();
            assertEquals(click[1], main.get().viewPager.getCurrentItem());
            for (int k = 0; k < 3; k++) assertEquals(k == click[1], view(tabs[k]).isSelected());
        }
        // Swiping the pager directly must update the tabs as well.
        main.get().viewPager.setCurrentItem(2);
        assertTrue(view(R.id.mine).isSelected() && !view(R.id.main).isSelected());

        // The first back press only shows the press-again toast; the second one finishes the
        // activity and calls System.exit(1).
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(main.get().onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.get().isFinishing());
        // The temporary SecurityManager records the exit status and throws instead of exiting, so
        // the JVM keeps running. Its empty checkPermission lets setSecurityManager(null) restore
        // the default afterwards.
        int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission p) { }
            @Override public void checkExit(int s) { status[0] = s; throw new SecurityException("exit"); }
        });
        try {
            main.get().onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("no exit");
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals(1, status[0]);
        assertTrue(main.get().isFinishing());
    }

    @Test
    public void connectionStartsTheStateRefresh() throws Exception {
        String session = MyApplication.sessionId;
        // The report seeds satellite and voltage values that must come back in the status
        // broadcast.
        report("satellite", "70", "voltage", "52.4");
        List<Intent> got = new ArrayList<>();
        IntentFilter filter = new IntentFilter(BaseActivity.SSM_DEVICE_STATUS);
        filter.addAction(BaseActivity.ACTION_REFRESH);
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context c, Intent i) { got.add(i); }
        }, filter);
        // The connection broadcast logs in again, which changes the sessionId, and sends both the
        // refresh and the device status broadcasts.
        connect();
        TestBackend.await(() -> got.stream().anyMatch(i -> BaseActivity.SSM_DEVICE_STATUS.equals(i.getAction())));
        assertNotEquals(session, MyApplication.sessionId);
        assertTrue(got.stream().anyMatch(i -> BaseActivity.ACTION_REFRESH.equals(i.getAction())));
        Intent state = got.stream().filter(i -> BaseActivity.SSM_DEVICE_STATUS.equals(i.getAction())).findFirst().get();
        // The extras mix the saved vehicle (VOLTAGE 60) with the latest report (voltage 52.4); the
        // two keys differ only in case.
        assertEquals(60, state.getIntExtra("maxMileage", 0));
        assertEquals("60", state.getStringExtra("VOLTAGE"));
        assertEquals("52.4", state.getStringExtra("voltage"));
        assertEquals("70", state.getStringExtra("satellite"));
        assertEquals("116.3976", state.getStringExtra("longitude"));
        assertEquals("gprs", state.getStringExtra("localState"));
        assertEquals("0", state.getStringExtra("fortifi_STATE"));
        assertEquals("1", state.getStringExtra("electric"));
        assertEquals(state.getStringExtra("stateTime"), state.getStringExtra("newtime"));
        // Destroying the activity must drop its refresh timer.
        main.destroy();
        assertNull(main.get().timer);
    }

    @Test
    public void wrongSavedPasswordStopsTheRefresh() throws InterruptedException {
        // With a wrong saved password, the push message broadcast leads to a login that fails; the
        // refresh timer must then be gone.
        PreferenceStore.getInstance().put("PASSWORD", "wrong1");
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory("evvanix.test.com.gps"));
        TestBackend.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(main.get().timer);
    }

    @Test
    public void dashboardShowsTheReportedState() throws Exception {
        instruct("00");
        instruct("02");
        instruct("07");
        // A report stamped 600000 ms (10 minutes) ago makes the screen show the not-connected icon
        // and the notice, instead of the control row.
        String old = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 600_000));
        report("time", old);
        connect();
        AMap map = ((MapView) view(R.id.my_navi_route_map)).getMap();
        TestBackend.await(() -> !map.getMapScreenMarkers().isEmpty());
        assertEquals(R.mipmap.connect_white_not, icon(R.id.connect));
        assertEquals(View.VISIBLE, view(R.id.notice_linear).getVisibility());
        assertEquals(View.GONE, view(R.id.linear).getVisibility());

        // A fresh report with new coordinates; message 1 on the main handler starts another
        // refresh, after which the single marker and the camera move to it.
        report("latitude", "31.2317", "longitude", "121.4726", "speed", "20", "satellite", "85", "voltage", "48.26");
        main.get().mainHandler.sendEmptyMessage(1);
        LatLng car = new LatLng(31.2317, 121.4726);
        TestBackend.await(() -> car.equals(map.getMapScreenMarkers().get(0).getPosition()));
        assertEquals(1, map.getMapScreenMarkers().size());
        assertEquals(car, map.getCameraPosition().target);
        assertEquals(R.mipmap.connect_white, icon(R.id.connect));
        assertEquals(View.VISIBLE, view(R.id.linear).getVisibility());
        assertEquals(R.mipmap.fortification_black, icon(R.id.fortification));
        assertEquals(R.mipmap.mute_black_gary, icon(R.id.silentdefense));
        assertEquals(R.mipmap.unlock_black_gary, icon(R.id.cancel_fortification));
        assertEquals(R.mipmap.start_black_gary, icon(R.id.start));
        assertEquals(R.mipmap.acc_white, icon(R.id.acc));
        assertEquals(R.mipmap.sim4, icon(R.id.sim));
        assertEquals(R.mipmap.car_sport_white, icon(R.id.car_sport_state));
        assertEquals(R.mipmap.signal_gps, icon(R.id.localState));
        // Voltage 48.26 is shown rounded to one decimal, as 48.3V.
        assertEquals("当前电压：48.3V", ((TextView) view(R.id.electricity)).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.notice_relative).getVisibility());
        assertEquals("已远程熄火，请在“地图”里点击“恢复电路", ((TextView) view(R.id.notice_text)).getText().toString());
        assertFalse(MyApplication.isPowerOn);
    }

    @Test
    public void warningsShowOnPageOneAndAsNews() throws Exception {
        ListView warnings = view(R.id.warning_list);
        // The warning adapter appears only after the first load, and it is empty for a new member.
        TestBackend.await(() -> warnings.getAdapter() != null);
        assertEquals(0, warnings.getAdapter().getCount());
        // Instruct 00 followed by a report with speed 20 and electric 0 yields two warnings. Their
        // order is not fixed, so the first row's type only has to match one of the two texts.
        instruct("00");
        report("speed", "20", "electric", "0");
        view(R.id.patrol).performClick();
        TestBackend.await(() -> warnings.getAdapter() != null && warnings.getAdapter().getCount() == 2);
        View row = warnings.getAdapter().getView(0, null, warnings);
        assertTrue(text(row, R.id.warning_type).matches("位移报警|断电报警"));
        assertTrue(text(row, R.id.warning_time).startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));

        view(R.id.news).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        // The news list holds the same two warnings, and each content line starts with the
        // DEVICE_NAME that signedInMember registered.
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, next).setup().get();
        assertEquals("消息", ((TextView) news.findViewById(R.id.title)).getText().toString());
        TestBackend.await(() -> news.listView.getAdapter() != null);
        assertEquals(2, news.listView.getAdapter().getCount());
        row = news.listView.getAdapter().getView(1, null, news.listView);
        assertTrue(text(row, R.id.news_content).startsWith("小电："));
        assertTrue(text(row, R.id.news_title).endsWith("报警"));
    }

    @Test
    public void carPictureOpensTheVehicleDetails() throws Exception {
        view(R.id.hp_image).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(member[3], next.getStringExtra("imei"));
        CarSettingModifyActivity car = Robolectric.buildActivity(CarSettingModifyActivity.class, next).setup().get();
        // The form shows saveInfo's values in order, with an empty field between capacity and
        // dealer for which signedInMember sends nothing. The await waits for the first field to
        // fill.
        TestBackend.await(() -> car.fields[0].getText().length() > 0);
        String[] shown = {"雅迪", "DE3", "白", "F123", "60", "20", "", "城东车行", "02088886666"};
        for (int k = 0; k < shown.length; k++) assertEquals(shown[k], car.fields[k].getText().toString());
        // The changed colour must reach the backend, where it is read back through getVehicle.
        car.fields[2].setText("红");
        car.findViewById(R.id.car_save).performClick();
        TestBackend.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("红", TestBackend.post("/MVNFHM/appGpsVehicle/getVehicle", "IMEI", member[3], "MEMBER_ID", member[2])
                .getJSONObject("pd").getString("COLOR"));
    }
}
