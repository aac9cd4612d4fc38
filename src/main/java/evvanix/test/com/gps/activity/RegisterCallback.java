/*
 * Handles the password-setting answer for PasswordActivity. Both outcomes dismiss dataHelper. The
 * server message is always toasted, and result "1" also stores the new password and closes the
 * screen.
 */
package evvanix.test.com.gps.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import org.json.JSONObject;

import evvanix.test.com.gps.utils.PreferenceStore;
import evvanix.test.com.gps.utils.ToastUtil;

class RegisterCallback extends AsyncHttpResponseHandler {
    final PasswordActivity activity;

    RegisterCallback(PasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        activity.dataHelper.dismiss();
        try {
            JSONObject json = new JSONObject(result);
            // The message is shown for success and failure alike, before result is checked.
            ToastUtil.show(activity, json.optString("message"));
            if (json.getString("result").equals("1")) {
                // The password is read, trimmed, from the field at answer time, not from what was
                // sent.
                PreferenceStore.getInstance().put("PASSWORD", activity.user_password.getText().toString().trim());
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        activity.dataHelper.dismiss();
        Toast.makeText(activity, "操作失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }
}
