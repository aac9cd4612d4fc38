/*
 * Handles the server reply to an instruct check and reports the outcome to HomePageFragment as a
 * message code on its refreshHandler: 10 when the command ran, 20 when it has not, and 30 on a
 * network failure.
 */
package evvanix.test.com.gps.fragment;

import com.loopj.android.http.AsyncHttpResponseHandler;
import org.json.JSONObject;

import evvanix.test.com.gps.utils.LoadingDialog;

class InstructCheckCallback extends AsyncHttpResponseHandler {
    final HomePageFragment homeFragment;

    InstructCheckCallback(HomePageFragment fragment) {
        super();
        this.homeFragment = fragment;
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        System.out.println("setInstructMain2:" + s);
        try {
            JSONObject json = new JSONObject(s);
            String result = json.getString("result");
            // Only the string 1 counts as executed and dismisses the loading dialog; any other
            // value, such as 0, posts 20 and leaves the dialog showing.
            if (result.equals("1")) {
                LoadingDialog.dismiss();
                homeFragment.refreshHandler.obtainMessage(10).sendToTarget();//执行成功
                System.out.println("执行成功");
            } else {
                homeFragment.refreshHandler.obtainMessage(20).sendToTarget();
            }
        } catch (Exception e) {
            // A reply that is not JSON, or that lacks result, posts no message at all.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
        homeFragment.refreshHandler.obtainMessage(30).sendToTarget();
    }
}
