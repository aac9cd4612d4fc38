/*
 * Runs on the Timer's own thread and posts message 10 to refreshHandler, so the refresh itself
 * runs on the main thread.
 */
package evvanix.test.com.gps.activity;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
    final MyNaviActivity navi;

    RefreshTimerTask(MyNaviActivity navi) {
        this.navi = navi;
    }

    @Override
    public void run() {
        navi.refreshHandler.obtainMessage(10).sendToTarget();
    }
}
