/*
 * Login form: it checks that the phone number and password are filled in, stores them with
 * PreferenceStore and opens the device list screen. That screen's LoginResponseHandler handles the
 * login answer and, on a rejection, returns here with CLEAR_TOP and SINGLE_TOP.
 */
package evvanix.test.com.gps.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import evvanix.test.com.gps.R;
import evvanix.test.com.gps.utils.PreferenceStore;
import evvanix.test.com.gps.utils.ToastUtil;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    EditText nameInput, passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_login);
        ((TextView) findViewById(R.id.title)).setText("登录");
        findViewById(R.id.title_left).setOnClickListener(this);
        findViewById(R.id.login).setOnClickListener(this);
        nameInput = (EditText) findViewById(R.id.login_name);
        passwordInput = (EditText) findViewById(R.id.login_password);
    }

    /**
     * One listener serves both buttons: the back arrow closes the screen, and any other view id is
     * treated as the login button.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left) {
            finish();
            return;
        }
        // Trimmed values are checked and stored, so "  " counts as empty and leading or trailing
        // spaces never reach the preferences.
        String name = nameInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        // The name is checked first, so with both fields empty only the phone number prompt shows.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(this, "请输入手机号");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.show(this, "请输入密码");
        } else {
            // The name is stored twice, under LOGINNAME and phone, so both keys hold the same
            // value after a login.
            PreferenceStore.getInstance().putString("LOGINNAME", name);
            PreferenceStore.getInstance().putString("PASSWORD", password);
            PreferenceStore.getInstance().putString("phone", name);
            // This screen is not finished, so back from the list returns to the form.
            startActivity(new Intent(this, ImeiListActivity.class));
        }
    }
}
