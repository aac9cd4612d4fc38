/*
 * After the device list screen has reported a device, opens the main screen when the check answers
 * "1" and the binding screen otherwise. A failed request only shows a toast.
 */
package evvanix.test.com.gps.activity;

import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import org.json.JSONObject;

class ImeiCheckResponseHandler extends AsyncHttpResponseHandler {
    final ImeiListActivity activity;

    ImeiCheckResponseHandler(ImeiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        try {
            if (new JSONObject(result).getString("result").equals("1")) {
                // CLEAR_TASK with NEW_TASK drops every screen of the task, so the main screen
                // becomes its only screen and back leaves the app.
                activity.startActivity(new Intent(activity, EvvanixMainActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
                activity.finish();
            } else {
                // The list screen stays open underneath on this path, and the binding screen
                // receives the carlist extra "1".
                activity.startActivity(new Intent(activity, HandBindingActivity.class).putExtra("carlist", "1"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        Toast.makeText(activity, "操作失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }
}
