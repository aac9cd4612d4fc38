/*
 * Receives broadcasts for the main screen. Whenever the active network reports that it is
 * connected, it calls sendLogin on that screen.
 */
package evvanix.test.com.gps.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * A connected network or a push message starts the device-state refresh with a new login.
 */
class ConnectionReceiver extends BroadcastReceiver {
    final EvvanixMainActivity activity;

    ConnectionReceiver(EvvanixMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network, or one still connecting, nothing is sent, so a push broadcast
        // that arrives offline is ignored.
        if (info != null && info.isConnected()) {
            activity.sendLogin();
        }
    }
}
