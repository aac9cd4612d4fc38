/*
 * Binds InquiryActivity's title, the activation, end and remaining time labels, and the round
 * progress bar into its fields. It sends title_left clicks to left through a debounced listener.
 * unbind nulls all five fields.
 */
package evvanix.test.com.gps.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import evvanix.test.com.gps.R;

public class InquiryActivity$$ViewBinder<T extends evvanix.test.com.gps.activity.InquiryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mTitle = finder.castView(finder.findRequiredView(source, R.id.title, "field 'mTitle'"), R.id.title, "field 'mTitle'");
    target.activation_time = finder.castView(finder.findRequiredView(source, R.id.activation_time, "field 'activation_time'"), R.id.activation_time, "field 'activation_time'");
    target.off_time = finder.castView(finder.findRequiredView(source, R.id.off_time, "field 'off_time'"), R.id.off_time, "field 'off_time'");
    // The field name and the view id differ: remain_time is bound to R.id.time, so renaming either
    // one means updating this lookup.
    target.remain_time = finder.castView(finder.findRequiredView(source, R.id.time, "field 'remain_time'"), R.id.time, "field 'remain_time'");
    // The field has the same name as its type, RoundProgressBar, so inside the activity that name
    // refers to the field instance.
    target.RoundProgressBar = finder.castView(finder.findRequiredView(source, R.id.RoundProgressBar, "field 'RoundProgressBar'"), R.id.RoundProgressBar, "field 'RoundProgressBar'");
    view = finder.findRequiredView(source, R.id.title_left, "method 'left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.left();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.activation_time = null;
    target.off_time = null;
    target.remain_time = null;
    target.RoundProgressBar = null;
  }
}
