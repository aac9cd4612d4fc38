/*
 * Connects ActivityTrack's five TextViews and its back button. bind finds each required id and
 * casts it into the matching target field, then attaches TrackBackClickListener to the title_left
 * view. unbind nulls the five fields. The map view is not handled here, because ActivityTrack
 * looks it up itself with findViewById.
 */
package evvanix.test.com.gps.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import evvanix.test.com.gps.R;

public class ActivityTrack$$ViewBinder<T extends ActivityTrack> implements ViewBinder<T> {

  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.now_speed, "field 'mNowSpeed'");
    target.mNowSpeed = finder.castView(view, R.id.now_speed, "field 'mNowSpeed'");
    view = finder.findRequiredView(source, R.id.now_state, "field 'mNowState'");
    target.mNowState = finder.castView(view, R.id.now_state, "field 'mNowState'");
    view = finder.findRequiredView(source, R.id.mileage, "field 'mMileage'");
    target.mMileage = finder.castView(view, R.id.mileage, "field 'mMileage'");
    view = finder.findRequiredView(source, R.id.locationtime, "field 'mLocationtime'");
    target.mLocationtime = finder.castView(view, R.id.locationtime, "field 'mLocationtime'");
    // The description "method 'left'" only labels the lookup in the error raised for a missing id.
    // The listener keeps references to this binder and the target.
    view = finder.findRequiredView(source, R.id.title_left, "method 'left'");
    view.setOnClickListener(new TrackBackClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mNowSpeed = null;
    target.mNowState = null;
    target.mMileage = null;
    target.mLocationtime = null;
  }
}
