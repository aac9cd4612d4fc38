package evvanix.test.com.gps.activity;

import org.json.JSONException;
import org.json.JSONObject;

import evvanix.test.com.gps.utils.ToastUtil;

/**
 * 指令发送回调
 */
class UserInfoCallback extends com.a.a.a.f {
    final AboutActivity activity;

    UserInfoCallback(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String result) {
        super.a(result);
        try {
            JSONObject json = new JSONObject(result);
            ToastUtil.show(activity, json.getString("result").equals("1") ? "指令发送成功" : json.getString("message"));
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
