/*
 * Closes the dialog it is attached to when its button is pressed, and does nothing else.
 */
package evvanix.test.com.gps.activity;

import android.content.DialogInterface;

class StationTipListener implements DialogInterface.OnClickListener {
    final MyNaviActivity navi;

    StationTipListener(MyNaviActivity navi) {
        this.navi = navi;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
