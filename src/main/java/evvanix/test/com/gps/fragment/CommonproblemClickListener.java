/*
 * Forwards a debounced click on the Commonproblem view to MineFragment.Commonproblem, which opens
 * HelpActivity; MineFragment$$ViewBinder creates and attaches this listener.
 */
package evvanix.test.com.gps.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CommonproblemClickListener extends DebouncingOnClickListener {
    final MineFragment$$ViewBinder binder;
    final MineFragment fragment;

    CommonproblemClickListener(MineFragment$$ViewBinder binder, MineFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.Commonproblem();
    }
}
