/*
 * Posted by PayButtonClickListener with a 10 s delay. It reports 支付超时，请重试 as message 0, which
 * re-enables the button, so a late order answer is then ignored.
 */
package evvanix.test.com.gps.activity;

/**
 * Ends the wait for the order when no answer came in time.
 */
class PayTimeoutTask implements Runnable {
    final PayActivity activity;

    PayTimeoutTask(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.payResultHandler.obtainMessage(0, "支付超时，请重试").sendToTarget();
    }
}
