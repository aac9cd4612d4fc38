/*
 * Handles the refresh-instruct answer for MyNaviActivity. A successful body is only printed to
 * standard output, and a failure shows a toast through navi.
 */
package evvanix.test.com.gps.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * The answer of the TRVBP08 refresh instruct: the device is asked to report; its state comes with the broadcast.
 */
class SettingCallback extends AsyncHttpResponseHandler {
    final MyNaviActivity navi;

    SettingCallback(MyNaviActivity navi) {
        this.navi = navi;
    }

    @Override
    public void onSuccess(String body) {
        super.onSuccess(body);
        System.out.println("刷新指令:" + body);
    }

    @Override
    public void onFailure(Throwable t, String msg) {
        super.onFailure(t, msg);
        navi.showToast("操作失败，请检查网络后重试");
    }
}
