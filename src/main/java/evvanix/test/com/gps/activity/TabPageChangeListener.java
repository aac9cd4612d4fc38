/*
 * Keeps exactly one tab view selected, the one at the new page's index.
 */
package evvanix.test.com.gps.activity;

import android.support.v4.view.ViewPager;

/**
 * The selected tab follows the page, however the page changed.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final EvvanixMainActivity activity;

    TabPageChangeListener(EvvanixMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Every tab is set, not just the old and new ones: with three tabs and page 1, tab 1 turns
        // on and tabs 0 and 2 turn off.
        for (int k = 0; k < activity.tabViews.size(); k++) {
            activity.tabViews.get(k).setSelected(k == position);
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
