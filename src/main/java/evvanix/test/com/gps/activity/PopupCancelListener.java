/*
 * The popup's cancel button closes navi.popupWindow. That fires PopupDismissListener, which
 * restores the window alpha.
 */
package evvanix.test.com.gps.activity;

import android.view.View;

class PopupCancelListener implements View.OnClickListener {
    final MyNaviActivity navi;

    PopupCancelListener(MyNaviActivity navi) {
        this.navi = navi;
    }

    @Override
    public void onClick(View v) {
        navi.popupWindow.dismiss();
    }
}
