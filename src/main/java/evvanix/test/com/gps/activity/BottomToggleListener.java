/*
 * Collapses the history screen's segment pager when the bottom arrow is clicked: the pager
 * shrinks, paging is locked, and the time and state views are hidden.
 */
package evvanix.test.com.gps.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Collapses the page back to a sixth of the screen, as bindPage leaves it.
 */
class BottomToggleListener implements View.OnClickListener {
    final HistoricalActivity activity;
    final ImageView topImage;
    final ImageView bottomImage;
    final int height;

    BottomToggleListener(HistoricalActivity activity, ImageView topImage, ImageView bottomImage, int height) {
        this.activity = activity;
        this.topImage = topImage;
        this.bottomImage = bottomImage;
        this.height = height;
    }

    @Override
    public void onClick(View v) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.viewPager.getLayoutParams();
        // Integer division of the height passed in sets the pager size; for example, 1920 gives a
        // pager 320 pixels tall.
        params.height = height / 6;
        activity.viewPager.setLayoutParams(params);
        activity.viewPager.setPagingEnabled(false);
        activity.pageExpanded = false;
        activity.pageTimeText.setVisibility(View.GONE);
        activity.statesLayout.setVisibility(View.GONE);
        // The arrows swap, so after collapsing only the top arrow is visible.
        bottomImage.setVisibility(View.GONE);
        topImage.setVisibility(View.VISIBLE);
    }
}
