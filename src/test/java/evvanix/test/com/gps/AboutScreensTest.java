/*
 * Robolectric tests of the about, contact, help and vehicle-settings screens. Each test starts
 * with a signed-in member set up in @Before through TestBackend and builds its screen with
 * setup(). It then checks the shown text, the next started activity, or that the back control
 * finishes the screen. Server replies arrive asynchronously, so assertions on them poll with
 * TestBackend.await.
 */
package evvanix.test.com.gps;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import evvanix.test.com.gps.activity.AboutActivity;
import evvanix.test.com.gps.activity.AboutUsActivity;
import evvanix.test.com.gps.activity.AddContactsActivity;
import evvanix.test.com.gps.activity.AntitheftActivity;
import evvanix.test.com.gps.activity.CarListActivity;
import evvanix.test.com.gps.activity.HelpActivity;
import evvanix.test.com.gps.activity.InquiryActivity;
import evvanix.test.com.gps.activity.MyInsuranceActivity;
import evvanix.test.com.gps.activity.OrderListActivity;
import evvanix.test.com.gps.activity.PasswordActivity;
import evvanix.test.com.gps.activity.PayActivity;
import evvanix.test.com.gps.activity.SettingActivity;
import evvanix.test.com.gps.application.MyApplication;

@RunWith(RobolectricTestRunner.class)
public class AboutScreensTest {
    @Before
    public void signIn() throws Exception {
        // Both calls run before every test, so no test relies on another test's sign-in.
        TestBackend.ensureStarted();
        TestBackend.signedInMember();
    }

    /**
     * Drains the main looper after the click so that handlers posted by the click run before the
     * next assertion.
     */
    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Consumes the next recorded launch, so consecutive calls see successive launches; if nothing
     * was started, getNextStartedActivity gives null and the call throws.
     */
    static String opened(Activity screen) {
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aboutShowsVersionsAndOpensHelpAndContact() throws Exception {
        // Posts the version that the about screen is expected to show; the test then waits for the
        // label before checking its exact text.
        TestBackend.post("/stub/app-version", "VERSION", "2.3", "MEMO", "修复问题");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView app = about.findViewById(R.id.app_code_text), firmware = about.findViewById(R.id.Firmware_version);
        // Polls until the asynchronous reply has been applied to the label.
        TestBackend.await(() -> app.getText().toString().contains("2.3"));
        assertEquals("1.0（最新版本：2.3）", app.getText().toString());
        click(about, R.id.firmware_update);
        TestBackend.await(() -> firmware.getText().toString().equals("V2.1"));
        click(about, R.id.setting);
        assertEquals(HelpActivity.class.getName(), opened(about));
        click(about, R.id.Contact_us);
        assertEquals(AboutUsActivity.class.getName(), opened(about));
        click(about, R.id.title_left);
        assertTrue(about.isFinishing());
    }

    @Test
    public void contactUsShowsTheDealerOrTheRefusal() throws Exception {
        AboutUsActivity contact = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        ShadowWebView web = shadowOf((WebView) contact.findViewById(R.id.webview));
        // The page arrives as HTML data rather than a URL, so the test polls the shadow's last
        // loadDataWithBaseURL call.
        TestBackend.await(() -> web.getLastLoadDataWithBaseURL() != null);
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("城东车行"));
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("02088886666"));
        click(contact, R.id.title_left);
        assertTrue(contact.isFinishing());

        // A fresh imei that the member does not own makes the same screen show the refusal toast
        // instead.
        MyApplication.imei = TestBackend.unique("861");
        Robolectric.buildActivity(AboutUsActivity.class).setup();
        TestBackend.await(() -> "无权操作此设备".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void helpShowsTheExplanationPageOfTheServer() throws Exception {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // Help loads a URL on the configured server rather than inline data; the test also fetches
        // that URL to confirm it returns HTML.
        String url = shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url.startsWith(System.getProperty("gps.server") + "/"));
        assertTrue(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("<html"));
        click(help, R.id.title_left);
        assertTrue(help.isFinishing());
    }

    @Test
    public void vehicleSettingsMenuOpensEachScreen() {
        AntitheftActivity menu = Robolectric.buildActivity(AntitheftActivity.class).setup().get();
        // rows[i] must open screens[i], so the two arrays have to stay in the same order.
        int[] rows = {R.id.relativecarset, R.id.relative_security, R.id.relative_phone, R.id.failure_reporting,
                R.id.My_insurance_relative, R.id.rechargerecord, R.id.recharge, R.id.inquriy_relative};
        Class<?>[] screens = {AddContactsActivity.class, PasswordActivity.class, SettingActivity.class,
                CarListActivity.class, MyInsuranceActivity.class, OrderListActivity.class, PayActivity.class,
                InquiryActivity.class};
        // Each launch is consumed by opened, so every iteration checks only its own row.
        for (int i = 0; i < rows.length; i++) {
            click(menu, rows[i]);
            assertEquals(screens[i].getName(), opened(menu));
        }
        click(menu, R.id.title_left);
        assertTrue(menu.isFinishing());
    }
}
