/*
 * Shows or masks PasswordActivity's user_number and user_password fields together when the
 * checkbox toggles.
 */
package evvanix.test.com.gps.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final PasswordActivity activity;

    PasswordVisibilityListener(PasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked means visible: HideReturnsTransformationMethod shows plain text, and
        // PasswordTransformationMethod masks it.
        TransformationMethod method = isChecked ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance();
        activity.user_number.setTransformationMethod(method);
        activity.user_password.setTransformationMethod(method);
        // The cursor is put back at the end of each field, so typing continues after the last
        // character once the display changes.
        activity.user_number.setSelection(activity.user_number.length());
        activity.user_password.setSelection(activity.user_password.length());
    }
}
