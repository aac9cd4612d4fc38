/*
 * Finishes the add-contact request. Both outcomes cancel the timeout timer and dismiss the
 * progress dialog, then toast either the server's message or a network error.
 */
package evvanix.test.com.gps.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import org.json.JSONException;
import org.json.JSONObject;

import evvanix.test.com.gps.utils.ToastUtil;

/**
 * 添加用车人回调
 */
class ContactCallback extends AsyncHttpResponseHandler {
    final AddContactsActivity activity;

    ContactCallback(AddContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        // Cancelling the timer first keeps ContactTimeoutTask from running after the reply has
        // already arrived.
        activity.timeoutTimer.cancel();
        activity.progressDialog.dismiss();
        try {
            ToastUtil.show(activity, new JSONObject(result).getString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        activity.timeoutTimer.cancel();
        activity.progressDialog.dismiss();
        ToastUtil.show(activity, "操作失败，请检查网络后重试");
    }
}
