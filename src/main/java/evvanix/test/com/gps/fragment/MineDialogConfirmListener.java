/*
 * Dialog button listener that ignores which button was pressed and calls
 * MineFragment.onConfirmDialog() on every click.
 */
package evvanix.test.com.gps.fragment;

import android.content.DialogInterface;

class MineDialogConfirmListener implements DialogInterface.OnClickListener {
    final MineFragment fragment;

    MineDialogConfirmListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.onConfirmDialog();
    }
}
