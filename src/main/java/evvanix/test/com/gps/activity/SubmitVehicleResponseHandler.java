/*
 * Handles the server's answer to submitting a vehicle binding on HandBindingActivity. On result 1
 * it leaves the progress dialog open and hands over to loadMemberInfo; every other outcome closes
 * the dialog.
 */
package evvanix.test.com.gps.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import org.json.JSONObject;

import evvanix.test.com.gps.utils.ToastUtil;

class SubmitVehicleResponseHandler extends AsyncHttpResponseHandler {
    final HandBindingActivity activity;

    SubmitVehicleResponseHandler(HandBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        try {
            JSONObject json = new JSONObject(result);
            // A missing result field throws and lands in the catch, which closes the dialog
            // without a toast.
            if (json.getString("result").equals("1")) {
                activity.loadMemberInfo();
            } else {
                activity.progressDialog.dismiss();
                ToastUtil.show(activity, json.optString("message"));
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
