/*
 * Confirm button of the power-cut dialog, the counterpart of FlameoutCancelListener.
 */
package evvanix.test.com.gps.activity;

import android.content.DialogInterface;

/**
 * Cuts the power: instructCode 9 sends instruct 07.
 */
class FlameoutConfirmListener implements DialogInterface.OnClickListener {
    final MyNaviActivity navi;

    FlameoutConfirmListener(MyNaviActivity navi) {
        this.navi = navi;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The wait dialog opens and the code is set before sending because InstructCallback later
        // hides this dialog and reads instructCode, setting MyApplication.isPowerOn to false for
        // 9.
        navi.showWaitDialog();
        navi.instructCode = 9;
        navi.sendInstruct();
    }
}
