/*
 * Handles a click on the main screen by calling the target's center(). Clicks repeated in quick
 * succession are dropped by ButterKnife's debouncing.
 */
package evvanix.test.com.gps.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CenterClickListener extends DebouncingOnClickListener {
    final EvvanixMainActivity$$ViewBinder binder;
    final EvvanixMainActivity target;

    CenterClickListener(EvvanixMainActivity$$ViewBinder binder, EvvanixMainActivity target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.center();
    }
}
