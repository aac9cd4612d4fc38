/*
 * Binds HomePageFragment's layout views to its fields and click handlers, following the
 * ButterKnife ViewBinder contract. bind looks up each view by resource id in source, casts it to
 * the type of the matching field and stores it on the target. For views that also have a click
 * method, it attaches a listener object built from this binder and the target. unbind clears every
 * field that bind filled, so bind must run before any of those fields is read.
 */
package evvanix.test.com.gps.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import evvanix.test.com.gps.R;

public class HomePageFragment$$ViewBinder<T extends HomePageFragment> implements ViewBinder<T> {

  /**
   * Each lookup goes through findRequiredView, which in ButterKnife fails with an exception naming
   * the description string when the id is absent from source. A layout missing any of these ids
   * therefore stops binding at that point instead of leaving a null field.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    target.mImageViewWeather = finder.castView((View) finder.findRequiredView(source, R.id.weather_image, "field 'mImageViewWeather'"), R.id.weather_image, "field 'mImageViewWeather'");
    target.temperature = finder.castView((View) finder.findRequiredView(source, R.id.temperature, "field 'temperature'"), R.id.temperature, "field 'temperature'");
    // One local is reused for each id that has both a field and a click method. The view is
    // fetched once, cast into the field and then given its listener, so the field and the listener
    // refer to the same instance.
    View view;
    view = (View) finder.findRequiredView(source, R.id.car_sport_state, "field 'car_sport_state' and method 'carsportstate'");
    target.car_sport_state = finder.castView(view, R.id.car_sport_state, "field 'car_sport_state'");
    // Each listener is given both this binder and the target fragment, so the click can reach the
    // fragment's handler method after binding returns.
    view.setOnClickListener(new CarSportStateClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.localState, "field 'mLocalState' and method 'localState'");
    target.mLocalState = finder.castView(view, R.id.localState, "field 'mLocalState'");
    view.setOnClickListener(new LocalStateClickListener(this, target));
    target.mElectricity = finder.castView((View) finder.findRequiredView(source, R.id.electricity, "field 'mElectricity'"), R.id.electricity, "field 'mElectricity'");
    target.mNoticeRelative = finder.castView((View) finder.findRequiredView(source, R.id.notice_relative, "field 'mNoticeRelative'"), R.id.notice_relative, "field 'mNoticeRelative'");
    target.mNoticeText = finder.castView((View) finder.findRequiredView(source, R.id.notice_text, "field 'mNoticeText'"), R.id.notice_text, "field 'mNoticeText'");
    target.mImageConnect = finder.castView((View) finder.findRequiredView(source, R.id.connect, "field 'mImageConnect'"), R.id.connect, "field 'mImageConnect'");
    target.mWeatherText = finder.castView((View) finder.findRequiredView(source, R.id.weather_text, "field 'mWeatherText'"), R.id.weather_text, "field 'mWeatherText'");
    target.notice_linear2 = finder.castView((View) finder.findRequiredView(source, R.id.notice_linear2, "field 'notice_linear2'"), R.id.notice_linear2, "field 'notice_linear2'");
    target.notice_linear = finder.castView((View) finder.findRequiredView(source, R.id.notice_linear, "field 'notice_linear'"), R.id.notice_linear, "field 'notice_linear'");
    target.linear_state = finder.castView((View) finder.findRequiredView(source, R.id.linear_state, "field 'linear_state'"), R.id.linear_state, "field 'linear_state'");
    target.linear = finder.castView((View) finder.findRequiredView(source, R.id.linear, "field 'linear'"), R.id.linear, "field 'linear'");
    view = (View) finder.findRequiredView(source, R.id.acc, "field 'mAcc' and method 'acc'");
    target.mAcc = finder.castView(view, R.id.acc, "field 'mAcc'");
    view.setOnClickListener(new AccClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.hp_image, "field 'mHpImage' and method 'hp_image'");
    target.mHpImage = finder.castView(view, R.id.hp_image, "field 'mHpImage'");
    view.setOnClickListener(new HpImageClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.sim, "field 'mSim' and method 'sim'");
    target.mSim = finder.castView(view, R.id.sim, "field 'mSim'");
    view.setOnClickListener(new SimClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.start, "field 'mStart' and method 'start'");
    target.mStart = finder.castView(view, R.id.start, "field 'mStart'");
    view.setOnClickListener(new StartClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.fortification, "field 'mFortification' and method 'fortification'");
    target.mFortification = finder.castView(view, R.id.fortification, "field 'mFortification'");
    view.setOnClickListener(new FortificationClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.silentdefense, "field 'msilentdefense' and method 'silentdefense'");
    target.msilentdefense = finder.castView(view, R.id.silentdefense, "field 'msilentdefense'");
    view.setOnClickListener(new SilentDefenseClickListener(this, target));
    view = (View) finder.findRequiredView(source, R.id.cancel_fortification, "field 'mCancel_fortification' and method 'cancel_fortification'");
    target.mCancel_fortification = finder.castView(view, R.id.cancel_fortification, "field 'mCancel_fortification'");
    view.setOnClickListener(new CancelFortificationClickListener(this, target));
    // spDwon is bound here without a listener; the fragment attaches its own item-selected
    // listener after bind returns.
    target.spDwon = finder.castView((View) finder.findRequiredView(source, R.id.spDwon, "field 'spDwon'"), R.id.spDwon, "field 'spDwon'");
    // news has a click method but no field, so the view is fetched only to attach the listener,
    // and unbind has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.news, "method 'news'");
    view.setOnClickListener(new NewsClickListener(this, target));
  }

  /**
   * Nulls the same 21 fields that bind sets so the fragment no longer holds the views. Click
   * listeners stay attached to the views themselves. Any field added to bind must also be cleared
   * here to keep the two in step.
   */
  @Override public void unbind(T target) {
    target.mImageViewWeather = null;
    target.temperature = null;
    target.car_sport_state = null;
    target.mLocalState = null;
    target.mElectricity = null;
    target.mNoticeRelative = null;
    target.mNoticeText = null;
    target.mImageConnect = null;
    target.mWeatherText = null;
    target.notice_linear2 = null;
    target.notice_linear = null;
    target.linear_state = null;
    target.linear = null;
    target.mAcc = null;
    target.mHpImage = null;
    target.mSim = null;
    target.mStart = null;
    target.mFortification = null;
    target.msilentdefense = null;
    target.mCancel_fortification = null;
    target.spDwon = null;
  }
}
