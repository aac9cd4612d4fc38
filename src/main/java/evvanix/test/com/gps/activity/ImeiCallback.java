/*
 * Receives the answer to the main screen's device report and moves on to the battery read.
 */
package evvanix.test.com.gps.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import evvanix.test.com.gps.utils.ToastUtil;

/**
 * The device's vehicle check answered: its battery is read next. A device without saved vehicle
 * details has no battery values, and the refresh goes on without them.
 */
class ImeiCallback extends AsyncHttpResponseHandler {
    final EvvanixMainActivity activity;

    ImeiCallback(EvvanixMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        // The body is never read: any answer that arrives, whatever its result, leads to
        // sendInstruct, whose answer InstructCallback handles. Only a failed request stops the
        // chain, with a toast.
        activity.sendInstruct();
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        ToastUtil.show(activity, "操作失败，请检查网络后重试");
    }
}
