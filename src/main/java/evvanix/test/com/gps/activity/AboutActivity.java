/*
 * Drives the about screen. On create it shows the installed app's version name and posts an
 * app-version query. Its buttons open the contact or help screens, close the screen, or post a
 * firmware-version query. Both queries send MyApplication.imei through buildImeiParams, and the
 * replies go to callback classes that receive this activity. A separate instruction request built
 * from the member id, IMEI and session id can be sent through sendInstruct. onCreate must call
 * setContentView and then ButterKnife.bind before touching any @Bind field, or the fields are
 * still null.
 */
package evvanix.test.com.gps.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import evvanix.test.com.gps.R;
import evvanix.test.com.gps.application.MyApplication;
import evvanix.test.com.gps.api.ApiUrls;

public class AboutActivity extends BaseActivity {

    @Bind(R.id.title)
     TextView mTitle;
    @Bind(R.id.app_code_text)
     TextView mApp_Code_Text;
    @Bind(R.id.Firmware_version)
    TextView mFirmwareVersion;

    String memo;

    @OnClick(R.id.Contact_us)
    void Contact_us() {
        Intent intent = new Intent(this, AboutUsActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.title_left)
     void title_left(){
        finish();
    }

    @OnClick(R.id.firmware_update)
    void firmware_update() {
        queryFirmwareVersion();
    }

    @OnClick(R.id.setting)
    void setting() {
        startActivity(new Intent(this, HelpActivity.class));
    }

    /**
     * Asks the PackageManager for this app's own package. Any exception is printed and swallowed,
     * so a failed lookup returns null instead of throwing.
     */
    private static PackageInfo getPackageInfo(Context context) {

        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return pi;

    }

    private void queryAppVersion() {
        String url = ApiUrls.APP_VERSION;
        AsyncHttpClient client = new AsyncHttpClient();
        // The post is asynchronous, so this returns at once. AppVersionCallback handles the reply
        // later through the activity reference.
        client.post(url, buildImeiParams(), new AppVersionCallback(this));
    }

    private void queryFirmwareVersion() {
        String url = ApiUrls.FIRMWARE_VERSION;
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(url, buildImeiParams(), new FirmwareVersionCallback(this));
    }

    /**
     * Sends the IMEI under the upper-case key "IMEI", while buildInstructParams uses lower-case
     * "imei". Keep each key as its request expects it.
     */
    public RequestParams buildImeiParams() {
        RequestParams params = new RequestParams();
        params.put("IMEI", MyApplication.imei);
        return params;
    }

    /**
     * Every call sends the same fixed values for "start" and "instruct". Only the member id, IMEI
     * and session id come from MyApplication.
     */
    public RequestParams buildInstructParams() {
        RequestParams params = new RequestParams();
        params.put("memberId", MyApplication.memberId);
        params.put("imei", MyApplication.imei);
        params.put("start", "TRVBP18");
        params.put("sessionId", MyApplication.sessionId);
        params.put("instruct", "1");
        // Writes the IMEI and member id to standard output each time the params are built.
        System.out.println(MyApplication.imei+"  "+MyApplication.memberId+"  ");
        return params;
    }
    /**
     * Posts the instruction params to the send-instruction URL, and InstructSendCallback handles
     * the reply.
     */
    void sendInstruct() {
        String url = ApiUrls.SEND_INSTRUCTION;
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(url, buildInstructParams(), new InstructSendCallback(this));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // KITKAT is API 19, and the translucent status-bar flag is only applied from that level
        // up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4以上
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        mTitle.setText("关于");

        PackageInfo packageInfo = getPackageInfo(this);
        // Relies on getPackageInfo succeeding. On failure it returns null, and this dereference
        // would then throw.
        mApp_Code_Text.setText(packageInfo.versionName);

        // Runs the app-version request once each time the activity is created.
        queryAppVersion();
    }
}
