/*
 * Cancel button of the power-cut confirmation: it only closes the dialog, so no instruction is
 * sent and no wait dialog appears.
 */
package evvanix.test.com.gps.activity;

import android.content.DialogInterface;

class FlameoutCancelListener implements DialogInterface.OnClickListener {
    final MyNaviActivity navi;

    FlameoutCancelListener(MyNaviActivity navi) {
        this.navi = navi;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
