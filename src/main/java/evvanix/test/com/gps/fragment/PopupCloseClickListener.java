/*
 * Click handler that closes the fragment's popup window and sets the activity window's alpha back
 * to 1.0, fully opaque.
 */
package evvanix.test.com.gps.fragment;

import android.view.View;
import android.view.WindowManager;

class PopupCloseClickListener implements View.OnClickListener {
    final HomePageFragment fragment;

    PopupCloseClickListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.popupWindow.dismiss();
        //设置Activity背景透明度
        WindowManager.LayoutParams params = fragment.getActivity().getWindow().getAttributes();
        // An alpha of 1.0 is full opacity. getActivity() must be non-null at click time.
        params.alpha=1.0f;
        fragment.getActivity().getWindow().setAttributes(params);
    }
}
