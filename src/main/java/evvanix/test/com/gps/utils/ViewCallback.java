/*
 * Single-method callback; implementations receive the View itself rather than any values read from
 * it.
 */
package evvanix.test.com.gps.utils;

import android.view.View;

/**
 * Told when an InputDialogBuilder dialog closes, with its content view.
 */
public interface ViewCallback {
    void onCancel(View content);
}
