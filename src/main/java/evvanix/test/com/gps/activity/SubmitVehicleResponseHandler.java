package evvanix.test.com.gps.activity;

import android.widget.Toast;

import org.json.JSONObject;

import evvanix.test.com.gps.utils.ToastUtil;

class SubmitVehicleResponseHandler extends com.a.a.a.f {
    final HandBindingActivity activity;

    SubmitVehicleResponseHandler(HandBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String s) {
        super.a(s);
        try {
            JSONObject json = new JSONObject(s);
            if (json.getString("result").equals("1")) {
                activity.loadMemberInfo();
            } else {
                activity.progressDialog.dismiss();
                ToastUtil.show(activity, json.optString("message"));
            }
        } catch (Exception e) {
            activity.progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    @Override
    public void a(Throwable throwable, String s) {
        super.a(throwable, s);
        activity.progressDialog.dismiss();
        Toast.makeText(activity, "操作失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }
}
