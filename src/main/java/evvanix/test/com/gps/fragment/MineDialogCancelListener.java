/*
 * Dialog button listener for MineFragment whose onClick does nothing, which leaves any dismissal
 * to the dialog itself.
 */
package evvanix.test.com.gps.fragment;

import android.content.DialogInterface;

class MineDialogCancelListener implements DialogInterface.OnClickListener {
    final MineFragment fragment;

    MineDialogCancelListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
