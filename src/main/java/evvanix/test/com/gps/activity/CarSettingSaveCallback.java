package evvanix.test.com.gps.activity;

import org.json.JSONObject;

import evvanix.test.com.gps.utils.ToastUtil;

class CarSettingSaveCallback extends com.a.a.a.f {
    final CarSettingModifyActivity activity;

    CarSettingSaveCallback(CarSettingModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String result) {
        super.a(result);
        try {
            ToastUtil.show(activity, new JSONObject(result).optString("message"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(Throwable throwable, String s) {
        super.a(throwable, s);
        ToastUtil.show(activity, "操作失败，请检查网络后重试");
    }
}
