/*
 * Pauses history playback by dropping the queued auto-play step; a tap on the start button queues
 * it again.
 */
package evvanix.test.com.gps.activity;

import android.view.View;

class SuspendListener implements View.OnClickListener {
    final HistoricalActivity activity;

    SuspendListener(HistoricalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handler.removeCallbacks(activity.autoPlayRunnable);
    }
}
