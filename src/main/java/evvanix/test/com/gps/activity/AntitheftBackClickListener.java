/*
 * Handles a click on the antitheft screen's back control by calling the target's left().
 * ButterKnife's debouncing drops repeat clicks that come in quick succession.
 */
package evvanix.test.com.gps.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AntitheftBackClickListener extends DebouncingOnClickListener {
    final AntitheftActivity$$ViewBinder binder;
    final AntitheftActivity target;

    AntitheftBackClickListener(AntitheftActivity$$ViewBinder binder, AntitheftActivity target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.left();
    }
}
