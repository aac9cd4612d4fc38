/*
 * Listener that message 60 passes to the rename dialog as its cancel action; its onClick does
 * nothing.
 */
package evvanix.test.com.gps.fragment;

import android.view.View;

import evvanix.test.com.gps.utils.DialogButtonListener;

class EditDialogCancelListener implements DialogButtonListener {
    final FragmentHandler handler;

    EditDialogCancelListener(FragmentHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View view, View content) {
    }

}
