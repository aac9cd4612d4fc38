/*
 * Keeps HistoricalActivity in step with the page the user swipes to: it stops playback, resets the
 * seek bar, records the page, loads its track and rebinds the page.
 */
package evvanix.test.com.gps.activity;

import android.support.v4.view.ViewPager;

/**
 * A segment's page draws that segment; the last page draws the whole day.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final HistoricalActivity activity;

    PageChangeListener(HistoricalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Auto-play is stopped and the seek bar reset first, so a replay of the previous page does
        // not carry on over the new track.
        activity.handler.removeCallbacks(activity.autoPlayRunnable);
        activity.seekBar.setProgress(0);
        activity.currentPage = position;
        // With 4 pages, positions 0 to 2 load that segment's points, and position 3 loads the
        // whole day.
        if (position < activity.pageViews.size() - 1) {
            activity.loadTrackPoint(position);
        } else {
            activity.loadAllTrack();
        }
        activity.bindPage();
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
