/*
 * Forwards a debounced click on the help view to MineFragment.help, which opens HelpActivity, the
 * same screen as Commonproblem.
 */
package evvanix.test.com.gps.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HelpClickListener extends DebouncingOnClickListener {
    final MineFragment$$ViewBinder binder;
    final MineFragment fragment;

    HelpClickListener(MineFragment$$ViewBinder binder, MineFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.help();
    }
}
