/*
 * Butter Knife click listener that calls HomePageFragment.carsportstate() for each tap the
 * debouncing base class lets through.
 */
package evvanix.test.com.gps.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CarSportStateClickListener extends DebouncingOnClickListener {
  final HomePageFragment$$ViewBinder binder;
  final HomePageFragment target;

  CarSportStateClickListener(HomePageFragment$$ViewBinder binder, HomePageFragment fragment) {
    this.binder = binder;
    this.target = fragment;
  }

  @Override
  public void doClick(View view) {
    this.target.carsportstate();
  }
}
