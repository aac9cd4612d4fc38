/*
 * Receives the polling timer's message from InstructCallback; the message's content is ignored.
 */
package evvanix.test.com.gps.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Each tick of the screen's timer asks for the device state while the screen lives.
 */
class MainHandler extends Handler {
    final EvvanixMainActivity activity;

    MainHandler(EvvanixMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The timer keeps ticking after the screen goes inactive, but this check sends no state
        // request while active is false.
        if (activity.active) {
            activity.sendSession();
        }
    }
}
