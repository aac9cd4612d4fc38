/*
 * Each click adds ten to the seek bar's progress, so 35 becomes 45 and the replayed car moves ten
 * points along the track.
 */
package evvanix.test.com.gps.activity;

import android.view.View;

/**
 * Jumps ten points ahead (the seek bar stops at the last point).
 */
class FastForwardListener implements View.OnClickListener {
    final HistoricalActivity activity;

    FastForwardListener(HistoricalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.seekBar.setProgress(activity.seekBar.getProgress() + 10);
    }
}
