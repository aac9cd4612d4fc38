/*
 * Starts history playback on tap by queueing the activity's auto-play step on its handler.
 */
package evvanix.test.com.gps.activity;

import android.view.View;

class StartTrajectoryListener implements View.OnClickListener {
    final HistoricalActivity activity;

    StartTrajectoryListener(HistoricalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clearing first keeps only one step queued, however often the button is tapped.
        activity.handler.removeCallbacks(activity.autoPlayRunnable);
        activity.handler.post(activity.autoPlayRunnable);
    }
}
