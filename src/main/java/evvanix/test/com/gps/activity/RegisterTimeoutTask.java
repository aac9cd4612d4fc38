/*
 * Closes PasswordActivity's dataHelper wait when the timer fires, so the wait ends even without an
 * answer.
 */
package evvanix.test.com.gps.activity;

import java.util.TimerTask;

class RegisterTimeoutTask extends TimerTask {
    final PasswordActivity activity;

    RegisterTimeoutTask(PasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dataHelper.dismiss();
    }
}
