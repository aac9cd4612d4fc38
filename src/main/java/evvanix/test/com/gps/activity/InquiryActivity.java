/*
 * Looks up the service package for the device in MyApplication.imei on behalf of
 * MyApplication.memberId and shows its dates and remaining time. onCreate shows a progress dialog
 * that a timer closes after 10 seconds, then posts the query. The response handler gets this
 * activity and reports back through the Handler. what 50 carries a JSONObject used to fill the
 * labels and the progress ring. what 51 shows zero remaining time.
 */
package evvanix.test.com.gps.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Timer;
import java.util.TimerTask;

import evvanix.test.com.gps.R;
import evvanix.test.com.gps.api.ApiUrls;
import evvanix.test.com.gps.application.MyApplication;
import evvanix.test.com.gps.utils.DataHelper;
import evvanix.test.com.gps.utils.RoundProgressBar;

public class InquiryActivity extends BaseActivity {


    @OnClick(R.id.title_left)
    void left() {
        finish();
    }

    String imei;
    @Bind(R.id.title)
    TextView mTitle;
    double remainingTime;
    DataHelper progressDialog;
    @Bind(R.id.activation_time)
    TextView activation_time;
    @Bind(R.id.off_time)
    TextView off_time;
    @Bind(R.id.time)
    TextView remain_time;
    @Bind(R.id.RoundProgressBar)
    RoundProgressBar RoundProgressBar;
    Timer timeoutTimer;
    String activateTime, endTime;

    /**
     * Created on the main thread, so these updates reach the views safely from network callbacks.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 50:
                    JSONObject json = (JSONObject) msg.obj;
                    // The fields are read in order. If a key is missing, a JSONException stops the
                    // rest, so the labels filled before the failure keep their new text and the
                    // others keep their old text.
                    try {
                        activateTime = json.getString("ACTIVATE_TIME");
                        endTime = json.getString("END_TIME");
                        activation_time.setText(activateTime);
                        off_time.setText(endTime);
                        remain_time.setText(json.getString("DIFF"));
                        int progress = json.getInt("PROGRESS");
                        // The ring shows the complement of PROGRESS. For example, 30 from the
                        // server sets the ring to 70.
                        RoundProgressBar.setProgress(100 - progress);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 51:
                    // Any what-51 message shows zero hours, minutes and seconds and leaves the
                    // other labels unchanged.
                    remain_time.setText("0小时0分0秒");
                    break;
            }
        }
    };

    private void loadPackageInfo() {
        new AsyncHttpClient().post(ApiUrls.flowQueryUrl, buildInquiryParams(), new PackageInquiryResponseHandler(this));
    }

    /**
     * Both values are read from MyApplication when the request is built, so they must already be
     * set by an earlier screen.
     */
    public RequestParams buildInquiryParams() {
        RequestParams params = new RequestParams();
        params.put("IMEI", MyApplication.imei);
        params.put("MEMBER_ID", MyApplication.memberId);
        return params;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_package_inquiry);
        ButterKnife.bind(this);
        mTitle.setText("套餐查询");
        progressDialog = new DataHelper(this);
        progressDialog.show(this, "", true, null);
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        timeoutTimer = new Timer();
        timeoutTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                progressDialog.dismiss();
            }
        }, 10000);
        // Runs after the dialog and timer are set up, so a fast reply finds them ready.
        loadPackageInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a dismiss that has not run yet from firing after the screen is destroyed.
        timeoutTimer.cancel();
    }
}
