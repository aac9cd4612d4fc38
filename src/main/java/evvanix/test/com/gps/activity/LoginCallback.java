/*
 * First step of the main screen's refresh: a new login whose accepted answer leads to reportImei
 * for the current device.
 */
package evvanix.test.com.gps.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import org.json.JSONObject;

import evvanix.test.com.gps.application.MyApplication;
import evvanix.test.com.gps.utils.PreferenceStore;
import evvanix.test.com.gps.utils.ToastUtil;

/**
 * Keeps the renewed member and session, then checks the device.
 */
class LoginCallback extends AsyncHttpResponseHandler {
    final EvvanixMainActivity activity;

    LoginCallback(EvvanixMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        try {
            JSONObject json = new JSONObject(result);
            // On "1", memberId is assigned before sessionId is read. An answer without sessionId
            // therefore replaces MyApplication.memberId, while nothing reaches PreferenceStore and
            // reportImei is not called; the exception is only logged.
            if (json.getString("result").equals("1")) {
                MyApplication.memberId = json.getString("memberId");
                MyApplication.sessionId = json.getString("sessionId");
                // The values go both to the MyApplication fields that later requests use and to
                // PreferenceStore under the same key names.
                PreferenceStore.getInstance().put("memberId", MyApplication.memberId);
                PreferenceStore.getInstance().put("sessionId", MyApplication.sessionId);
                // The device reported is MyApplication.imei, for example the one
                // MemberInfoResponseHandler set after a successful binding.
                activity.reportImei(MyApplication.imei);
            } else {
                ToastUtil.show(activity, json.optString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        ToastUtil.show(activity, "操作失败，请检查网络后重试");
    }
}
