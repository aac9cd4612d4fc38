/*
 * Butter Knife click listener that forwards taps on its bound HomePageFragment view to
 * cancel_fortification().
 */
package evvanix.test.com.gps.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CancelFortificationClickListener extends DebouncingOnClickListener {
  final HomePageFragment$$ViewBinder binder;
  final HomePageFragment target;

  CancelFortificationClickListener(HomePageFragment$$ViewBinder binder, HomePageFragment fragment) {
    this.binder = binder;
    this.target = fragment;
  }

  @Override
  public void doClick(View view) {
    this.target.cancel_fortification();
  }
}
