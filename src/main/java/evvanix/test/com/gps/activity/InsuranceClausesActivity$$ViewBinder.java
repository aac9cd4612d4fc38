/*
 * Binds InsuranceClausesActivity's title, web view and loading progress bar by id into its fields.
 * It sends title_left clicks to left through a debounced listener. unbind nulls the three fields.
 */
package evvanix.test.com.gps.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import evvanix.test.com.gps.R;

public class InsuranceClausesActivity$$ViewBinder<T extends evvanix.test.com.gps.activity.InsuranceClausesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mTitle = finder.castView(finder.findRequiredView(source, R.id.title, "field 'mTitle'"), R.id.title, "field 'mTitle'");
    target.mWebView = finder.castView(finder.findRequiredView(source, R.id.webview, "field 'mWebView'"), R.id.webview, "field 'mWebView'");
    // The progress bar bound here is the one the activity's WebChromeClient updates while a page
    // loads.
    target.pbProgress = finder.castView(finder.findRequiredView(source, R.id.pb_progress, "field 'pbProgress'"), R.id.pb_progress, "field 'pbProgress'");
    view = finder.findRequiredView(source, R.id.title_left, "method 'left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.left();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mWebView = null;
    target.pbProgress = null;
  }
}
