package evvanix.test.com.gps.activity;

import org.json.JSONException;
import org.json.JSONObject;

import evvanix.test.com.gps.utils.ToastUtil;

/**
 * 联系方式回调：把返回的 HTML 显示在网页视图里
 */
class ContactInfoCallback extends com.a.a.a.f {
    final AboutUsActivity activity;

    ContactInfoCallback(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String result) {
        super.a(result);
        try {
            JSONObject json = new JSONObject(result);
            if (json.getString("result").equals("1")) {
                activity.webView.loadDataWithBaseURL(null, json.getString("content"), "text/html", "utf-8", null);
            } else {
                ToastUtil.show(activity, json.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(Throwable throwable, String s) {
        super.a(throwable, s);
        ToastUtil.show(activity, "操作失败，请检查网络后重试");
    }
}
