/*
 * Restores MyNaviActivity's window to full opacity (1.0f) whenever the popup closes, however it
 * was dismissed.
 */
package evvanix.test.com.gps.activity;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final MyNaviActivity navi;

    PopupDismissListener(MyNaviActivity navi) {
        this.navi = navi;
    }

    @Override
    public void onDismiss() {
        navi.setWindowAlpha(1.0f);
    }
}
