/*
 * Switches HistoricalActivity's history pager into its open state and swaps the toggle icons, so
 * the other icon is offered next.
 */
package evvanix.test.com.gps.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Expands the page to a third of the screen, with its time and states, and lets it swipe.
 */
class TopToggleListener implements View.OnClickListener {
    final HistoricalActivity activity;
    final int height;
    final ImageView topImage;
    final ImageView bottomImage;

    TopToggleListener(HistoricalActivity activity, int height, ImageView topImage, ImageView bottomImage) {
        this.activity = activity;
        this.height = height;
        this.topImage = topImage;
        this.bottomImage = bottomImage;
    }

    @Override
    public void onClick(View v) {
        // The cast requires the pager to sit inside a LinearLayout; any other parent throws
        // ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.viewPager.getLayoutParams();
        // Integer division of the height passed in: 1920 gives 640.
        params.height = height / 3;
        activity.viewPager.setLayoutParams(params);
        activity.viewPager.setPagingEnabled(true);
        // Records the open state on the activity alongside the layout change.
        activity.pageExpanded = true;
        activity.pageTimeText.setVisibility(View.VISIBLE);
        activity.statesLayout.setVisibility(View.VISIBLE);
        topImage.setVisibility(View.GONE);
        bottomImage.setVisibility(View.VISIBLE);
    }
}
