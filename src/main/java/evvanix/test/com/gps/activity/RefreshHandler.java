/*
 * Runs MyNaviActivity's refreshes on the main looper, whether they are triggered by
 * RefreshTimerTask (10) or the refresh button (20).
 */
package evvanix.test.com.gps.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 10: the timer's refresh (refresh instruct and today's state); 20: the refresh button (state, with the wait dialog).
 */
class RefreshHandler extends Handler {
    final MyNaviActivity navi;

    RefreshHandler(MyNaviActivity navi) {
        super(Looper.getMainLooper());
        this.navi = navi;
    }

    @Override
    public void handleMessage(Message msg) {
        // The timer can still fire while the screen is closing, so no request is started once it
        // is finishing.
        if (navi.isFinishing()) {
            return;
        }
        if (msg.what == 10) {
            navi.sendRefreshRequest();
            navi.queryDeviceInfo();
        } else if (msg.what == 20) {
            navi.showWaitDialog();
            navi.queryDeviceInfo();
        }
    }
}
