/*
 * Robolectric tests for signing in and the device list against TestBackend. The login helper
 * builds LoginActivity, types both fields and returns the intent it starts, or null when the
 * screen refuses the input itself. That intent is then used to build ImeiListActivity, which does
 * the backend login and either lists the member's devices or sends the user back to login.
 */
package evvanix.test.com.gps.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import evvanix.test.com.gps.R;
import evvanix.test.com.gps.TestBackend;
import evvanix.test.com.gps.application.MyApplication;
import evvanix.test.com.gps.utils.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Before
    public void backend() {
        TestBackend.ensureStarted();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static Intent awaitStarted(Activity a) throws InterruptedException {
        Intent[] next = new Intent[1];
        // A one-element array carries the intent out of the lambda, since the lambda can only
        // capture effectively final locals.
        TestBackend.await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Signs in on the login screen; returns the screen it starts. */
    static Intent login(String name, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_name, name);
        type(login, R.id.login_password, password);
        login.findViewById(R.id.login).performClick();
        // This is null when the login screen rejects the input before starting anything.
        return shadowOf(login).getNextStartedActivity();
    }

    static String member(String password) throws Exception {
        // Each call registers a new stub member under a unique name with the given password.
        String name = TestBackend.unique("13900");
        TestBackend.post("/stub/member", "LOGINNAME", name, "PASSWORD", password);
        return name;
    }

    @Test
    public void loginKeepsTheAccountAndOpensTheDeviceList() throws Exception {
        Intent next = login("13912345678", "abc123");
        assertEquals(ImeiListActivity.class.getName(), next.getComponent().getClassName());
        PreferenceStore p = PreferenceStore.getInstance();
        // A successful login stores the name as both LOGINNAME and phone, along with the PASSWORD.
        assertEquals("13912345678", p.getString("LOGINNAME", ""));
        assertEquals("abc123", p.getString("PASSWORD", ""));
        assertEquals("13912345678", p.getString("phone", ""));
    }

    @Test
    public void deviceListShowsTodaysDistanceAndOpensTheChosenDevice() throws Exception {
        String[] m = TestBackend.signedInMember();
        // Both are cleared so the test proves the list and the row click set them.
        MyApplication.imei = MyApplication.memberId = null;
        // The two reports are 0.01° of latitude apart, about 1.11 km, which shows as today's
        // "1.1km".
        TestBackend.post("/stub/report", "IMEI", m[3], "latitude", "39.90", "longitude", "116.40");
        TestBackend.post("/stub/report", "IMEI", m[3], "latitude", "39.91", "longitude", "116.40");
        ImeiListActivity list = Robolectric.buildActivity(ImeiListActivity.class, login(m[0], m[1])).setup().get();
        ListView rows = list.mListView;
        TestBackend.await(() -> rows.getChildCount() == 1);
        View row = rows.getChildAt(0);
        assertEquals("小电", ((TextView) row.findViewById(R.id.device_name)).getText().toString());
        assertEquals("今日里程：1.1km", ((TextView) row.findViewById(R.id.device_distance)).getText().toString());
        // The loading dialog has closed, and the list has set the member id.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(m[2], MyApplication.memberId);

        // Clicking the row starts the main screen and makes that device the current IMEI.
        rows.performItemClick(row, 0, 0);
        assertEquals(EvvanixMainActivity.class.getName(), awaitStarted(list).getComponent().getClassName());
        assertEquals(m[3], MyApplication.imei);
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() throws Exception {
        // An empty name and a blank password, a lone space, are refused with a toast and start
        // nothing.
        assertNull(login("", "abc123"));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertNull(login("13912345678", " "));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        // A wrong password still gets past LoginActivity, because only ImeiListActivity checks it.
        // That screen then sends the user back to login, shows the error toast and finishes.
        ImeiListActivity list = Robolectric.buildActivity(ImeiListActivity.class, login(member("abc123"), "abc999"))
                .setup().get();
        assertEquals(LoginActivity.class.getName(), awaitStarted(list).getComponent().getClassName());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(list.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
