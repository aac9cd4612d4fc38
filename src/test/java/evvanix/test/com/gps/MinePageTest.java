/*
 * Robolectric tests of the main screen's mine page. @Before signs in a member through TestBackend,
 * builds EvvanixMainActivity and opens the mine tab, and every test works on that shared
 * controller and activity. The click and press helpers drain the main looper after each action.
 * Asynchronous results are polled with TestBackend.await.
 */
package evvanix.test.com.gps;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import evvanix.test.com.gps.activity.AboutActivity;
import evvanix.test.com.gps.activity.AboutUsActivity;
import evvanix.test.com.gps.activity.AntitheftActivity;
import evvanix.test.com.gps.activity.BaseActivity;
import evvanix.test.com.gps.activity.EvvanixMainActivity;
import evvanix.test.com.gps.activity.HelpActivity;
import evvanix.test.com.gps.activity.MyInsuranceActivity;
import evvanix.test.com.gps.application.MyApplication;
import evvanix.test.com.gps.utils.PreferenceStore;
import evvanix.test.com.gps.utils.imageselector.MultiImageSelectorActivity;

@RunWith(RobolectricTestRunner.class)
public class MinePageTest {
    /**
     * Filled by signedInMember; index 0 matches the shown user name, index 2 is sent as the member
     * id, and index 3 is the imei.
     */
    String[] member;
    ActivityController<EvvanixMainActivity> controller;
    EvvanixMainActivity main;

    @Before
    public void openMinePage() throws Exception {
        TestBackend.ensureStarted();
        member = TestBackend.signedInMember();
        controller = Robolectric.buildActivity(EvvanixMainActivity.class).setup();
        main = controller.get();
        // Every test starts on the mine tab.
        click(R.id.mine);
    }

    void click(int id) {
        main.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Clicks a dialog button and drains the looper so that the follow-up dialog or request starts.
     */
    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Picasso hands its result over after a delay on its own looper: the clock must move. */
    static void awaitPortrait(ImageView head, int size) throws InterruptedException {
        TestBackend.await(() -> {
            // Moves the main looper clock forward 100 ms on each poll so that delayed posts are
            // delivered.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return head.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == size;
        });
    }

    /**
     * Runs the full two-step confirmation and waits for the given toast text.
     */
    void unbind(String answer) throws InterruptedException {
        click(R.id.gps_Unbound);
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        TestBackend.await(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Counts the member's bound devices as reported by the backend list call.
     */
    int devices() throws Exception {
        return TestBackend.post("/MVNFHM/appGpsConnect/list", "MEMBER_ID", member[2]).getJSONArray("varList").length();
    }

    @Test
    public void showsTheMemberAndOpensEachRow() {
        assertEquals(member[0], ((TextView) main.findViewById(R.id.username)).getText().toString());
        assertEquals(member[3], ((TextView) main.findViewById(R.id.useriemi)).getText().toString());
        // rows[i] must open screens[i]; help and common problems both open HelpActivity.
        int[] rows = {R.id.setting, R.id.My_insurance_relative, R.id.help, R.id.Commonproblem, R.id.gps_contactus,
                R.id.gps_ble_contactus};
        Class<?>[] screens = {AntitheftActivity.class, MyInsuranceActivity.class, HelpActivity.class, HelpActivity.class,
                AboutActivity.class, AboutUsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(rows[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void pickedPortraitIsCompressedUploadedAndShown() throws Exception {
        // A 300x200 PNG saved in Pictures is expected at grid position 1, the first image after
        // the camera cell, which assumes it is the newest image found.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "head.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(R.id.image_user);
        // The selector is built from the recorded launch intent, so it gets the same extras that
        // the mine page sent.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // The grid click below sets a result at once, which the selector does only in
        // single-select mode.
        MultiImageSelectorActivity selector = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick.intent).setup().get();
        ((GridView) selector.findViewById(R.id.grid)).performItemClick(null, 1, 1);
        Intent result = shadowOf(selector).getResultIntent();
        assertEquals(picture.getPath(), result.getStringArrayListExtra("select_result").get(0));
        // Hands the selector's result back to the main activity as if the selector had returned.
        shadowOf(main).receiveResult(pick.intent, shadowOf(selector).getResultCode(), result);

        ImageView head = main.findViewById(R.id.image_user);
        // The expected width is 80 dp converted to pixels; for example density 1.0 gives 80 and
        // 2.0 gives 160.
        int size = Math.round(80 * main.getResources().getDisplayMetrics().density);
        awaitPortrait(head, size);
        String url = TestBackend.post("/MVNFHM/appGpsHead/getInfo", "MEMBER_ID", member[2]).getString("url");
        byte[] stored = new URL(url).openStream().readAllBytes();
        // Compares the first two bytes with the JPEG start-of-image marker, which shows the PNG
        // was re-encoded.
        assertTrue("stored as a JPEG", stored[0] == (byte) 0xFF && stored[1] == (byte) 0xD8);

        // Clears the image and sends BROADCAST_ACTION to check that the broadcast reloads the
        // portrait.
        head.setImageDrawable(null);
        main.sendBroadcast(new Intent(BaseActivity.BROADCAST_ACTION));
        awaitPortrait(head, size);

        // After destroy, no registered receiver may be the page's ActionReceiver, so the page must
        // unregister it.
        controller.destroy();
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers())
            assertNotEquals("ActionReceiver", receiver.broadcastReceiver.getClass().getSimpleName());
    }

    @Test
    public void unbindAsksTwiceThenUnbindsAndRestartsTheMainScreen() throws Exception {
        click(R.id.gps_Unbound);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling the first dialog opens no second one.
        press(first, DialogInterface.BUTTON_NEGATIVE);
        assertSame(first, ShadowAlertDialog.getLatestAlertDialog());
        click(R.id.gps_Unbound);
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("此车将与您绑定关系将被解除，请再次确认。", shadowOf(second).getMessage().toString());
        // Cancelling the second confirmation keeps the binding; the sleep and idle give any
        // request time to land before the device count is checked.
        press(second, DialogInterface.BUTTON_NEGATIVE);
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, devices());

        // With an imei the member does not own, the unbind is refused, nothing restarts and the
        // stored member id stays.
        MyApplication.imei = TestBackend.unique("861");
        unbind("无权操作此设备");
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        assertEquals(member[2], PreferenceStore.getInstance().getString("memberId", ""));

        // With the member's own imei, the unbind succeeds and the device count drops to zero. The
        // stored login keys are cleared, and the main screen restarts with an empty imei label.
        MyApplication.imei = member[3];
        unbind("解绑成功");
        assertEquals(0, devices());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(EvvanixMainActivity.class.getName(), restart.getComponent().getClassName());
        // The default "x" tells a key stored as empty apart from a missing one.
        for (String key : new String[] {"memberId", "sessionId", "imei"})
            assertEquals("", PreferenceStore.getInstance().getString(key, "x"));
        EvvanixMainActivity again = Robolectric.buildActivity(EvvanixMainActivity.class, restart).setup().get();
        assertEquals("", ((TextView) again.findViewById(R.id.useriemi)).getText().toString());
    }
}
