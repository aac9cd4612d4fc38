/*
 * Runs when the fragment's popup window is dismissed. It calls dismiss() on the popup and resets
 * the activity window's alpha to 1.0.
 */
package evvanix.test.com.gps.fragment;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final HomePageFragment fragment;

    PopupDismissListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.popupWindow.dismiss();
        //设置Activity背景透明度
        WindowManager.LayoutParams params = fragment.getActivity().getWindow().getAttributes();
        // Alpha 1.0 is full opacity. Setting the attributes back on the window is what applies the
        // changed alpha.
        params.alpha=1.0f;
        fragment.getActivity().getWindow().setAttributes(params);
    }
}
