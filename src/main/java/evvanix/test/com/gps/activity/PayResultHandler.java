/*
 * Settles a payment attempt on the main thread. Every message cancels the pending timeout and
 * re-enables the pay button. Message 1 then opens the success screen, and message 0 shows its text
 * as the state and as a toast.
 */
package evvanix.test.com.gps.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import evvanix.test.com.gps.R;
import evvanix.test.com.gps.utils.ToastUtil;

/**
 * The outcome of a payment: what 1 = paid (obj the money), 0 = not paid (obj the text to show).
 */
class PayResultHandler extends Handler {
    final PayActivity activity;

    PayResultHandler(PayActivity activity) {
        // Binding to the main looper lets handleMessage touch views, even when messages are sent
        // from HTTP or timer callbacks.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Removing the timeout first keeps a result that arrives in time from being followed by
        // 支付超时. Re-enabling the button marks the attempt as over for onSuccess.
        removeCallbacks(activity.payTimeoutTask);
        activity.findViewById(R.id.appay_btn).setEnabled(true);
        if (msg.what == 1) {
            Intent intent = new Intent(activity, PaymentSuccessActivity.class);
            intent.putExtra("money", (String) msg.obj);
            intent.putExtra("pay_type", "微信支付");
            activity.startActivity(intent);
            // Finishing here means going back from the success screen does not return to the pay
            // screen.
            activity.finish();
        } else {
            ((TextView) activity.findViewById(R.id.pay_state)).setText((String) msg.obj);
            ToastUtil.show(activity, (String) msg.obj);
        }
    }
}
