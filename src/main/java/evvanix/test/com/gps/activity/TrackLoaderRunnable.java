/*
 * Signals HistoricalActivity's progress handler with an empty message whose what is 0; a Handler
 * accepts messages from any thread.
 */
package evvanix.test.com.gps.activity;

/**
 * Runs on its own thread after drawTrack and reports to the main thread.
 */
class TrackLoaderRunnable implements Runnable {
    final HistoricalActivity activity;

    TrackLoaderRunnable(HistoricalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressHandler.sendEmptyMessage(0);
    }
}
