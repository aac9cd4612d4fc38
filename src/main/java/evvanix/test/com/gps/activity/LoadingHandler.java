/*
 * Runs the UI half of the day-switch tip: HideTipTask posts message 0 from its timer thread, and
 * this handler swaps the tip for the play controls whatever the message holds.
 */
package evvanix.test.com.gps.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Hides the day-switch tip (HideTipTask) and shows the play controls again.
 */
class LoadingHandler extends Handler {
    final HistoricalActivity activity;

    LoadingHandler(HistoricalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Both views change only when controlsLayout is set; a null one skips the whole swap,
        // including the loadingTipLayout change.
        if (null != activity.controlsLayout) {
            activity.controlsLayout.setVisibility(View.VISIBLE);
            activity.loadingTipLayout.setVisibility(View.GONE);
        }
    }
}
