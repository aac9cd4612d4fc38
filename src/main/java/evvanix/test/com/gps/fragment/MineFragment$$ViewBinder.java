/*
 * Connects MineFragment to its inflated layout. bind looks up each required view, assigns the
 * three field views and attaches one click listener per clickable view. Each listener holds the
 * fragment so that it can call the matching method. unbind clears the field references.
 */
package evvanix.test.com.gps.fragment;

import android.view.View;

import butterknife.ButterKnife;

import evvanix.test.com.gps.R;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, naming the field or method, when the id is missing from the
        // layout, so every id used here must exist in the inflated view.
        view = finder.findRequiredView(source, R.id.username, "field 'mUsername'");
        target.mUsername = finder.castView(view, R.id.username, "field 'mUsername'");
        view = finder.findRequiredView(source, R.id.useriemi, "field 'mUseriemi'");
        target.mUseriemi = finder.castView(view, R.id.useriemi, "field 'mUseriemi'");
        // image_user is both a field and a click target, so the same view is assigned to
        // headPortrait and also gets a listener.
        view = finder.findRequiredView(source, R.id.image_user, "field 'headPortrait' and method 'addPointPic'");
        target.headPortrait = finder.castView(view, R.id.image_user, "field 'headPortrait'");
        view.setOnClickListener(new PointPicClickListener(this, target));
        // The remaining views are looked up only to attach listeners; no field keeps them.
        view = finder.findRequiredView(source, R.id.setting, "method 'setting'");
        view.setOnClickListener(new SettingClickListener(this, target));
        view = finder.findRequiredView(source, R.id.gps_Unbound, "method 'gps_Unbound'");
        view.setOnClickListener(new UnbindClickListener(this, target));
        view = finder.findRequiredView(source, R.id.help, "method 'help'");
        view.setOnClickListener(new HelpClickListener(this, target));
        view = finder.findRequiredView(source, R.id.Commonproblem, "method 'Commonproblem'");
        view.setOnClickListener(new CommonproblemClickListener(this, target));
        view = finder.findRequiredView(source, R.id.gps_contactus, "method 'gps_contactus'");
        view.setOnClickListener(new ContactUsClickListener(this, target));
        view = finder.findRequiredView(source, R.id.gps_ble_contactus, "method 'gps_ble_contactus'");
        view.setOnClickListener(new GpsBleContactusClickListener(this, target));
        view = finder.findRequiredView(source, R.id.My_insurance_relative, "method 'My_insurance_relative'");
        view.setOnClickListener(new MyInsuranceClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        target.mUsername = null;
        target.mUseriemi = null;
        target.headPortrait = null;
    }
}
