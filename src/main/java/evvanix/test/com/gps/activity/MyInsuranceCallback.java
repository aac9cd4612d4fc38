/*
 * Fills the insurance screen from the insPayUrl answer, or shows the network-failure toast when
 * the request fails.
 */
package evvanix.test.com.gps.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import org.json.JSONException;
import org.json.JSONObject;

import evvanix.test.com.gps.utils.ToastUtil;

class MyInsuranceCallback extends AsyncHttpResponseHandler {
    final MyInsuranceActivity activity;

    MyInsuranceCallback(MyInsuranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        try {
            JSONObject json = new JSONObject(result);
            // A rejection shows its message inside infoView instead of as a toast, and url stays
            // null.
            if (!"1".equals(json.getString("result"))) {
                activity.infoView.setText(json.getString("message"));
                return;
            }
            // All five fields are read before setText runs, so one missing key throws and leaves
            // infoView unchanged; an answer without MONEY, for example, shows nothing new.
            activity.infoView.setText("保险公司：" + json.getString("INS_COMPANY")
                    + "\n保单号：" + json.getString("INS_NO")
                    + "\n生效时间：" + json.getString("START_TIME")
                    + "\n到期时间：" + json.getString("END_TIME")
                    + "\n保费：" + json.getString("MONEY") + "元");
            // url is read after the text is set, so an answer with all five fields but no url
            // shows the policy while the clauses row keeps its toast.
            activity.url = json.getString("url");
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
