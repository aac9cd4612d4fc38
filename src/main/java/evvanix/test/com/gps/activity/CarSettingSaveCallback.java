/*
 * Reports the result of saving vehicle details. The server's message is toasted whatever the
 * result code, and a network failure gives a fixed error toast.
 */
package evvanix.test.com.gps.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import org.json.JSONObject;

import evvanix.test.com.gps.utils.ToastUtil;

class CarSettingSaveCallback extends AsyncHttpResponseHandler {
    final CarSettingModifyActivity activity;

    CarSettingSaveCallback(CarSettingModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        try {
            // optString gives an empty message when the key is absent; only a reply that is not
            // valid JSON is caught and logged.
            ToastUtil.show(activity, new JSONObject(result).optString("message"));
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
