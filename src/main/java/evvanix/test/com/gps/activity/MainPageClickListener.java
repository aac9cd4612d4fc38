/*
 * Butter Knife click listener that forwards a click on its view to EvvanixMainActivity.mainPage.
 * The debouncing base class drops rapid repeated clicks, so one tap switches pages once.
 */
package evvanix.test.com.gps.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MainPageClickListener extends DebouncingOnClickListener {
    final EvvanixMainActivity$$ViewBinder binder;
    final EvvanixMainActivity target;

    MainPageClickListener(EvvanixMainActivity$$ViewBinder binder, EvvanixMainActivity target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.mainPage();
    }
}
