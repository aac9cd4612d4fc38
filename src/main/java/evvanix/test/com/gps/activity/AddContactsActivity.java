/*
 * A form for adding a car user (a name and a phone number) to the current vehicle. onCreate
 * creates the DataHelper progress helper, reads vehicleId and memberId from the "loginInfo"
 * preferences and sends back and submit clicks to onClick. submitContact checks the input and, if
 * it is valid, shows progress, starts a fresh 10-second ContactTimeoutTask and posts the contact
 * request. The request takes the member id, IMEI and session id from MyApplication and the phone
 * and nickname from the edit fields. ContactCallback and ContactTimeoutTask both receive this
 * activity to handle the outcome.
 */
package evvanix.test.com.gps.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.Timer;

import evvanix.test.com.gps.R;
import evvanix.test.com.gps.application.MyApplication;
import evvanix.test.com.gps.api.ApiUrls;
import evvanix.test.com.gps.utils.DataHelper;
import evvanix.test.com.gps.utils.ToastUtil;

/**
 * 添加用车人
 */
public class AddContactsActivity extends BaseActivity implements View.OnClickListener {
    private final String tag = "ContactsActivity";

    private EditText nameEdit, phoneEdit;
    private TextView titleView;
    private ImageView backButton;
    private Button submitButton;

    /**
     * Loaded from preferences in onCreate but used only in the log line. The request sends
     * MyApplication.memberId instead.
     */
    private String vehicleId, memberId;
    DataHelper progressDialog;
    /**
     * At most one timeout is kept. A new submit cancels the previous timer before scheduling
     * another.
     */
    Timer timeoutTimer;

    private RequestParams buildAddContactParams() {
        RequestParams params = new RequestParams();
        params.put("MEMBER_ID", MyApplication.memberId);
        params.put("IMEI", MyApplication.imei);
        params.put("SESSION_ID", MyApplication.sessionId);
        params.put("PHONE", phoneEdit.getText().toString());
        params.put("NICKNAME", nameEdit.getText().toString());
        // Logs the preference values, not the values actually sent.
        Log.e(tag, "测试接口参数： " + memberId + " " + vehicleId);
        return params;
    }

    private void requestAddContact() {
        String url = ApiUrls.ADD_CONTACT;
        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.post(url, buildAddContactParams(), new ContactCallback(this));
    }

    /**
     * The checks run in order and stop at the first failure: empty name, then empty phone, then a
     * phone whose length is not exactly 11.
     */
    void submitContact() {
        if (TextUtils.isEmpty(nameEdit.getText().toString())) {
            ToastUtil.show(this, "没有填写用户人姓名");
        } else if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
            ToastUtil.show(this, "没有填写用户人电话");
        } else if (phoneEdit.getText().toString().length() != 11) {
            ToastUtil.show(this, "手机号输入有误");
        } else {
            progressDialog.show(this, "", true, null);

            // Cancels a still-pending timeout from an earlier submit, so a repeated tap doesn't
            // leave two timeout tasks running.
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
            }
            timeoutTimer = new Timer();
            // The delay is 10000 ms, or 10 seconds, and the task runs once on the Timer's own
            // thread.
            timeoutTimer.schedule(new ContactTimeoutTask(this), 10000);
            requestAddContact();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4以上
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_addcontacts);
        progressDialog = new DataHelper(this);

        // Missing keys read as an empty string.
        SharedPreferences sp = this.getSharedPreferences("loginInfo", Context
                .MODE_PRIVATE);

        vehicleId = sp.getString("VEHICLE_ID", "");

        memberId = sp.getString("memberId", "");

        backButton = (ImageView) this.findViewById(R.id.title_left);

        nameEdit = (EditText) this.findViewById(R.id.name);
        phoneEdit = (EditText) this.findViewById(R.id.phone);
        titleView = (TextView) this.findViewById(R.id.title);
        submitButton = (Button) this.findViewById(R.id.submit);
        submitButton.setOnClickListener(this);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("添加用车人");

        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id. Any other id is ignored.
        switch (view.getId()) {
            case R.id.title_left:
                this.finish();
                break;

            case R.id.submit:
                submitContact();
                break;

            default:
                break;
        }
    }


}
