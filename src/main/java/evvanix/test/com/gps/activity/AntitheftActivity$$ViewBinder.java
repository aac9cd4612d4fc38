/*
 * Connects AntitheftActivity's views. bind fills mTitle and two RelativeLayout fields and attaches
 * nine listener objects. Two of those listeners go on the relativecarset and relative_security
 * views that are also stored as fields, and seven go on views that are only clicked and never
 * stored. unbind nulls the three fields and leaves the listeners on the views. Each lookup's
 * quoted text names the binding, so a missing id reports which one failed.
 */
package evvanix.test.com.gps.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import evvanix.test.com.gps.R;

public class AntitheftActivity$$ViewBinder<T extends AntitheftActivity> implements ViewBinder<T> {

  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    // One lookup serves both the field and the click binding, so the description names both.
    view = finder.findRequiredView(source, R.id.relativecarset, "field 'relativecarset' and method 'relativecarset'");
    target.relativecarset = finder.castView(view, R.id.relativecarset, "field 'relativecarset'");
    view.setOnClickListener(new CarSetClickListener(this, target));
    view = finder.findRequiredView(source, R.id.relative_security, "field 'relative_security' and method 'relative_security'");
    target.relative_security = finder.castView(view, R.id.relative_security, "field 'relative_security'");
    view.setOnClickListener(new SecurityClickListener(this, target));
    view = finder.findRequiredView(source, R.id.title_left, "method 'left'");
    view.setOnClickListener(new AntitheftBackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.relative_phone, "method 'relative_phone'");
    view.setOnClickListener(new PhoneSettingClickListener(this, target));
    view = finder.findRequiredView(source, R.id.failure_reporting, "method 'failure_reporting'");
    // The failure_reporting id gets CarListClickListener, matching the screen its handler opens
    // rather than the id's name.
    view.setOnClickListener(new CarListClickListener(this, target));
    view = finder.findRequiredView(source, R.id.My_insurance_relative, "method 'My_insurance_relative'");
    view.setOnClickListener(new InsuranceClickListener(this, target));
    view = finder.findRequiredView(source, R.id.rechargerecord, "method 'rechargerecord'");
    view.setOnClickListener(new RechargeRecordClickListener(this, target));
    view = finder.findRequiredView(source, R.id.recharge, "method 'recharge'");
    view.setOnClickListener(new RechargeClickListener(this, target));
    view = finder.findRequiredView(source, R.id.inquriy_relative, "method 'inquriy_relative'");
    view.setOnClickListener(new InquiryClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.relativecarset = null;
    target.relative_security = null;
  }
}
