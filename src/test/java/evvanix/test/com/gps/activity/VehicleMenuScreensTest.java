/*
 * Robolectric tests for the screens reached from AntitheftActivity's menu rows, plus pay, run
 * against TestBackend. open builds the menu, clicks a row, asserts which screen was started and
 * builds that screen from the intent. useDevice registers another device for the same member and
 * makes it current, so tests that need prices or activation times don't disturb the default
 * device. Screens that load from the backend are polled with TestBackend.await before checking.
 */
package evvanix.test.com.gps.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.WXAPIFactory;


import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import evvanix.test.com.gps.R;
import evvanix.test.com.gps.TestBackend;
import evvanix.test.com.gps.application.MyApplication;
import evvanix.test.com.gps.utils.PreferenceStore;
import evvanix.test.com.gps.utils.RoundProgressBar;

/** The screens behind the vehicle settings menu (AntitheftActivity), and pay. */
@RunWith(RobolectricTestRunner.class)
public class VehicleMenuScreensTest {
    /**
     * Taken from signedInMember: index 0 is the login name, 2 the member id and 3 the default
     * device IMEI.
     */
    String login, memberId, imei;

    @Before
    public void signIn() throws Exception {
        TestBackend.ensureStarted();
        String[] m = TestBackend.signedInMember();
        login = m[0];
        memberId = m[2];
        imei = m[3];
    }

    /** Clicks a row of the menu and starts the screen it opens. */
    static <T extends Activity> T open(int row, Class<T> screen) {
        AntitheftActivity menu = Robolectric.buildActivity(AntitheftActivity.class).setup().get();
        menu.findViewById(row).performClick();
        // The click's navigation is posted, so the looper must idle before the started intent
        // exists.
        shadowOf(getMainLooper()).idle();
        return start(shadowOf(menu).getNextStartedActivity(), screen);
    }

