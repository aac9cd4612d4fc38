/*
 * Handles the login answer on the device list screen. A rejected login goes back to LoginActivity;
 * an accepted one stores the session and rebuilds the device list, then opens the binding screen
 * when no device is bound or moves on to loadTodayMileage. The progress dialog is dismissed on
 * every path that stops here; only the loadTodayMileage path leaves it open.
 */
package evvanix.test.com.gps.activity;

import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import org.json.JSONArray;
import org.json.JSONObject;

import evvanix.test.com.gps.application.MyApplication;
import evvanix.test.com.gps.utils.PreferenceStore;
import evvanix.test.com.gps.utils.ToastUtil;

class LoginResponseHandler extends AsyncHttpResponseHandler {
    final ImeiListActivity activity;

    LoginResponseHandler(ImeiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        try {
            JSONObject json = new JSONObject(result);
            if (!json.getString("result").equals("1")) {
                activity.progressDialog.dismiss();
                ToastUtil.show(activity, json.optString("message"));
                // CLEAR_TOP with SINGLE_TOP returns to an existing LoginActivity in the task
                // instead of stacking a new one, and this screen finishes.
                activity.startActivity(new Intent(activity, LoginActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                activity.finish();
                return;
            }
            MyApplication.memberId = json.getString("memberId");
            MyApplication.sessionId = json.getString("sessionId");
            PreferenceStore.getInstance().put("memberId", MyApplication.memberId);
            PreferenceStore.getInstance().put("sessionId", MyApplication.sessionId);
            JSONArray list = json.optJSONArray("varList");
            // The list is cleared first so that a repeated login does not duplicate entries. A
            // missing varList makes optJSONArray return null and the loop not run, so an answer
            // without varList counts as no bound device.
            activity.imeis.clear();
            for (int i = 0; list != null && i < list.length(); i++) {
                // An entry without IMEI throws. The catch then dismisses the dialog, and the list
                // keeps only the entries read before that entry.
                activity.imeis.add(list.getJSONObject(i).getString("IMEI"));
            }
            if (activity.imeis.isEmpty()) {
                activity.progressDialog.dismiss();
                activity.startActivity(new Intent(activity, HandBindingActivity.class));
                activity.finish();
            } else {
                activity.loadTodayMileage();
            }
        } catch (Exception e) {
            activity.progressDialog.dismiss();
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
