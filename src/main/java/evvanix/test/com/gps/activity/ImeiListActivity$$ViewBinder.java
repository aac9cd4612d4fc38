/*
 * Binds ImeiListActivity's title and list view into its fields and attaches debounced click
 * listeners. The search view calls Search and title_left calls title. unbind nulls the fields but
 * leaves the listeners on their views.
 */
package evvanix.test.com.gps.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import evvanix.test.com.gps.R;

public class ImeiListActivity$$ViewBinder<T extends evvanix.test.com.gps.activity.ImeiListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mTitle = finder.castView(finder.findRequiredView(source, R.id.title, "field 'mTitle'"), R.id.title, "field 'mTitle'");
    target.mListView = finder.castView(finder.findRequiredView(source, R.id.listView, "field 'mListView'"), R.id.listView, "field 'mListView'");
    // The search click is wired here, but the Search method it calls has an empty body in the
    // activity.
    view = finder.findRequiredView(source, R.id.search, "method 'Search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Search();
      }
    });
    // Clicking title_left calls title(), which finishes the activity.
    view = finder.findRequiredView(source, R.id.title_left, "method 'title'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.title();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mListView = null;
  }
}
