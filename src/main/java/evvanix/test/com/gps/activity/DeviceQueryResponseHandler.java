package evvanix.test.com.gps.activity;

import android.widget.Toast;

import org.json.JSONObject;

class DeviceQueryResponseHandler extends com.a.a.a.f {
    final HandBindingActivity activity;

    DeviceQueryResponseHandler(HandBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String s) {
        super.a(s);
        try {
            JSONObject json = new JSONObject(s);
            if (json.getString("result").equals("1")) {
                activity.brandName = json.optString("BRAND_NAME");
                activity.modelName = json.optString("MODEL_NAME");
                activity.color = json.optString("COLOR");
                activity.frameNumber = json.optString("FRAMENUM");
                activity.handler.obtainMessage(50, json.getString("IMEI")).sendToTarget();
            } else {
                activity.progressDialog.dismiss();
                activity.handler.obtainMessage(51, json.optString("message")).sendToTarget();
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
