/*
 * Butter Knife click listener that forwards taps on its bound HomePageFragment view to hp_image().
 */
package evvanix.test.com.gps.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HpImageClickListener extends DebouncingOnClickListener {
  final HomePageFragment$$ViewBinder binder;
  final HomePageFragment target;

  HpImageClickListener(HomePageFragment$$ViewBinder binder, HomePageFragment fragment) {
    this.binder = binder;
    this.target = fragment;
  }

  @Override
  public void doClick(View view) {
    this.target.hp_image();
  }
}
