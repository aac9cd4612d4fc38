/*
 * Advances the history seek bar by one step, then posts itself again on the activity's handler 500
 * ms later. Once the bar reaches its maximum it stops posting, which ends playback.
 */
package evvanix.test.com.gps.activity;

/**
 * Moves the car one point on every half second until the last point.
 */
class AutoPlayRunnable implements Runnable {
    final HistoricalActivity activity;

    AutoPlayRunnable(HistoricalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int progress = activity.seekBar.getProgress();
        if (progress < activity.seekBar.getMax()) {
            activity.seekBar.setProgress(progress + 1);
            activity.handler.postDelayed(this, 500);
        }
    }
}
