/*
 * Timer task that ends the day-switch tip: it runs on the timer's thread and only posts message 0
 * to loadingHandler, so LoadingHandler changes the views on the handler's thread.
 */
package evvanix.test.com.gps.activity;

import java.util.TimerTask;

class HideTipTask extends TimerTask {
    final HistoricalActivity activity;

    HideTipTask(HistoricalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingHandler.sendEmptyMessage(0);
    }
}
