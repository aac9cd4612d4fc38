/*
 * Robolectric tests of HistoricalActivity, the screen that draws and replays one day's track.
 * Positions are seeded through the stub's /stub/report for a member from
 * TestBackend.signedInMember. The tests then read the AMap polylines and markers, the seek bar,
 * the pager of track pages and the speed label to check how a day is drawn, played, split and
 * switched. Each test must store its member before report or instruct reads it. The expected speed
 * labels are 1.3 times the reported speeds, e.g. 10 shows as 13 km/h and 70 as 91 km/h.
 */
package evvanix.test.com.gps.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import evvanix.test.com.gps.R;
import evvanix.test.com.gps.TestBackend;
import evvanix.test.com.gps.application.MyApplication;

@RunWith(RobolectricTestRunner.class)
public class HistoryTrackTest {
    /**
     * Holds the array from signedInMember; report reads index 3 (imei) and instruct reads indexes
     * 2 (memberId) and 3.
     */
    String[] member;

    @Before
    public void backend() {
        TestBackend.ensureStarted();
    }

    /**
     * Formats today shifted by offset days in the default time zone, e.g. day(-1) is yesterday as
     * yyyy-MM-dd, the same form the screen's date text shows.
     */
    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    void report(String time, String lat, String lng, String speed) throws Exception {
        TestBackend.post("/stub/report", "IMEI", member[3], "time", time, "latitude", lat, "longitude", lng, "speed", speed);
    }

    /**
     * Sends an instruction code for the member's device with the current session; only the codes'
     * effect on the track is asserted.
     */
    void instruct(String code) throws Exception {
        TestBackend.post("/GpsServer/instruct/instructMain", "memberId", member[2], "imei", member[3],
                "sessionId", MyApplication.sessionId, "start", "1", "instruct", code);
    }

    static AMap map(HistoricalActivity a) {
        return ((MapView) a.findViewById(R.id.my_navi_route_map)).getMap();
    }

    /**
     * Finds the marker titled "11", whose position follows the seek bar; returns null when no such
     * marker is on the map.
     */
    static Marker car(HistoricalActivity a) {
        for (Marker k : map(a).getMapScreenMarkers()) if ("11".equals(k.getTitle())) return k;
        return null;
    }

