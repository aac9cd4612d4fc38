/*
 * Routes a click on ActivityTrack's back control to left; the ButterKnife debouncing base lets a
 * quick double tap act only once.
 */
package evvanix.test.com.gps.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TrackBackClickListener extends DebouncingOnClickListener {
    final ActivityTrack$$ViewBinder binder;
    final ActivityTrack activity;

    TrackBackClickListener(ActivityTrack$$ViewBinder binder, ActivityTrack activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.left();
    }
}
