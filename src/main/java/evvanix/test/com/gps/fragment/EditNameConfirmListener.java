/*
 * Confirm-button listener for the rename dialog. It checks the text field from the layout that
 * message 60 inflates and passes a non-blank name to the fragment's rename request.
 */
package evvanix.test.com.gps.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import evvanix.test.com.gps.utils.DialogButtonListener;
import evvanix.test.com.gps.utils.ToastUtil;

class EditNameConfirmListener implements DialogButtonListener {
    final FragmentHandler handler;
    /**
     * This is the edit_text view from the inflated dialog layout. It is read at click time, so it
     * holds whatever the user typed last.
     */
    final TextView nameView;

    EditNameConfirmListener(FragmentHandler handler, TextView nameView) {
        this.handler = handler;
        this.nameView = nameView;
    }

    @Override
    public void onClick(View view, View content) {

        // Blank or whitespace-only input shows a toast. Otherwise the untrimmed text is passed to
        // requestRenameDevice.
        if (TextUtils.isEmpty(nameView.getText().toString().trim())) {
            ToastUtil.show(handler.fragment.getActivity(), "名字不能为空");
        } else {
            handler.fragment.requestRenameDevice(nameView.getText().toString());
        }
    }
}
