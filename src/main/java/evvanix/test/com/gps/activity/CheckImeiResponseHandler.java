/*
 * Handles the IMEI check's reply in the hand-binding flow. The reply either loads the member info
 * or records the pending IMEI and submits the vehicle.
 */
package evvanix.test.com.gps.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import org.json.JSONObject;

import evvanix.test.com.gps.application.MyApplication;

class CheckImeiResponseHandler extends AsyncHttpResponseHandler {
    final HandBindingActivity activity;

    CheckImeiResponseHandler(HandBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        try {
            if (new JSONObject(result).getString("result").equals("1")) {
                activity.loadMemberInfo();
            } else {
                // On any result other than "1", the pending IMEI becomes the app-wide
                // MyApplication.imei first, and then the vehicle is submitted.
                MyApplication.imei = activity.pendingImei;
                activity.submitVehicle();
            }
        } catch (Exception e) {
            // Both success paths leave the progress dialog open; only an error or a failure closes
            // it here.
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
