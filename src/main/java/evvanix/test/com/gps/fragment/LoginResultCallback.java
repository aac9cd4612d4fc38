/*
 * HTTP response handler for MineFragment. When the server's result is "1", it starts
 * EvvanixMainActivity in a fresh task and blanks the stored memberId, sessionId and imei in both
 * PreferenceStore and the MyApplication static fields. Any other result only shows the server's
 * message. A network failure shows a generic retry toast while the fragment is attached.
 */
package evvanix.test.com.gps.fragment;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import org.json.JSONException;
import org.json.JSONObject;

import evvanix.test.com.gps.activity.EvvanixMainActivity;
import evvanix.test.com.gps.application.MyApplication;
import evvanix.test.com.gps.utils.PreferenceStore;
import evvanix.test.com.gps.utils.ToastUtil;

class LoginResultCallback extends AsyncHttpResponseHandler {
    final MineFragment fragment;

    LoginResultCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        Log.i("", "测试接口111:" + result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getString("result").equals("1")) {
                Intent intent1 = new Intent(fragment.getActivity(), EvvanixMainActivity.class);
                // Combining CLEAR_TASK with NEW_TASK removes every activity in the current task,
                // so Back cannot return to the screens that were open before.
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.startActivity(intent1);
                // Both the persisted and the in-memory copies are set to an empty string, so code
                // reading from either source sees the same cleared values.
                PreferenceStore.getInstance().put("memberId", "");
                PreferenceStore.getInstance().put("sessionId", "");
                PreferenceStore.getInstance().put("imei", "");
                MyApplication.memberId = MyApplication.sessionId = MyApplication.imei = "";
                ToastUtil.show(fragment.getActivity(), jsonObject.getString("message"));
            } else {
                ToastUtil.show(fragment.getActivity(), jsonObject.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), "操作失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
