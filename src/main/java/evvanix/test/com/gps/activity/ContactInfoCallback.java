/*
 * Loads the contact page for the about-us screen. On a success result the content string is
 * rendered as HTML in the activity's web view; otherwise the server's message is toasted.
 */
package evvanix.test.com.gps.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import org.json.JSONException;
import org.json.JSONObject;

import evvanix.test.com.gps.utils.ToastUtil;

/**
 * 联系方式回调：把返回的 HTML 显示在网页视图里
 */
class ContactInfoCallback extends AsyncHttpResponseHandler {
    final AboutUsActivity activity;

    ContactInfoCallback(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        try {
            JSONObject json = new JSONObject(result);
            if (json.getString("result").equals("1")) {
                // The content is rendered as UTF-8 HTML, with neither a base URL nor a history URL
                // given.
                activity.webView.loadDataWithBaseURL(null, json.getString("content"), "text/html", "utf-8", null);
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
