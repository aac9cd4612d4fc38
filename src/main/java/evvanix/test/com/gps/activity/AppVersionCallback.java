package evvanix.test.com.gps.activity;

import org.json.JSONException;
import org.json.JSONObject;

import evvanix.test.com.gps.utils.ToastUtil;

/**
 * 最新应用版本回调
 */
class AppVersionCallback extends com.a.a.a.f {
    final AboutActivity activity;

    AppVersionCallback(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String result) {
        super.a(result);
        try {
            JSONObject json = new JSONObject(result);
            if (json.getString("result").equals("1")) {
                String version = json.getString("VERSION");
                activity.memo = json.optString("MEMO");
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
    public void a(Throwable throwable, String s) {
        super.a(throwable, s);
        ToastUtil.show(activity, "操作失败，请检查网络后重试");
    }
}
