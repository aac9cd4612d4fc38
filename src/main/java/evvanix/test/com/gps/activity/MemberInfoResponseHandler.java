/*
 * Handles the answer to binding a typed-in device on the hand binding screen.
 */
package evvanix.test.com.gps.activity;

import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import org.json.JSONObject;

import evvanix.test.com.gps.application.MyApplication;
import evvanix.test.com.gps.utils.PreferenceStore;
import evvanix.test.com.gps.utils.ToastUtil;

class MemberInfoResponseHandler extends AsyncHttpResponseHandler {
    final HandBindingActivity activity;

    MemberInfoResponseHandler(HandBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        // The progress dialog closes first on every answer, including an unreadable one.
        activity.progressDialog.dismiss();
        try {
            JSONObject json = new JSONObject(result);
            if (json.getString("result").equals("1")) {
                // pendingImei becomes the current device only after the server accepts it, so a
                // rejected number never replaces MyApplication.imei or the stored imei.
                MyApplication.imei = activity.pendingImei;
                PreferenceStore.getInstance().put("imei", MyApplication.imei);
                // CLEAR_TASK with NEW_TASK makes the main screen the only screen of the task, so
                // back does not return to binding or login.
                activity.startActivity(new Intent(activity, EvvanixMainActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
                activity.finish();
            } else {
                // On a rejection the screen stays open and pendingImei is unchanged, so the user
                // can correct the number and retry.
                ToastUtil.show(activity, json.optString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        activity.progressDialog.dismiss();
        Toast.makeText(activity, "操作失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }
}
