/*
 * Connects EvvanixMainActivity's layout to its fields and click handlers. bind looks up each
 * required view by id in the source, fills the pager and the tab image list, and gives each tab a
 * listener built with the target so clicks call back into the activity. A missing id makes bind
 * fail. unbind later clears the two fields.
 */
package evvanix.test.com.gps.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import evvanix.test.com.gps.R;

public class EvvanixMainActivity$$ViewBinder<T extends EvvanixMainActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.content, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.main, "method 'mainPage'");
    view.setOnClickListener(
        new MainPageClickListener(
        this, target));
    view = finder.findRequiredView(source, R.id.investigate, "method 'center'");
    view.setOnClickListener(
        new CenterClickListener(
        this, target));
    view = finder.findRequiredView(source, R.id.patrol, "method 'category'");
    view.setOnClickListener(
        new CategoryClickListener(
        this, target));
    view = finder.findRequiredView(source, R.id.mine, "method 'managment'");
    view.setOnClickListener(
        new ManagmentClickListener(
        this, target));
    // The list order main, patrol, mine sets the indices the activity uses, so index 0 is the main
    // tab it marks selected at startup.
    target.tabViews = Finder.listOf(
        finder.<android.widget.ImageView>findRequiredView(source, R.id.main, "field 'tabViews'"), 
        finder.<android.widget.ImageView>findRequiredView(source, R.id.patrol, "field 'tabViews'"), 
        finder.<android.widget.ImageView>findRequiredView(source, R.id.mine, "field 'tabViews'"));
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.tabViews = null;
  }
}
