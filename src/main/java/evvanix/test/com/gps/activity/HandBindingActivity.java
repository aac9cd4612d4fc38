/*
 * Lets the user type or scan a device serial number and send it to the server to start binding.
 * Tapping the bind button shows a progress dialog and posts the member id and serial through
 * queryDeviceInfo. A 10-second timer closes that dialog whether or not a reply arrives. The
 * response handlers receive this activity and carry later steps through the shared Handler and the
 * other request builders: bindDevice, checkImeiRegistered, loadMemberInfo and submitVehicle. The
 * scan button opens a capture screen whose result fills the input. carListType decides whether
 * leaving simply finishes or first asks to return to the login page.
 */
package evvanix.test.com.gps.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import evvanix.test.com.gps.R;
import evvanix.test.com.gps.api.ApiUrls;
import evvanix.test.com.gps.application.MyApplication;
import evvanix.test.com.gps.utils.DataHelper;
import evvanix.test.com.gps.utils.PreferenceStore;
import evvanix.test.com.gps.utils.ToastUtil;

public class HandBindingActivity extends BaseActivity implements View.OnClickListener {

    private TextView bindButton, titleView;
    private ImageView backButton, scanButton;
    EditText serialInput;

    String msg;
    String brandName;
    String modelName;
    DataHelper progressDialog;
    String color, frameNumber, series;
    /**
     * Holds at most one pending dismiss: each bind tap cancels the old timer before it schedules a
     * new one.
     */
    Timer timeoutTimer;
    /**
     * Read from the "carlist" extra in initViews and set to "2" when absent. Only "1" lets the
     * back arrow and back key finish without a dialog.
     */
    String carListType;
    Set<String> imeiSet;
    /**
     * Remembers the IMEI from the last what-50 message, so later steps can still see which device
     * bindDevice was called for.
     */
    String pendingImei;


    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread. Messages posted here from network callbacks can therefore touch views and
     * show toasts.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // what 50 expects msg.obj to be the IMEI String. It is stored in pendingImei and
                // sent on through bindDevice.
                case 50:
                    pendingImei = (String) msg.obj;
                    bindDevice(pendingImei);
                    break;
                // what 51 shows msg.obj as text, with string concatenation turning it into a
                // String; a null obj shows as "null".
                case 51:
                    Toast.makeText(HandBindingActivity.this, msg.obj + "", Toast.LENGTH_SHORT).show();
                    ToastUtil.show(getApplicationContext(), msg.obj + "");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Request code 1 is the one onActivityResult looks for to read the scanned text back
            // into the input.
            case R.id.scanning:
                Intent intents = new Intent();
                intents.setClass(HandBindingActivity.this, MipcaActivityCapture.class);
                intents.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intents, 1);
                break;
            case R.id.title_left:
                // With "1" the screen just closes. Otherwise the user confirms, and the positive
                // button starts LoginActivity without calling finish here, unlike the back-key
                // path in onKeyDown.
                if (carListType.equals("1")) {
                    finish();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("温馨提示");
                    builder.setMessage("是否返回到登录页");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(HandBindingActivity.this,
                                    LoginActivity.class);
                            startActivity(intent);
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
                break;
            case R.id.bingding:
                // The text is trimmed only for this emptiness check. buildQueryParams sends the
                // untrimmed text, so " 123 " goes to the server with its spaces.
                if (TextUtils.isEmpty(serialInput.getText().toString().trim())) {
                    ToastUtil.show(this, "请输入设备号");
                } else {
                    progressDialog.show(this, "", true, null);
                    // Cancelling first keeps repeated taps from leaving several timers alive. Each
                    // new one dismisses the dialog 10000 ms after the latest tap.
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
                    queryDeviceInfo();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Must run after setContentView, because every findViewById here searches the layout set in
     * onCreate. It also fixes carListType before any click or key can read it.
     */
    private void initViews() {

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("绑定设备");
        backButton = (ImageView) findViewById(R.id.title_left);
        backButton.setOnClickListener(this);
        serialInput = (EditText) findViewById(R.id.edit_text);

        bindButton = (TextView) findViewById(R.id.bingding);
        bindButton.setOnClickListener(this);
        scanButton = (ImageView) findViewById(R.id.scanning);
        scanButton.setOnClickListener(this);
        carListType = getIntent().getStringExtra("carlist");
        if (carListType == null) {
            carListType = "2";
        }

    }

    private void queryDeviceInfo() {
        // Builds the parameters at call time from the current input text. The response handler
        // gets this activity so it can reach the Handler and the other request methods.
        new AsyncHttpClient().post(ApiUrls.infoUrl, buildQueryParams(), new DeviceQueryResponseHandler(this));
    }

    private RequestParams buildMemberParams() {
        RequestParams params = new RequestParams();
        params.put("MEMBER_ID", MyApplication.memberId);
        Log.e("测试接口参数：", " " + MyApplication.memberId);
        return params;
    }

    final void loadMemberInfo() {
        new AsyncHttpClient().post(ApiUrls.memberInfoUrl, buildMemberParams(), new MemberInfoResponseHandler(this));
    }


    /**
     * Combines the global member id with the raw input text. Both are logged, so the log shows
     * exactly what was sent.
     */
    public RequestParams buildQueryParams() {
        RequestParams params = new RequestParams();
        params.put("MEMBER_ID", MyApplication.memberId);
        params.put("SERIAL_NUMBER", serialInput.getText().toString());
        System.out.println("蓝桥获取数据接口" + serialInput.getText().toString() + "memberId  " + MyApplication.memberId);
        return params;
    }

    /**
     * Sends brandName, modelName, color and frameNumber with whatever values they hold when this
     * runs, and takes the IMEI, member and session ids from MyApplication. BUY_TIME is today's
     * date from getCurrentDate. Every other field is a fixed literal sent as is.
     */
    public RequestParams buildVehicleParams() {
        RequestParams params = new RequestParams();
        params.put("BRAND_ID", "9688ebf4258644b583304c9eb902ad9e");
        params.put("MODEL_NAME", modelName);
        params.put("BRAND_NAME", brandName);
        params.put("IMEI", MyApplication.imei);
        params.put("MEMBER_ID", MyApplication.memberId);
        params.put("COLOR", color);
        params.put("VOLTAGE", "60");
        params.put("TIRE_SIZE", "20");
        params.put("LAT", "0.0");
        params.put("LON", "0.0");
        params.put("CAPACITY", "11");
        params.put("MOTOR_POWER", "1000");
        params.put("MAX_SPEED", "20");
        params.put("LOCATION", "11");
        params.put("FRAMENUM", frameNumber);
        params.put("BUY_TIME", getCurrentDate());
        params.put("DEALER", "33");
        params.put("DEALER_PHONE", "11");
        params.put("SESSION_ID", MyApplication.sessionId);
        return params;
    }

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns true only when the view is an EditText and the touch lies outside its window
     * rectangle. A null or non-EditText focus returns false, so the keyboard stays. Example: a
     * field at left 40, top 300, size 600 by 100 spans up to right 640 and bottom 400. A touch at
     * (50, 350) is inside; one at (50, 450) is outside. The comparisons are strict, so a touch
     * exactly on an edge such as x = 40 counts as outside.
     */
    private boolean isTouchOutside(View view, MotionEvent event) {
        boolean outside = false;
        if ((view != null) && ((view instanceof EditText))) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            if ((event.getX() > left) && (event.getX() < right) && (event.getY() > top) && (event.getY() < bottom))
                outside = false;
            else
                outside = true;
        }
        return outside;
    }

    protected void submitVehicle() {
        new AsyncHttpClient().post(ApiUrls.saveVehicleUrl, buildVehicleParams(), new SubmitVehicleResponseHandler(this));
    }

    private static String getCurrentDate() {
        // Formats as a four-digit year, two-digit month and two-digit day joined by hyphens, for
        // example 2000-01-02. A new formatter is made per call, so nothing is shared between
        // threads.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Acts only on the first finger down. Every event is still passed to super, so the tap
        // also reaches whatever view was touched.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View focused = getCurrentFocus();
            if (isTouchOutside(focused, event))
                hideKeyboard(focused.getWindowToken());
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: // back键
                // For "1", falls through to super.onKeyDown, which handles back in the usual way.
                // Otherwise it shows the dialog and returns true to consume the key, so the screen
                // stays open unless the user confirms. The confirm button then opens LoginActivity
                // and finishes this screen.
                if (carListType.equals("1")) {
                    finish();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("温馨提示");
                    builder.setMessage("是否返回到登录页");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(HandBindingActivity.this,
                                    LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Uses the IMEI passed in, not the input field, together with the session and member ids. The
     * type value is a fixed string. The log line prints the input text, which can differ from the
     * IMEI that is sent.
     */
    public RequestParams buildBindParams(String imei) {
        RequestParams params = new RequestParams();
        params.put("memberId", MyApplication.memberId);
        params.put("sessionId", MyApplication.sessionId);
        params.put("imei", imei);
        params.put("type", "bodyguard");
        System.out.println("绑定" + serialInput.getText().toString() + "memberId  " + MyApplication.memberId);
        return params;
    }

    /**
     * Building these parameters has a side effect: the IMEI is written to PreferenceStore under
     * "imei". The log shows MyApplication.imei, which this method does not update.
     */
    public RequestParams buildCheckParams(String imei) {
        RequestParams params = new RequestParams();
        params.put("IMEI", imei);
        PreferenceStore.getInstance().putString("imei", imei);
        System.out.println("是否存在车辆设置参数： IMEI  " + MyApplication.imei);
        return params;
    }

    final void bindDevice(String imei) {
        // The IMEI is also given to the response handler, so the reply can be tied to the device
        // that was sent.
        new AsyncHttpClient().post(ApiUrls.checkProductUrl, buildBindParams(imei), new BindDeviceResponseHandler(this, imei));
    }


    final void checkImeiRegistered(String imei) {
        new AsyncHttpClient().post(ApiUrls.checkVehicleUrl, buildCheckParams(imei), new CheckImeiResponseHandler(this));
    }

    /**
     * Setup order matters: the layout must be set before initViews looks up views, and
     * progressDialog must exist before the first bind tap uses it. The status-bar flag applies
     * only on KitKat and later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.hand_binding);
        progressDialog = new DataHelper(this);
        imeiSet = new LinkedHashSet<String>();
        initViews();
    }


    //扫描二维码的回调结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reacts only to request code 1 with RESULT_OK, and then expects data to carry a "result"
        // string. A non-empty result replaces the input text; an empty one leaves the input as it
        // was.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    Toast.makeText(getApplicationContext(), bundle.getString("result"), Toast.LENGTH_SHORT).show();
                    String scanResult = bundle.getString("result");
                    if (!scanResult.equals("")) {
                        serialInput.setText(scanResult);
                    }
                }
                break;
        }
    }

}
