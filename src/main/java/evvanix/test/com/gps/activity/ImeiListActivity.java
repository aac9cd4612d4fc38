/*
 * Logs the user in again from stored credentials as soon as it opens. Meanwhile a "logging in"
 * progress dialog is shown that a timer closes after 10 seconds. The response handlers get this
 * activity and can call the other request methods. checkImei records the chosen IMEI both globally
 * and in preferences. loadTodayMileage sends every IMEI in imeis as one comma-separated value,
 * together with the member and session ids.
 */
package evvanix.test.com.gps.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import evvanix.test.com.gps.R;
import evvanix.test.com.gps.api.ApiUrls;
import evvanix.test.com.gps.application.MyApplication;
import evvanix.test.com.gps.model.DeviceInfo;
import evvanix.test.com.gps.utils.DataHelper;
import evvanix.test.com.gps.utils.PreferenceStore;

public class ImeiListActivity extends BaseActivity {
    private List<DeviceInfo> devices = null;
    /**
     * A field rather than a local, so its contents remain between calls to buildMileageParams.
     */
    StringBuffer imeiBuffer = new StringBuffer();
    DataHelper progressDialog;
    Timer timeoutTimer;
    @Bind(R.id.listView)ListView mListView;
    @OnClick(R.id.search) void Search(){
    }
    @Bind(R.id.title) TextView mTitle;
    @OnClick(R.id.title_left) void title(){
        finish();
    }
    Set<String> imeiSet;
    String imeiList, currentImei;
    /**
     * Source list for the mileage request; each entry becomes one comma-separated item in the imei
     * parameter.
     */
    ArrayList<String> imeis = new ArrayList<>();

    final void checkImei(String imei) {
        // The parameter builder runs before the post and sets MyApplication.imei, so the global
        // IMEI already holds this value while the request is in flight.
        new AsyncHttpClient().post(ApiUrls.checkVehicleUrl, buildImeiParams(imei), new ImeiCheckResponseHandler(this));
    }

    private void login() {
        new AsyncHttpClient().post(ApiUrls.loginUrl, buildLoginParams(), new LoginResponseHandler(this));
    }

    final void loadTodayMileage() {
        new AsyncHttpClient().post(ApiUrls.todayDistanceUrl, buildMileageParams(), new TodayMileageResponseHandler(this));
    }

    /**
     * Besides building the request, it updates MyApplication.imei and the "imei" preference, so
     * later screens that read either source see this device.
     */
    public RequestParams buildImeiParams(String imei) {
        RequestParams params = new RequestParams();
        params.put("IMEI", imei);
        MyApplication.imei = imei;
        PreferenceStore.getInstance().putString("imei", imei);
        System.out.println("是否存在车辆设置参数： IMEI  " + MyApplication.imei);
        return params;
    }

    /**
     * Credentials come from PreferenceStore, and each missing key becomes an empty string, so the
     * request is sent even when nothing is saved.
     */
    public RequestParams buildLoginParams() {
        String password = PreferenceStore.getInstance().getString("PASSWORD", "");
        String loginName = PreferenceStore.getInstance().getString("LOGINNAME", "");
        RequestParams params = new RequestParams();
        params.put("PASSWORD", password);
        params.put("LOGINNAME", loginName);
        System.out.println("用户登录: " + loginName);
        return params;
    }

    public RequestParams buildMileageParams() {
        RequestParams params = new RequestParams();
        params.put("memberId", MyApplication.memberId);

        // After each append, imeiList is cut one character short to drop the trailing comma.
        // Example: with imeis ["A","B"], the buffer becomes "A," and imeiList "A"; then the buffer
        // becomes "A,B," and imeiList "A,B".
        for (int i = 0; i < imeis.size(); i++) {

            currentImei = imeis.get(i);

            imeiBuffer.append(currentImei.toString()).append(",");

            imeiList = imeiBuffer.substring(0, imeiBuffer.length() - 1);

        }

        params.put("imei", imeiList.toString());
        params.put("sessionId", MyApplication.sessionId);

        System.out.println("今日里程图0接口" + imeiList.toString());
        return params;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_imei_list);
        ButterKnife.bind(this);
        mTitle.setText("登陆");
        progressDialog = new DataHelper(this);
        progressDialog.show(this, "正在登陆", true, null);
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        timeoutTimer = new Timer();
        // The dialog is closed after 10000 ms even if the login reply never comes.
        timeoutTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                progressDialog.dismiss();
            }
        }, 10000);
        imeiSet = new LinkedHashSet<String>();
        // Called last, so the dialog, the timer and imeiSet all exist before any response handler
        // can use them.
        login();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending dismiss so it cannot run after the screen is gone.
        timeoutTimer.cancel();
    }
}
