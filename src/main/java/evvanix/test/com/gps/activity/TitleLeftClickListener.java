/*
 * Routes a click on AboutActivity's left title button to title_left; the ButterKnife debouncing
 * base lets a quick double tap act only once.
 */
package evvanix.test.com.gps.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TitleLeftClickListener extends DebouncingOnClickListener {
    final AboutActivity$$ViewBinder binder;
    final AboutActivity target;

    TitleLeftClickListener(AboutActivity$$ViewBinder binder, AboutActivity target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.title_left();
    }
}