    static <T extends Activity> T start(Intent intent, Class<T> screen) {
        // Fails fast if the row opened a different screen than expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Another device of the member becomes the current one. */
    void useDevice(String... fields) throws Exception {
        // The new device's IMEI replaces the field, so later backend calls in the test use it. The
        // extra name/value pairs become device fields.
        imei = TestBackend.unique("861000000");
        List<String> form = new ArrayList<>(List.of("SERIAL_NUMBER", TestBackend.unique("SN"), "IMEI", imei, "OWNER", login));
        form.addAll(List.of(fields));
        TestBackend.post("/stub/device", form.toArray(new String[0]));
        MyApplication.imei = imei;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static View row(Activity screen, int list) throws Exception {
        ListView view = screen.findViewById(list);
        // Waits for the adapter to be set, then requires exactly one row and builds it directly.
        TestBackend.await(() -> view.getAdapter() != null);
        assertEquals(1, view.getAdapter().getCount());
        return view.getAdapter().getView(0, null, view);
    }

    @Test
    public void addContactChecksFieldsThenAddsTheUser() throws Exception {
        AddContactsActivity screen = open(R.id.relativecarset, AddContactsActivity.class);
        EditText name = screen.findViewById(R.id.name), phone = screen.findViewById(R.id.phone);
        String user = TestBackend.unique("13900");
        // Each case fails one check and must neither show a dialog nor send anything. Dropping the
        // first character of the number makes it one digit short.
        String[][] bad = {{"", user, "没有填写用户人姓名"}, {"小王", "", "没有填写用户人电话"},
                {"小王", user.substring(1), "手机号输入有误"}};
        for (String[] c : bad) {
            name.setText(c[0]);
            phone.setText(c[1]);
            screen.findViewById(R.id.submit).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertNull(ShadowDialog.getLatestDialog());
        }
        name.setText("小王");
        phone.setText(user);
        screen.findViewById(R.id.submit).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        TestBackend.await(() -> !wait.isShowing());
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The added number is then registered as a member and logged in. Its first device being
        // the current IMEI shows the contact was given that device.
        TestBackend.post("/stub/member", "LOGINNAME", user, "PASSWORD", "abc123");
        JSONArray devices = TestBackend.post("/MVNFHM/appGpsMember/login", "LOGINNAME", user, "PASSWORD", "abc123")
                .getJSONArray("varList");
        assertEquals(imei, devices.getJSONObject(0).getString("IMEI"));
    }

    @Test
    public void settingStoresTheVoicePrompt() {
        SettingActivity screen = open(R.id.relative_phone, SettingActivity.class);
        CheckBox voice = screen.findViewById(R.id.voice_prompt);
        // The voice prompt starts checked. Unchecking it stores false, and a new screen reads
        // false back.
        assertTrue(voice.isChecked());
        voice.performClick();
        assertFalse(PreferenceStore.getInstance().getBoolean("voice_prompt", true));
        CheckBox again = Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.voice_prompt);
        assertFalse(again.isChecked());
    }

    @Test
    public void carListShowsTheDevicesAndAddOpensBinding() throws Exception {
        CarListActivity screen = open(R.id.failure_reporting, CarListActivity.class);
        View car = row(screen, R.id.car_list);
        assertEquals("小电", text(car, R.id.device_name));
        assertEquals("IMEI：" + imei, text(car, R.id.device_imei));
        screen.findViewById(R.id.car_add).performClick();
        Intent bind = shadowOf(screen).getNextStartedActivity();
        assertEquals(HandBindingActivity.class.getName(), bind.getComponent().getClassName());
        // The add button opens binding with carlist "1".
        assertEquals("1", bind.getStringExtra("carlist"));
    }

    @Test
    public void insuranceShowsThePolicyAndItsClauses() throws Exception {
        MyInsuranceActivity none = open(R.id.My_insurance_relative, MyInsuranceActivity.class);
        // With no policy, the screen shows the empty text, and the clauses button only toasts.
        TestBackend.await(() -> text(none, R.id.insurance_info).equals("暂无保险信息"));
        none.findViewById(R.id.insurance_clauses).performClick();
        assertEquals("暂无保险信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(none).getNextStartedActivity());

        TestBackend.post("/stub/insurance", "IMEI", imei, "INS_COMPANY", "平安保险", "INS_NO", "P001",
                "START_TIME", "2026-01-01", "END_TIME", "2027-01-01", "MONEY", "99", "CLAUSES", "盗抢险");
        MyInsuranceActivity screen = open(R.id.My_insurance_relative, MyInsuranceActivity.class);
        TestBackend.await(() -> text(screen, R.id.insurance_info).startsWith("保险公司"));
        // The policy fields are joined with line breaks in this order: company, number, start, end
        // and premium with 元.
        assertEquals("保险公司：平安保险\n保单号：P001\n生效时间：2026-01-01\n到期时间：2027-01-01\n保费：99元",
                text(screen, R.id.insurance_info));
        screen.findViewById(R.id.insurance_clauses).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        String url = next.getStringExtra("url");
        // The clauses URL is the gps.api system property plus the static insurance path and the
        // IMEI. The web view loads exactly that URL and mirrors page progress in its progress bar.
        assertEquals(System.getProperty("gps.api") + "/MVNFHM/static/insurance?IMEI=" + imei, url);
        InsuranceClausesActivity clauses = start(next, InsuranceClausesActivity.class);
        WebView web = clauses.findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 60);
        assertEquals(60, ((ProgressBar) clauses.findViewById(R.id.pb_progress)).getProgress());
    }

    @Test
    public void orderListShowsTheDevicesOrders() throws Exception {
        useDevice("PRICE", "30");
        // getOfPay creates an unpaid order for the device and returns its number. The order list
        // then shows that one order with price, channel and unpaid state.
        String no = TestBackend.post("/MVNFHM/appGpsPay/getOfPay", "MEMBER_ID", memberId, "IMEI", imei)
                .getString("ORDER_NO");
        View order = row(open(R.id.rechargerecord, OrderListActivity.class), R.id.order_list);
        assertEquals("订单号：" + no, text(order, R.id.order_no));
        assertEquals("30元  微信  未支付", text(order, R.id.order_money));
    }

    @Test
    public void inquiryShowsThePlanOrZeroWhenNotActivated() throws Exception {
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        // Activated 73 days ago on a 365-day plan, 292 days remain. That is 7008 hours, shown as
        // 7007h59m plus seconds since the time was taken, and 292/365 = 0.8 gives progress 80.
        ZonedDateTime activated = ZonedDateTime.now().minus(Duration.ofDays(73));
        useDevice("ACTIVATE_TIME", f.format(activated));
        InquiryActivity screen = open(R.id.inquriy_relative, InquiryActivity.class);
        TestBackend.await(() -> !text(screen, R.id.time).isEmpty());
        assertEquals(f.format(activated), text(screen, R.id.activation_time));
        assertEquals(f.format(activated.plus(Duration.ofDays(365))), text(screen, R.id.off_time));
        assertTrue(text(screen, R.id.time).matches("7007小时59分\\d+秒"));
        assertEquals(80, ((RoundProgressBar) screen.findViewById(R.id.RoundProgressBar)).getProgress());

        // A device with no ACTIVATE_TIME shows zero time left.
        useDevice();
        InquiryActivity none = open(R.id.inquriy_relative, InquiryActivity.class);
        TestBackend.await(() -> !text(none, R.id.time).isEmpty());
        assertEquals("0小时0分0秒", text(none, R.id.time));
    }

    @Test
    public void payShowsUnpaidThenPaidOpensSuccess() throws Exception {
        useDevice("PRICE", "30");
        PayActivity pay = open(R.id.recharge, PayActivity.class);
        View button = pay.findViewById(R.id.appay_btn);
        button.performClick();
        // While paying, the state text changes and the button is disabled. Once it is enabled
        // again, the unpaid result is shown and toasted, and the screen stays open.
        assertEquals("正在支付…", text(pay, R.id.pay_state));
        TestBackend.await(button::isEnabled);
        assertEquals("支付未完成", text(pay, R.id.pay_state));
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());

        // reportPaid is static, so it is reset in finally to keep the paid result from leaking
        // into other tests.
        WXAPIFactory.reportPaid(true);
        try {
            button.performClick();
            TestBackend.await(pay::isFinishing);
        } finally {
            WXAPIFactory.reportPaid(false);
        }
        JSONArray orders = TestBackend.post("/MVNFHM/appOrder/getOrder", "IMEI", imei, "MEMBER_ID", memberId)
                .getJSONArray("varList");
        // Each pay click created an order, giving two in total.
        assertEquals(2, orders.length());
        Intent success = shadowOf(pay).getNextStartedActivity();
        PaymentSuccessActivity done = start(success, PaymentSuccessActivity.class);
        assertEquals("30", text(done, R.id.pay_money));
        assertEquals("-30", text(done, R.id.pay_money_two));
        assertEquals("微信支付", text(done, R.id.pay_tpye_textview));
        // The success screen shows the amount, its negative and the channel. Both the title's
        // right button and the back key finish it.
        done.findViewById(R.id.title_right).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(done.isFinishing());

        PaymentSuccessActivity back = start(success, PaymentSuccessActivity.class);
        back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(getMainLooper()).idle();
        assertTrue(back.isFinishing());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Two BROADCAST_ACTION broadcasts are counted, one for each success screen closed.
        assertEquals(2, sent.stream().filter(i -> BaseActivity.BROADCAST_ACTION.equals(i.getAction())).count());
    }
}
