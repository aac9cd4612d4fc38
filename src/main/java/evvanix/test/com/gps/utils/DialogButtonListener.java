/*
 * The content view is null when the builder was given none.
 */
package evvanix.test.com.gps.utils;

import android.view.View;

/**
 * A button of an InputDialogBuilder dialog: the button and the dialog's content view.
 */
public interface DialogButtonListener {
    void onClick(View button, View content);
}
