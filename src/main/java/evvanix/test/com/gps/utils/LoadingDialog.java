/*
 * Keeps at most one ProgressDialog in a static field: show first dismisses and drops any current
 * dialog, then builds a new cancelable one on the given context and shows it; dismiss leaves the
 * field null.
 */
package evvanix.test.com.gps.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One loading dialog at a time: a new show closes the one before.
 */
public class LoadingDialog {
    private static ProgressDialog dialog;

    public static void show(String message, Context context) {
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(true);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
