/*
 * Butter Knife click listener for MineFragment that calls gps_ble_contactus() on each tap the
 * debouncing base class accepts.
 */
package evvanix.test.com.gps.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GpsBleContactusClickListener extends DebouncingOnClickListener {
  final MineFragment$$ViewBinder binder;
  final MineFragment target;

  GpsBleContactusClickListener(MineFragment$$ViewBinder binder, MineFragment fragment) {
    this.binder = binder;
    this.target = fragment;
  }

  @Override
  public void doClick(View view) {
    this.target.gps_ble_contactus();
  }
}
