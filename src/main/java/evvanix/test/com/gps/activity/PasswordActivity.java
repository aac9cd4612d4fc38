/*
 * Lets the user type a password twice and submits it for registration. initView masks both inputs
 * and wires the back and next buttons. submitRegistration checks the inputs in a fixed order,
 * shows a progress dialog, arms a ten-second RegisterTimeoutTask and posts MEMBER_ID, the stored
 * phone and the password to saveUserUrl. Touches outside the focused EditText hide the soft
 * keyboard.
 */
package evvanix.test.com.gps.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.Timer;

import evvanix.test.com.gps.R;
import evvanix.test.com.gps.api.ApiUrls;
import evvanix.test.com.gps.application.MyApplication;
import evvanix.test.com.gps.utils.DataHelper;
import evvanix.test.com.gps.utils.PasswordChecker;
import evvanix.test.com.gps.utils.PreferenceStore;
import evvanix.test.com.gps.utils.ToastUtil;

public class PasswordActivity extends BaseActivity implements View.OnClickListener{

    private ImageView back;
    private TextView next;
    private CheckBox display_password;
    EditText user_password;
    EditText user_number;
    DataHelper dataHelper;
    /**
     * Holds the pending registration timeout; it is replaced on each submit and cancelled in
     * onDestroy.
     */
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // Translucent status bar
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activitu_password);
        dataHelper=new  DataHelper(this);
        initView();
    }



    /**
     * 如果当前的点击处是 EditText 的区域，忽略它。避免收起软键盘
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch lies outside its
        // window bounds; a null or non-EditText view gives false. Bounds are exclusive: for an
        // EditText at (40, 200) sized 300 by 50, a touch at x 40 or y 250 counts as outside.
        if (v != null && v instanceof EditText) {
            int[] eventCoords = {0, 0};
            v.getLocationInWindow(eventCoords);
            int leftBorder = eventCoords[0];
            int topBorder = eventCoords[1];
            int rightBorder = leftBorder + v.getWidth();
            int bottomBorder =  topBorder + v.getHeight();
            if (event.getX() > leftBorder && event.getX() < rightBorder
                    && event.getY() > topBorder && event.getY() < bottomBorder) {
                return false;
            }

            return true;
        }
        return false;
    }


    /**
     * 点击 EditText 之外的区域，隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev){
        // Only the down event of each gesture is checked. The event always reaches super
        // afterwards, so the touch still goes to its target.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                // v is non-null here, because isTouchOutsideEditText returns false for null.
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.title_left);
        next=(TextView) findViewById(R.id.next_password);
        user_number=(EditText) findViewById(R.id.user_number);
        user_password=(EditText) findViewById(R.id.user_password);
        display_password=(CheckBox) findViewById(R.id.display_password);
        back.setOnClickListener(this);
        next.setOnClickListener(this);

        // Both inputs start masked; display_password gets a PasswordVisibilityListener built
        // around this activity.
        user_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        user_number.setTransformationMethod(PasswordTransformationMethod.getInstance());
        display_password.setOnCheckedChangeListener(new PasswordVisibilityListener(this));

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.title_left:
                this.finish();
                break;
            case R.id.next_password:
                submitRegistration();

                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending RegisterTimeoutTask from firing after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    private void sendRegister() {
        new AsyncHttpClient().post(ApiUrls.saveUserUrl, this.buildRegisterParams(), new RegisterCallback(this));
    }
    /**
     * Checks run in order and stop at the first failure with a toast: first field empty, second
     * field empty, PasswordChecker rejecting the untrimmed second field, first field over 16
     * characters, and trimmed values differing. The length check counts untrimmed text, so 16
     * characters plus a trailing space gives 17 and is rejected. Only when every check passes does
     * it show progress and send.
     */
    private void submitRegistration() {
        if(TextUtils.isEmpty(user_number.getText().toString().trim())){
            ToastUtil.show(this, "请填写密码");
        }else if (TextUtils.isEmpty(user_password.getText().toString().trim())) {
            ToastUtil.show(this, "请确认密码");
        }else if(!PasswordChecker.isValid(user_password.getText().toString())){
            ToastUtil.show(this, "密码不符合规范");
        }else if(user_number.length()>16){
            ToastUtil.show(this, "账号得小于16个字符");
        }else if(!user_number.getText().toString().trim().equals(user_password.getText().toString().trim())){
                ToastUtil.show(this,"密码不一致");
        }else {
            dataHelper.show(this,"",true, null);
            // Cancelling any earlier timer first keeps at most one timeout pending across repeated
            // submits.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            // Scheduled before the request goes out, so the 10,000 ms timeout covers the whole
            // request.
            timer.schedule(new RegisterTimeoutTask(this), 10 * 1000);
            sendRegister();
        }
    }

    /**
     * Sends the trimmed second field as PASSWORD; the first field is only used for validation.
     * Phone defaults to an empty string when none is saved.
     */
    public RequestParams buildRegisterParams() {
        String phone = PreferenceStore.getInstance().getString("phone","");
        RequestParams params = new RequestParams();
        params.put("MEMBER_ID",MyApplication.memberId);
        params.put("USER_NAME",phone);
        params.put("PASSWORD", user_password.getText().toString().trim());
        return params;
    }
}
