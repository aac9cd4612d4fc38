/*
 * Starts a WeChat payment for PayActivity and also acts as the HTTP callback for the order
 * request. A click disables the button, shows the waiting text, arms payTimeoutTask for 10 seconds
 * and posts MEMBER_ID and IMEI to getOfPayUrl. The disabled button marks the attempt as pending.
 * PayResultHandler re-enables it on every outcome, the timeout included, and onSuccess reads it to
 * drop late answers. Every path ends in one message, 0 or 1, to payResultHandler.
 */
package evvanix.test.com.gps.activity;

import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelpay.PayReq;

import org.json.JSONException;
import org.json.JSONObject;

import evvanix.test.com.gps.R;
import evvanix.test.com.gps.api.ApiUrls;
import evvanix.test.com.gps.application.MyApplication;

/**
 * The pay button: asks the server for an order, then hands it to WeChat. It is also the order's callback.
 */
class PayButtonClickListener extends AsyncHttpResponseHandler implements View.OnClickListener {
    final PayActivity activity;

    PayButtonClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // While the button is disabled, a second click cannot start a parallel order.
        view.setEnabled(false);
        ((TextView) activity.findViewById(R.id.pay_state)).setText("正在支付…");
        RequestParams params = new RequestParams();
        params.put("MEMBER_ID", MyApplication.memberId);
        params.put("IMEI", MyApplication.imei);
        // The timeout is armed before the request goes out, so even an answer that never comes
        // ends the attempt after 10000 ms.
        activity.payResultHandler.postDelayed(activity.payTimeoutTask, 10000);
        new AsyncHttpClient().post(ApiUrls.getOfPayUrl, params, this);
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        // The button is enabled again once the wait has timed out: a late order is not paid.
        if (activity.findViewById(R.id.appay_btn).isEnabled()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            // A result other than "1" reports the server's message as a failure, through message
            // 0.
            if (!"1".equals(json.getString("result"))) {
                activity.payResultHandler.obtainMessage(0, json.getString("message")).sendToTarget();
                return;
            }
            PayReq req = new PayReq();
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.packageValue = json.getString("package");
            // All seven fields are read with getString, so a missing one throws and ends in 支付未完成
            // below.
            req.sign = json.getString("sign");
            // A true return from sendReq is treated as success, and message 1 carries MONEY to the
            // success screen. A false return falls through to 支付未完成.
            if (activity.wxApi.sendReq(req)) {
                activity.payResultHandler.obtainMessage(1, json.getString("MONEY")).sendToTarget();
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is reached when sendReq returns false or the JSON cannot be read.
        activity.payResultHandler.obtainMessage(0, "支付未完成").sendToTarget();
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        // A network failure still ends the attempt through message 0, which re-enables the button.
        activity.payResultHandler.obtainMessage(0, "操作失败，请检查网络后重试").sendToTarget();
    }
}
