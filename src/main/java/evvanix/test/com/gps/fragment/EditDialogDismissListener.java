/*
 * Dismiss callback that message 60 gives to the rename dialog; its onCancel takes no action.
 */
package evvanix.test.com.gps.fragment;

import android.view.View;

import evvanix.test.com.gps.utils.ViewCallback;

class EditDialogDismissListener implements ViewCallback {
    final FragmentHandler handler;

    EditDialogDismissListener(FragmentHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onCancel(View view) {
    }
}