    /**
     * Requires exactly one polyline with the given number of points, drawn in the colour that the
     * resource resolves to through the activity's resources.
     */
    static void assertLine(HistoricalActivity a, int points, int color) {
        List<Polyline> lines = map(a).getPolylines();
        assertEquals(1, lines.size());
        assertEquals(points, lines.get(0).getPoints().size());
        assertEquals(a.getResources().getColor(color), lines.get(0).getColor());
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void historyButtonDrawsTheDayAndPlaysIt() throws Exception {
        member = TestBackend.signedInMember();
        String d = day(0);
        // Three points, then two instructions, then two more points. The day yields five points
        // and three pager pages, and the last two points form the segment shown on page 1.
        report(d + " 08:00:00", "39.92", "116.40", "10");
        report(d + " 08:05:00", "39.93", "116.41", "20");
        report(d + " 08:10:00", "39.91", "116.39", "30");
        instruct("00");
        instruct("02");
        report(d + " 09:00:00", "39.925", "116.405", "40");
        report(d + " 09:05:00", "39.915", "116.395", "50");
        // This is a static, so it also stays set for the HistoricalActivity built later in this
        // sandbox.
        MyApplication.hasTrackPermission = true;
        ActivityController<MyNaviActivity> navi = Robolectric.buildActivity(MyNaviActivity.class, new Intent()
                .putExtra("latitude", 39.915).putExtra("longitude", 116.395).putExtra("localState", "gprs")).setup();
        navi.get().findViewById(R.id.sales_network_btn).performClick();
        Intent next = shadowOf(navi.get()).getNextStartedActivity();
        // The navigation activity is taken down once the intent it started has been captured; only
        // that intent is reused.
        navi.pause().stop().destroy();
        assertEquals(HistoricalActivity.class.getName(), next.getComponent().getClassName());

        HistoricalActivity a = Robolectric.buildActivity(HistoricalActivity.class, next).setup().get();
        // Captured right after setup, so this is the first load's wait dialog; it must be closed
        // once all five points have arrived (max 5).
        Dialog wait = ShadowDialog.getLatestDialog();
        TestBackend.await(() -> a.seekBar.getMax() == 5);
        assertFalse(wait.isShowing());
        assertEquals(d, a.timeText.getText().toString());
        assertEquals(3, a.viewPager.getAdapter().getCount());
        assertLine(a, 5, R.color.pickerview_timebtn_nor);
        assertEquals(6, map(a).getMapScreenMarkers().size()); // 3 door-off points, start, end, car
        // The click shows the speed of the first point: 10 is reported and 13 km/h is shown.
        a.findViewById(R.id.my_navi_route_map).performClick(); // the car sits at the map's centre
        assertEquals("当前车速：13 km/h", text(a.findViewById(R.id.my_navi_route_map), R.id.now_speed));

        // Progress 3 lands on the third report, at 08:10. Its speed of 30 is shown as 39 km/h.
        a.seekBar.setProgress(3);
        assertEquals(new LatLng(39.91, 116.39), car(a).getPosition());
        assertEquals(d + " 08:10:00", text(a.getWindow().getDecorView(), R.id.map_time));
        assertEquals("当前车速：39 km/h", text(a.findViewById(R.id.my_navi_route_map), R.id.now_speed));
        View page = a.pageViews.get(0);
        // Play advances the progress: one idle moves it from 3 to 4. After pause, 2 s of looper
        // time leave it at 4; after play again, it reaches 5, the last point.
        page.findViewById(R.id.start_trajectory).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(4, a.seekBar.getProgress());
        assertEquals("已设防", text(page, R.id.mNotFortificationTextView));
        page.findViewById(R.id.suspend).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(4, a.seekBar.getProgress());
        page.findViewById(R.id.start_trajectory).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(5, a.seekBar.getProgress());
        // Rewind returns to 1, the first point, not to 0; fast-forward jumps to the last point, 5.
        page.findViewById(R.id.rewind).performClick();
        assertEquals(1, a.seekBar.getProgress());
        page.findViewById(R.id.fastforward).performClick();
        assertEquals(5, a.seekBar.getProgress());

        View top = page.findViewById(R.id.top_image), bottom = page.findViewById(R.id.bottom_image);
        // The top arrow doubles the pager's height, within 1 px for rounding, and reveals the
        // bottom arrow and the time text; the bottom arrow restores the collapsed height.
        int collapsed = a.viewPager.getLayoutParams().height;
        assertEquals(View.VISIBLE, top.getVisibility());
        top.performClick();
        assertEquals(collapsed * 2, a.viewPager.getLayoutParams().height, 1);
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.text_time).getVisibility());
        bottom.performClick();
        assertEquals(collapsed, a.viewPager.getLayoutParams().height);
        assertEquals(View.VISIBLE, top.getVisibility());

