/*
 * Routes a click on PaymentSuccessActivity's right title button to title_right; the ButterKnife
 * debouncing base lets a quick double tap act only once.
 */
package evvanix.test.com.gps.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TitleRightClickListener extends DebouncingOnClickListener {
    final PaymentSuccessActivity$$ViewBinder binder;
    final PaymentSuccessActivity activity;

    TitleRightClickListener(PaymentSuccessActivity$$ViewBinder binder, PaymentSuccessActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.title_right();
    }
}
