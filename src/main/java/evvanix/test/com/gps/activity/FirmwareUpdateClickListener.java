/*
 * Handles a click on the about screen by calling the target's firmware_update(). ButterKnife's
 * debouncing drops repeat clicks that come in quick succession.
 */
package evvanix.test.com.gps.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FirmwareUpdateClickListener extends DebouncingOnClickListener {
    final AboutActivity$$ViewBinder binder;
    final AboutActivity target;

    FirmwareUpdateClickListener(AboutActivity$$ViewBinder binder, AboutActivity target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.firmware_update();
    }
}
