/*
 * Shows the outcome of an instruction sent from the About screen as a toast: a success text for
 * result "1", the answer's message otherwise, and the network-failure text when the request fails.
 */
package evvanix.test.com.gps.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import org.json.JSONException;
import org.json.JSONObject;

import evvanix.test.com.gps.utils.ToastUtil;

/**
 * 指令发送回调
 */
class InstructSendCallback extends AsyncHttpResponseHandler {
    final AboutActivity activity;

    InstructSendCallback(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        try {
            JSONObject json = new JSONObject(result);
            // A missing result key, or a missing message on a non-"1" result, throws
            // JSONException. It is only logged, so no toast appears.
            ToastUtil.show(activity, json.getString("result").equals("1") ? "指令发送成功" : json.getString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        ToastUtil.show(activity, "操作失败，请检查网络后重试");
    }
}
