/*
 * Connects HelpActivity to its layout. It finds the required title and web view by id and casts
 * them into the activity's fields. It also routes clicks on title_left to titleLeft. unbind clears
 * only the two fields.
 */
package evvanix.test.com.gps.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import evvanix.test.com.gps.R;

public class HelpActivity$$ViewBinder<T extends evvanix.test.com.gps.activity.HelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mWebView = finder.castView(finder.findRequiredView(source, R.id.webView, "field 'mWebView'"), R.id.webView, "field 'mWebView'");
    target.mTitle = finder.castView(finder.findRequiredView(source, R.id.title, "field 'mTitle'"), R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.title_left, "method 'titleLeft'");
    // A DebouncingOnClickListener drops a second click that arrives while the first is still being
    // handled, so titleLeft is not run twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.titleLeft();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
    target.mTitle = null;
  }
}
