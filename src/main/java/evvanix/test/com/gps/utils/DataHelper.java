/*
 * Reuses one ProgressDialog, built with the first context passed to show; later calls only change
 * its message, its cancelability and its cancel listener.
 */
package evvanix.test.com.gps.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/**
 * The progress dialog of a screen. dismiss may be called from any thread, such as a Timer's.
 */
public class DataHelper {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ProgressDialog dialog;

    public DataHelper(Context context) {
    }

    public void show(Context context, String message, boolean cancelable,
                     DialogInterface.OnCancelListener listener) {
        if (dialog == null) {
            dialog = new ProgressDialog(context);
        }
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(listener);
        // show must run on the main thread, as any dialog display must.
        dialog.show();
    }

    public void dismiss() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The check runs inside the posted Runnable, so a dismiss before any show, or a
                // second dismiss, does nothing.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }
}
