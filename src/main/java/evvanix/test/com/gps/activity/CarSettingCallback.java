/*
 * Fills the vehicle-details screen from the get-vehicle reply. Each key of the pd object is copied
 * into the field at the same index.
 */
package evvanix.test.com.gps.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import org.json.JSONObject;

import evvanix.test.com.gps.utils.ToastUtil;

class CarSettingCallback extends AsyncHttpResponseHandler {
    final CarSettingModifyActivity activity;

    CarSettingCallback(CarSettingModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        try {
            JSONObject json = new JSONObject(result);
            // A result other than "1" shows the server's message and leaves the fields unchanged.
            if (!json.getString("result").equals("1")) {
                ToastUtil.show(activity, json.optString("message"));
                return;
            }
            JSONObject pd = json.getJSONObject("pd");
            for (int k = 0; k < CarSettingModifyActivity.KEYS.length; k++) {
                // KEYS and fields share indices. optString writes an empty string into a field
                // whose key is missing from pd.
                activity.fields[k].setText(pd.optString(CarSettingModifyActivity.KEYS[k]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        ToastUtil.show(activity, "操作失败，请检查网络后重试");
    }
}
