package evvanix.test.com.gps.fragment;

import android.content.DialogInterface;

/**
 * Dialog button listener that ignores which and always calls
 * MineFragment.onConfirmUnbind().
 */
class MineDialogRefreshListener implements DialogInterface.OnClickListener {
    final MineFragment fragment;

    MineDialogRefreshListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.onConfirmUnbind();
    }
}
