/*
 * Settles a package inquiry for InquiryActivity. Both outcomes first cancel the activity's
 * timeoutTimer and dismiss its progressDialog, so neither outlives the request. The result then
 * goes to activity.handler as message 50 or 51.
 */
package evvanix.test.com.gps.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import org.json.JSONException;
import org.json.JSONObject;

import evvanix.test.com.gps.utils.ToastUtil;

/**
 * 套餐查询回调: message 50 with the answer, 51 when there is none.
 */
class PackageInquiryResponseHandler extends AsyncHttpResponseHandler {
    final InquiryActivity activity;

    PackageInquiryResponseHandler(InquiryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        activity.timeoutTimer.cancel();
        activity.progressDialog.dismiss();
        try {
            JSONObject json = new JSONObject(result);
            // Only result "1" returns early, carrying the parsed JSONObject. Another value, a
            // missing field or a malformed body all fall through to message 51.
            if ("1".equals(json.getString("result"))) {
                activity.handler.obtainMessage(50, json).sendToTarget();
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.handler.sendEmptyMessage(51);
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        activity.timeoutTimer.cancel();
        activity.progressDialog.dismiss();
        // A network failure also sends 51, so the activity handles it like an empty answer, and
        // then shows a toast as well.
        activity.handler.sendEmptyMessage(51);
        ToastUtil.show(activity, "操作失败，请检查网络后重试");
    }
}
