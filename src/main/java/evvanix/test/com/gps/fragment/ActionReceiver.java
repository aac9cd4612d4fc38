/*
 * Broadcast receiver owned by MineFragment that calls the fragment's onBroadcastReceived() when
 * BaseActivity.BROADCAST_ACTION arrives.
 */
package evvanix.test.com.gps.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import evvanix.test.com.gps.activity.BaseActivity;

class ActionReceiver extends BroadcastReceiver {
    final MineFragment fragment;

    ActionReceiver(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constant comes first, so an intent with a null action simply fails the check instead
        // of throwing, and every other action is ignored.
        if (BaseActivity.BROADCAST_ACTION.equals(intent.getAction())) {
            fragment.onBroadcastReceived();
        }
    }
}
