/*
 * Rebroadcasts every push intent it receives as an ACTION intent with the same extras, and
 * setPackage limits delivery to this app's own receivers.
 */
package evvanix.test.com.gps.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears the push service's messages and sends them on as ACTION inside the app.
 */
public class MyReceiver extends BroadcastReceiver {
    public static final String ACTION = "evvanix.test.com.gps.receiver.MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent message = new Intent(ACTION);
        // An intent without extras is still forwarded, just with no extras.
        if (intent.getExtras() != null) {
            message.putExtras(intent.getExtras());
        }
        message.setPackage(context.getPackageName());
        context.sendBroadcast(message);
    }
}
