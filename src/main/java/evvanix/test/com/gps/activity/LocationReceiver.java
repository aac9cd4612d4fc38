/*
 * Turns each received location broadcast into message 1 on the track screen's handler. The message
 * carries the intent's extras bundle, which is null when there are none, so the update is handled
 * on the handler's thread and not in onReceive.
 */
package evvanix.test.com.gps.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LocationReceiver extends BroadcastReceiver {
    final ActivityTrack track;

    LocationReceiver(ActivityTrack track) {
        this.track = track;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        track.handler.obtainMessage(1, intent.getExtras()).sendToTarget();
    }
}
