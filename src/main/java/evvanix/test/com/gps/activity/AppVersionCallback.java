/*
 * Handles the latest-version reply for the about screen. On success it saves the memo and adds a
 * note to the version label. Otherwise it toasts the server's message, or a network error on
 * failure.
 */
package evvanix.test.com.gps.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import org.json.JSONException;
import org.json.JSONObject;

import evvanix.test.com.gps.utils.ToastUtil;

/**
 * 最新应用版本回调
 */
class AppVersionCallback extends AsyncHttpResponseHandler {
    final AboutActivity activity;

    AppVersionCallback(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        try {
            JSONObject json = new JSONObject(result);
            if (json.getString("result").equals("1")) {
                String version = json.getString("VERSION");
                activity.memo = json.optString("MEMO");
                // The server's version is compared with the label's whole current text, so the
                // label must hold only the version string. A match adds the up-to-date note; a
                // mismatch adds the server's version in brackets.
                String current = activity.mApp_Code_Text.getText().toString();
                activity.mApp_Code_Text.setText(current + (version.equals(current) ? "（已是最新版本）" : "（最新版本：" + version + "）"));
            } else {
                ToastUtil.show(activity, json.getString("message"));
            }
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
