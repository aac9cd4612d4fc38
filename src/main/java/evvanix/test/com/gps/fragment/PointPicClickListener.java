/*
 * Turns a debounced click into a call to addPointPic on the fragment given at construction.
 */
package evvanix.test.com.gps.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PointPicClickListener  extends DebouncingOnClickListener {
    final MineFragment$$ViewBinder binder;
    final MineFragment fragment;

    PointPicClickListener(MineFragment$$ViewBinder binder, MineFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    /**
     * The ButterKnife base class calls this only for clicks it does not drop as rapid repeats.
     */
    @Override
    public void doClick(View view) {
        fragment.addPointPic();
    }
}
