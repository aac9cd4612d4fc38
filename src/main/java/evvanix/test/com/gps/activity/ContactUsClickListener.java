/*
 * Click handler that calls Contact_us on the bound AboutActivity; ButterKnife's debouncing base
 * class drops taps that arrive right after an accepted one.
 */
package evvanix.test.com.gps.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ContactUsClickListener extends DebouncingOnClickListener {
    final AboutActivity$$ViewBinder binder;
    final AboutActivity target;

    ContactUsClickListener(AboutActivity$$ViewBinder binder, AboutActivity target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.Contact_us();
    }
}
