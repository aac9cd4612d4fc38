/*
 * Runs Robolectric tests of the main activity's home fragment against a live test backend. Each
 * test first seeds backend state by posting positions, devices, commands or a picture. It then
 * builds the activity and, when it needs the fragment to load that state at once, sends a
 * connectivity broadcast. Finally it polls with TestBackend.await until the fragment's own fields,
 * its views or the latest toast reach the expected values. The fragment and some activity fields
 * are reached by reflection, and some static settings (ApiUrls.instructMainUrl, a system property)
 * are swapped and put back in finally blocks.
 */
package evvanix.test.com.gps.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.amap.api.maps.MapView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import evvanix.test.com.gps.R;
import evvanix.test.com.gps.TestBackend;
import evvanix.test.com.gps.activity.EvvanixMainActivity;
import evvanix.test.com.gps.activity.MyNaviActivity;
import evvanix.test.com.gps.api.ApiUrls;
import evvanix.test.com.gps.application.MyApplication;
import evvanix.test.com.gps.utils.AppUtils;
import evvanix.test.com.gps.utils.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    /**
     * The signed-in member's fields as the tests use them: index 0 as device OWNER, 2 as memberId,
     * 3 as the member's IMEI and 4 as a serial number.
     */
    String[] member;
    /**
     * Stays null until start runs, which is why close checks it before destroying.
     */
    ActivityController<EvvanixMainActivity> main;
    /**
     * Read from the activity's homeFragment field; the tests then read and set the fragment's
     * fields directly.
     */
    HomePageFragment home;

    @Before
    public void signIn() throws Exception {
        // The backend must be running before signedInMember can fetch a member from it.
        TestBackend.ensureStarted();
        member = TestBackend.signedInMember();
    }

    @After
    public void close() {
        // Skips tests that never started the activity, and the one that destroys it itself, so it
        // is not destroyed a second time.
        if (main != null && !main.get().isDestroyed()) main.destroy();
    }

    /**
     * setup() runs the activity through its lifecycle up to visible. A true refresh also sends
     * CONNECTIVITY_ACTION, which the tests rely on to make the fragment load the backend's current
     * state; fixAt and the start test pass false.
     */
    void start(boolean refresh) throws Exception {
        main = Robolectric.buildActivity(EvvanixMainActivity.class).setup();
        home = ReflectionHelpers.getField(main.get(), "homeFragment");
        if (refresh) RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Sends what 1 to the activity's mainHandler by hand; mapTapOpensTheMapAtTheCar calls it after
     * a new report and then waits for home.locationType to follow.
     */
    void tick() {
        ((Handler) ReflectionHelpers.getField(main.get(), "mainHandler")).sendEmptyMessage(1);
    }

    /**
     * Posts a command code to the server's instruct endpoint for the member's own device, as a
     * second party answering a command the fragment is waiting on.
     */
    void instruct(String code) throws Exception {
        TestBackend.post("/GpsServer/instruct/instructMain", "memberId", member[2], "imei", member[3], "instruct", code);
    }

    /**
     * Extra arguments are appended as key/value pairs after IMEI, latitude and longitude; e.g.
     * report("39.9055", "116.3976", "satellite", "85") also sends satellite=85.
     */
    void report(String lat, String lng, String... more) throws Exception {
        TestBackend.post("/stub/report", Stream.concat(Stream.of("IMEI", member[3], "latitude", lat, "longitude", lng),
                Stream.of(more)).toArray(String[]::new));
    }

    /**
     * Robolectric records which resource a drawable came from; it gives -1 when the drawable was
     * not loaded from a resource, such as a downloaded picture.
     */
    static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Depth-first search for the first TextView (buttons included) whose text matches exactly,
     * checking a view before its children; it returns null when nothing matches.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) {
            View found = find(((ViewGroup) v).getChildAt(k), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Only the latest toast is compared on each poll, so a toast already replaced by another
     * before the poll never matches.
     */
    static void awaitToast(String text) throws InterruptedException {
        TestBackend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void fortifyIsConfirmedByTheNextState() throws Exception {
        // The position is reported before start so the first load already has it; fortifyState "0"
        // marks that load as done.
        report("39.9055", "116.3976");
        start(true);
        TestBackend.await(() -> "0".equals(home.fortifyState));
        AppUtils.getInstance(main.get()).release();
        // The click starts from shefang "0", and the test expects the confirmed command to store
        // "1".
        PreferenceStore.getInstance().put("shefang", "0");
        home.mFortification.performClick();
        // The dialog stays up while the command is pending and must be gone once the success toast
        // appears.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        awaitToast("指令执行成功");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("1", PreferenceStore.getInstance().getString("shefang", ""));
        SoundPool pool = ReflectionHelpers.getField(AppUtils.getInstance(main.get()), "soundPool");
        // ShadowSoundPool never completes a load by itself; notifyResourceLoaded fires the pool's
        // load-complete callback before the played check.
        shadowOf(pool).notifyResourceLoaded(R.raw.unlock_success, true);
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.unlock_success));
    }

    @Test
    public void unconfirmedOrFailedCommandsSaySo() throws Exception {
        report("39.9055", "116.3976");
        start(true);
        TestBackend.await(() -> "0".equals(home.fortifyState));
        PreferenceStore.getInstance().put("shefang", "0");
        home.retryCount = 17;
        home.mFortification.performClick();
        // A non-null timer means the fragment is waiting for the command to be confirmed, so the
        // answering command is posted only after that.
        TestBackend.await(() -> home.timer != null);
        instruct("01");
        awaitToast("指令执行失败");
        // After the failure the timer is cleared, shefang keeps its old "0" and the dialog is
        // closed.
        assertNull(home.timer);
        assertEquals("0", PreferenceStore.getInstance().getString("shefang", ""));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        String url = ApiUrls.instructMainUrl;
        // The request goes to port 1 on the loopback address and is expected to fail at
        // connection, giving the network-failure toast. The URL is static and shared, so finally
        // puts it back for later tests.
        ApiUrls.instructMainUrl = "http://127.0.0.1:1/instruct";
        try {
            home.mCancel_fortification.performClick();
            awaitToast("操作失败，请检查网络后重试");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            ApiUrls.instructMainUrl = url;
        }
    }

    @Test
    public void spinnerListsTheDevicesAndShowsTheChosenCarPicture() throws Exception {
        // Registers a second device owned by the member, with a unique IMEI and the name 二号.
        String second = TestBackend.unique("860000000");
        TestBackend.post("/stub/device", "SERIAL_NUMBER", TestBackend.unique("SN"), "IMEI", second, "DEVICE_NAME", "二号",
                "OWNER", member[0]);
        File png = File.createTempFile("car", ".png");
        png.deleteOnExit();
        // A blank 40x30 PNG in a temp file, uploaded as the picture of the member's first device
        // only.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        RequestParams form = new RequestParams();
        form.put("IMEI", member[3]);
        form.put("file", png);
        // An array so the anonymous handler can set a flag the await lambda reads.
        boolean[] uploaded = {false};
        // The gps.server system property holds the backend's base URL.
        new AsyncHttpClient().post(System.getProperty("gps.server") + "/stub/picture", form, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String body) {
                uploaded[0] = true;
            }
        });
        TestBackend.await(() -> uploaded[0]);
        start(true);
        Spinner spinner = home.spDwon;
        TestBackend.await(() -> {
            // Each poll advances the main looper by 300 ms so posted work runs. The wait ends on
            // two spinner entries, an image not from a resource (the uploaded picture, so icon
            // gives -1) and the activity's timer being set.
            shadowOf(main.get().getMainLooper()).idleFor(Duration.ofMillis(300));
            return spinner.getCount() == 2 && home.mHpImage.getDrawable() != null && icon(home.mHpImage) == -1
                    && ReflectionHelpers.getField(main.get(), "timer") != null;
        });
        // The member's own device is listed first and the added one second.
        assertEquals("小电", spinner.getItemAtPosition(0));
        assertEquals("二号", spinner.getItemAtPosition(1));
        // The property is set only around setSelection and cleared in finally, so other tests keep
        // Robolectric's default.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            spinner.setSelection(1);
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
        // Choosing the second entry stores its name and IMEI. Since no picture was uploaded for
        // it, the image falls back to R.mipmap.car.
        TestBackend.await(() -> "二号".equals(PreferenceStore.getInstance().getString("DEVICE_NAME", "")));
        assertEquals(second, MyApplication.imei);
        TestBackend.await(() -> icon(home.mHpImage) == R.mipmap.car);

        // With an IMEI the member does not own, the device list request ends in the no-permission
        // toast and an empty spinner.
        MyApplication.imei = TestBackend.unique("861000000");
        home.requestDeviceList();
        awaitToast("无权操作此设备");
        assertEquals(0, spinner.getCount());
    }

    @Test
    public void unnamedDeviceIsNamed() throws Exception {
        // The device is registered without DEVICE_NAME, so the first load brings up a naming
        // dialog.
        TestBackend.post("/stub/device", "SERIAL_NUMBER", member[4], "IMEI", member[3], "OWNER", member[0]);
        start(true);
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), "确定").performClick();
        // Confirming with an empty name is refused with a toast.
        assertEquals("名字不能为空", ShadowToast.getTextOfLatestToast());
        // A second connectivity broadcast makes a new naming dialog; the wait compares object
        // identity because the old dialog is still the latest until the new one shows.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != dialog);
        Dialog again = ShadowDialog.getLatestDialog();
        ((TextView) again.findViewById(R.id.edit_text)).setText("新车");
        find(again.getWindow().getDecorView(), "确定").performClick();
        awaitToast("修改成功");
        // The new name appears as the first spinner entry.
        TestBackend.await(() -> "新车".equals(home.spDwon.getItemAtPosition(0)));
    }

    @Test
    public void legendPopupOpensAndClosesRestoringTheWindow() throws Exception {
        // The report carries satellite=85 as well as the position; the wait for the marker shows
        // that this report has been loaded.
        report("39.9055", "116.3976", "satellite", "85");
        start(true);
        TestBackend.await(() -> home.marker != null);
        // Parallel arrays: clicking ids[k] must open a legend showing texts[k] and icons[k].
        int[] ids = {R.id.sim, R.id.acc, R.id.car_sport_state, R.id.localState};
        int[] icons = {R.mipmap.sim4, R.mipmap.acc_white, R.mipmap.car_sport_white, R.mipmap.signal_gps};
        String[] texts = {"（sim卡信号强）", "（电门开）", "（运动中）", "（GPS定位）"};
        for (int k = 0; k < ids.length; k++) {
            main.get().findViewById(ids[k]).performClick();
            // The popup object may be reused between clicks, so the wait checks isShowing and not
            // just non-null.
            TestBackend.await(() -> home.popupWindow != null && home.popupWindow.isShowing());
            // While the legend is open the window is dimmed to 0.4 alpha; closing it must bring
            // back 1 (tolerance 0.01).
            assertEquals(0.4f, main.get().getWindow().getAttributes().alpha, 0.01);
            View legend = home.popupWindow.getContentView();
            assertEquals(texts[k], ((TextView) legend.findViewById(R.id.sim_gary_text1)).getText().toString());
            assertEquals(icons[k], icon(legend.findViewById(R.id.sim_gary)));
            legend.findViewById(R.id.button).performClick();
            assertFalse(home.popupWindow.isShowing());
            assertEquals(1f, main.get().getWindow().getAttributes().alpha, 0.01);
        }
    }

    @Test
    public void weatherOfTheFixCityAndAnUnknownCitysCode() throws Exception {
        // The simulated fix reaches the fragment through the LocationManagerProxy stub, which adds
        // the city and city code of the nearest known place; the weather shown is for that city.
        fixAt(30.2460, 120.1500);
        TestBackend.await(() -> "雾".equals(home.mWeatherText.getText().toString()));
        assertEquals("22℃", home.temperature.getText().toString());
        assertEquals(R.mipmap.fog, icon(home.mImageViewWeather));
        // A fix in a city the weather lookup rejects must surface its error code, 1802, in a
        // toast.
        fixAt(29.6578, 91.1170);
        awaitToast("未知错误，错误码：1802");
    }

    @Test
    public void startBeforeAnyStateAndAFailureAfterLeaving() throws Exception {
        // Without the refresh broadcast no state is loaded when start is clicked; the status field
        // turns "1" first, and the success toast follows only after a report and a broadcast.
        start(false);
        main.get().findViewById(R.id.start).performClick();
        TestBackend.await(() -> "1".equals(home.status));
        report("39.9055", "116.3976");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        awaitToast("指令执行成功");
        assertEquals("1", home.startFlag);

        // After the activity is gone, the owner-check callback's failure path is called directly;
        // the test passes as long as that throws nothing.
        main.destroy();
        new VehicleOwnerCheckCallback(home).onFailure(new IOException("refused"), "refused");
    }

    /**
     * Starts without a refresh and feeds one GPS fix through the shadow LocationManager, which
     * delivers it to listeners registered for the GPS provider.
     */
    void fixAt(double latitude, double longitude) throws Exception {
        start(false);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) main.get().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    @Test
    public void mapTapOpensTheMapAtTheCar() throws Exception {
        report("39.9055", "116.3976");
        start(true);
        TestBackend.await(() -> home.marker != null);
        MapView map = main.get().findViewById(R.id.my_navi_route_map);
        // An ACTION_UP at view pixel (5, 5) counts as a tap on the map view.
        map.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        Intent navi = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(MyNaviActivity.class.getName(), navi.getComponent().getClassName());
        // For a GPS ("gprs") fix, the activity is started at once with the car's position as
        // double extras.
        assertEquals(39.9055, navi.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(116.3976, navi.getDoubleExtra("longitude", 0), 1e-9);
        assertEquals("gprs", navi.getStringExtra("localState"));

        report("31.2317", "121.4726", "localState", "station");
        tick();
        TestBackend.await(() -> "station".equals(home.locationType));
        map.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        // For a station fix, no activity starts right after the tap; one starts later, with the
        // latitude as a String extra under localStatelatitude.
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        Intent[] next = {null};
        // getNextStartedActivity consumes the intent, so the lambda keeps the one it found in
        // next.
        TestBackend.await(() -> (next[0] = shadowOf(main.get()).getNextStartedActivity()) != null);
        assertEquals("31.2317", next[0].getStringExtra("localStatelatitude"));
        assertEquals("station", next[0].getStringExtra("localState"));

        // For an unowned IMEI, the tap shows a dialog that closes with the no-permission toast,
        // and no activity is started.
        MyApplication.imei = TestBackend.unique("861000000");
        map.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        awaitToast("无权操作此设备");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }
}
