/*
 * Handles the about-us screen's back button: a click finishes the given AboutUsActivity, so the
 * screen below it shows again.
 */
package evvanix.test.com.gps.activity;

import android.view.View;

class AboutUsBackClickListener implements View.OnClickListener {
    final AboutUsActivity activity;

    AboutUsBackClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
