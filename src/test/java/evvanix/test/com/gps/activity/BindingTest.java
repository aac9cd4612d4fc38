/*
 * Robolectric tests of HandBindingActivity. A newly logged-in member with no device is routed to
 * this screen and binds one by serial. The scan button round-trips a QR code through
 * MipcaActivityCapture back into the serial field. Bad input and the back key are handled
 * according to the carlist extra. Results are checked on screen and also by querying the stub
 * backend through TestBackend.post.
 */
package evvanix.test.com.gps.activity;

import static evvanix.test.com.gps.activity.SignInTest.awaitStarted;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import evvanix.test.com.gps.R;
import evvanix.test.com.gps.TestBackend;
import evvanix.test.com.gps.application.MyApplication;

@RunWith(RobolectricTestRunner.class)
public class BindingTest {
    @Before
    public void backend() {
        TestBackend.ensureStarted();
    }

    /**
     * Builds the binding screen with the given carlist extra, which decides how the back key
     * behaves.
     */
    static HandBindingActivity binding(String carlist) {
        return Robolectric.buildActivity(HandBindingActivity.class,
                new Intent().putExtra("carlist", carlist)).setup().get();
    }

    /**
     * Sends a full press, down then up, the way a real key reaches the activity.
     */
    static void back(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void aMemberWithoutDeviceBindsOneBySerial() throws Exception {
        // The stub device has no OWNER, so after login the list screen finds no device and
        // forwards to binding, which the next assertion checks.
        String name = SignInTest.member("abc123"), imei = TestBackend.unique("861000000"), serial = TestBackend.unique("SN");
        TestBackend.post("/stub/device", "SERIAL_NUMBER", serial, "IMEI", imei, "BRAND_NAME", "雅迪",
                "MODEL_NAME", "DE3", "COLOR", "白", "FRAMENUM", "F777");
        ImeiListActivity list = Robolectric.buildActivity(ImeiListActivity.class, SignInTest.login(name, "abc123")).setup().get();
        Intent next = awaitStarted(list);
        assertEquals(HandBindingActivity.class.getName(), next.getComponent().getClassName());

        HandBindingActivity bind = Robolectric.buildActivity(HandBindingActivity.class, next).setup().get();
        bind.serialInput.setText(serial);
        bind.findViewById(R.id.bingding).performClick();
        assertEquals(EvvanixMainActivity.class.getName(), awaitStarted(bind).getComponent().getClassName());
        assertEquals(imei, MyApplication.imei);
        // Binding must leave the member with this device as the first connected row with ROLE 1,
        // and must copy the stub device's brand, model, colour and frame number onto the vehicle
        // record.
        JSONObject own = TestBackend.post("/MVNFHM/appGpsConnect/list", "MEMBER_ID", MyApplication.memberId)
                .getJSONArray("varList").getJSONObject(0);
        assertEquals(imei + " 1", own.getString("IMEI") + " " + own.getString("ROLE"));
        JSONObject car = TestBackend.post("/MVNFHM/appGpsVehicle/getVehicle", "IMEI", imei,
                "MEMBER_ID", MyApplication.memberId).getJSONObject("pd");
        assertEquals("雅迪 DE3 白 F777", car.getString("BRAND_NAME") + " " + car.getString("MODEL_NAME") + " "
                + car.getString("COLOR") + " " + car.getString("FRAMENUM"));
    }

    @Test
    public void scanningAQrCodeFillsTheSerial() throws Exception {
        HandBindingActivity bind = binding("1");
        bind.findViewById(R.id.scanning).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(bind).getNextStartedActivityForResult();
        MipcaActivityCapture capture = Robolectric.buildActivity(MipcaActivityCapture.class, scan.intent).setup().get();
        Camera.Size size = capture.camera.getParameters().getPreviewSize();
        // A YUV 4:2:0 preview frame holds width*height luma bytes plus half as many chroma bytes.
        // Filling it with 255 gives a blank bright frame, so the first callback must find no code
        // and leave capture running.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        shadowOf(capture.camera).invokePreviewCallback(frame);
        assertFalse(capture.isFinishing());

        // The dark modules of a 300x300 QR code are written as 0 into the luma plane at offset
        // x+170, y+90. The preview must therefore be at least 470 wide and 390 high for the code
        // to fit.
        BitMatrix qr = new QRCodeWriter().encode("SN-QR-42", BarcodeFormat.QR_CODE, 300, 300);
        for (int y = 0; y < qr.getHeight(); y++)
            for (int x = 0; x < qr.getWidth(); x++)
                if (qr.get(x, y)) frame[(y + 90) * size.width + x + 170] = 0;
        shadowOf(capture.camera).invokePreviewCallback(frame);
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        // The capture result is handed back with the original request intent, so
        // HandBindingActivity can match it and fill in the serial.
        shadowOf(bind).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        assertEquals("SN-QR-42", bind.serialInput.getText().toString());
    }

    @Test
    public void bindingRefusesEmptyAndUnknownSerialsAndAsksBeforeGoingBack() throws Exception {
        // An empty serial is refused at once with a toast, and no wait dialog is opened.
        HandBindingActivity bind = binding(null);
        bind.findViewById(R.id.bingding).performClick();
        assertEquals("请输入设备号", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        bind.serialInput.setText("NO-SUCH-SERIAL");
        bind.findViewById(R.id.bingding).performClick();
        // An unknown serial goes to the backend, so the toast has to be awaited. The wait dialog
        // opened for the request must be closed again, and no activity may start.
        TestBackend.await(() -> "设备号不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(bind).getNextStartedActivity());

        // With a null carlist, back opens a confirmation instead of finishing. Confirming and
        // idling the looper starts LoginActivity and finishes this screen.
        back(bind);
        assertFalse(bind.isFinishing());
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否返回到登录页", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        assertTrue(bind.isFinishing());

        // Opened from the device list (carlist "1"), back finishes at once.
        HandBindingActivity fromList = binding("1");
        back(fromList);
        assertTrue(fromList.isFinishing());
    }
}