        // The pager is expanded again before switching pages. Page 1 holds only the two points
        // after the instructions, so progress 1 lands on the 09:00 report: 40 is shown as 52 km/h.
        top.performClick();
        a.viewPager.setCurrentItem(1); // the fortified segment, drawn red
        assertLine(a, 2, R.color.red);
        assertEquals(3, map(a).getMapScreenMarkers().size());
        a.seekBar.setProgress(1);
        assertEquals(new LatLng(39.925, 116.405), car(a).getPosition());
        assertEquals("当前车速：52 km/h", text(a.findViewById(R.id.my_navi_route_map), R.id.now_speed));
        // Back on page 0, only the three points before the instructions are drawn, whereas the
        // first load drew all five.
        a.viewPager.setCurrentItem(0);
        assertLine(a, 3, R.color.pickerview_timebtn_nor);
    }

    @Test
    public void daysSwitchPickAndRefuse() throws Exception {
        member = TestBackend.signedInMember();
        String today = day(0), yesterday = day(-1);
        // Three points yesterday and one today, so today loads with max 1 and yesterday with max
        // 3; the day before yesterday has no points.
        report(yesterday + " 10:00:00", "39.80", "116.20", "60");
        report(yesterday + " 10:05:00", "39.81", "116.21", "70");
        report(yesterday + " 10:10:00", "39.79", "116.19", "80");
        report(today + " 07:00:00", "39.90", "116.30", "10");
        HistoricalActivity a = Robolectric.buildActivity(HistoricalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HistoricalActivity.class)).setup().get();
        View mapView = a.findViewById(R.id.my_navi_route_map);
        TestBackend.await(() -> a.seekBar.getMax() == 1);
        mapView.performClick();
        assertEquals("当前车速：13 km/h", text(mapView, R.id.now_speed));

        // Moving past today is refused with a toast, and the date stays the same.
        a.findViewById(R.id.Afteroneday).performClick();
        assertEquals("不能超出今天时间", ShadowToast.getTextOfLatestToast());
        assertEquals(today, a.timeText.getText().toString());

        // Changing the day shows the loading tip while the request is in flight.
        a.findViewById(R.id.Thedaybefore).performClick();
        assertEquals(View.VISIBLE, a.loadingTipLayout.getVisibility()); // the loading tip
        TestBackend.await(() -> a.seekBar.getMax() == 3);
        assertEquals(yesterday, a.timeText.getText().toString());
        assertLine(a, 3, R.color.pickerview_timebtn_nor);
        // Progress 2 lands on yesterday's second report: 70 is shown as 91 km/h.
        a.seekBar.setProgress(2);
        assertEquals("当前车速：91 km/h", text(mapView, R.id.now_speed));

        a.findViewById(R.id.Thedaybefore).performClick(); // a day with no points
        TestBackend.await(() -> a.seekBar.getMax() == 0);
        // An empty day clears every marker but still leaves one polyline, with no points.
        assertTrue(map(a).getMapScreenMarkers().isEmpty());
        assertTrue(map(a).getPolylines().get(0).getPoints().isEmpty());

        // The same refusal text was already shown above, so the toast record is cleared to prove
        // that the date picker raises it anew.
        ShadowToast.reset();
        // Picking tomorrow is refused; picking yesterday loads its three points, and the next-day
        // button then returns to today's single point.
        pick(a, 1);
        assertEquals("不能超出今天时间", ShadowToast.getTextOfLatestToast());
        pick(a, -1);
        TestBackend.await(() -> a.seekBar.getMax() == 3);
        assertEquals(yesterday, a.timeText.getText().toString());
        a.findViewById(R.id.Afteroneday).performClick();
        TestBackend.await(() -> a.seekBar.getMax() == 1);
        assertEquals(today, a.timeText.getText().toString());

        // After unbinding, the next day request is refused. The loading tip stays up until the
        // activity's delayed hide swaps it for the controls, which await's 30 s budget covers.
        TestBackend.post("/MVNFHM/appGpsConnect/unbund", "MEMBER_ID", member[2], "IMEI", member[3], "SESSION_ID", MyApplication.sessionId);
        a.findViewById(R.id.Thedaybefore).performClick();
        TestBackend.await(() -> "无权操作此设备".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, a.loadingTipLayout.getVisibility());
        TestBackend.await(() -> a.controlsLayout.getVisibility() == View.VISIBLE); // HideTipTask, 10 s
        assertEquals(View.GONE, a.loadingTipLayout.getVisibility());
    }

    /**
     * Opens the date picker from the date text, sets it to today plus offset and confirms; the
     * final idle runs the work that the confirm posted.
     */
    static void pick(HistoricalActivity a, int offset) {
        a.timeText.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void emptyOrRefusedFirstDayClosesTheWait() throws Exception {
        member = TestBackend.signedInMember();
        // Built without extras for a member with no reports: the first load must close its wait
        // dialog and leave an empty map with max 0.
        HistoricalActivity a = Robolectric.buildActivity(HistoricalActivity.class).setup().get();
        Dialog wait = ShadowDialog.getLatestDialog();
        TestBackend.await(() -> !wait.isShowing());
        assertTrue(map(a).getMapScreenMarkers().isEmpty());
        assertEquals(0, a.seekBar.getMax());

        // An IMEI the member is not bound to makes the first load refused, and the wait dialog
        // must still close.
        MyApplication.imei = TestBackend.unique("861000000");
        HistoricalActivity b = Robolectric.buildActivity(HistoricalActivity.class).setup().get();
        Dialog refused = ShadowDialog.getLatestDialog();
        TestBackend.await(() -> "无权操作此设备".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refused.isShowing());
        assertTrue(map(b).getMapScreenMarkers().isEmpty());
    }
}
