/*
 * Handles the device-query reply on the hand-binding screen. On success it copies the brand,
 * model, colour and frame number onto the activity, then posts message 50 carrying the IMEI to its
 * handler. Otherwise it closes the dialog and posts message 51 carrying the server's message.
 */
package evvanix.test.com.gps.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import org.json.JSONObject;

class DeviceQueryResponseHandler extends AsyncHttpResponseHandler {
    final HandBindingActivity activity;

    DeviceQueryResponseHandler(HandBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        try {
            JSONObject json = new JSONObject(result);
            if (json.getString("result").equals("1")) {
                // The details are stored before the message is posted, so the handler can read
                // them when it runs.
                activity.brandName = json.optString("BRAND_NAME");
                activity.modelName = json.optString("MODEL_NAME");
                activity.color = json.optString("COLOR");
                activity.frameNumber = json.optString("FRAMENUM");
                // Unlike the other branches, success leaves the progress dialog open.
                activity.handler.obtainMessage(50, json.getString("IMEI")).sendToTarget();
            } else {
                activity.progressDialog.dismiss();
                activity.handler.obtainMessage(51, json.optString("message")).sendToTarget();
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
