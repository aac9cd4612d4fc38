/*
 * Connects AboutActivity's views and click handlers once its layout exists. bind looks up each id
 * with findRequiredView, casts three views into the target's TextView fields and gives four
 * clickable views their own listener objects. unbind only nulls those three fields. The quoted
 * text names the field or method, so a missing id produces an error that says which binding
 * failed.
 */
package evvanix.test.com.gps.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import evvanix.test.com.gps.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ViewBinder<T> {

  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.app_code_text, "field 'mApp_Code_Text'");
    target.mApp_Code_Text = finder.castView(view, R.id.app_code_text, "field 'mApp_Code_Text'");
    view = finder.findRequiredView(source, R.id.Firmware_version, "field 'mFirmwareVersion'");
    target.mFirmwareVersion = finder.castView(view, R.id.Firmware_version, "field 'mFirmwareVersion'");
    // Each listener gets both this binder and the target activity. unbind does not remove these
    // listeners, so they stay on the views after the fields are cleared.
    view = finder.findRequiredView(source, R.id.setting, "method 'setting'");
    view.setOnClickListener(new SettingClickListener(this, target));
    view = finder.findRequiredView(source, R.id.Contact_us, "method 'Contact_us'");
    view.setOnClickListener(new ContactUsClickListener(this, target));
    view = finder.findRequiredView(source, R.id.title_left, "method 'title_left'");
    view.setOnClickListener(new TitleLeftClickListener(this, target));
    view = finder.findRequiredView(source, R.id.firmware_update, "method 'firmware_update'");
    view.setOnClickListener(new FirmwareUpdateClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mApp_Code_Text = null;
    target.mFirmwareVersion = null;
  }
}
