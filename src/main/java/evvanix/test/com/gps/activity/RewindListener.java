/*
 * Steps HistoricalActivity's replay back through its seek bar.
 */
package evvanix.test.com.gps.activity;

import android.view.View;

/**
 * Jumps ten points back, no further than the first point.
 */
class RewindListener implements View.OnClickListener {
    final HistoricalActivity activity;

    RewindListener(HistoricalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // For example, progress 25 goes to 15, and progress 6 goes to 1, because the Math.max
        // lower bound is 1.
        activity.seekBar.setProgress(Math.max(1, activity.seekBar.getProgress() - 10));
    }
}
