/*
 * Hides HistoricalActivity's progress on any message, with no check of what. The no-argument
 * Handler constructor binds it to the looper of the thread that creates it.
 */
package evvanix.test.com.gps.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Closes the progress dialog once the track is drawn (TrackLoaderRunnable).
 */
class ProgressHandler extends Handler {
    final HistoricalActivity activity;

    ProgressHandler(HistoricalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideProgress();
    }
}
