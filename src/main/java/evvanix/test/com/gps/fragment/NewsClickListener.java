/*
 * Butter Knife click listener that calls HomePageFragment.news() for each tap the debouncing base
 * class accepts.
 */
package evvanix.test.com.gps.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NewsClickListener extends DebouncingOnClickListener {
  final HomePageFragment$$ViewBinder binder;
  final HomePageFragment target;

  NewsClickListener(HomePageFragment$$ViewBinder binder, HomePageFragment fragment) {
    this.binder = binder;
    this.target = fragment;
  }

  @Override
  public void doClick(View view) {
    this.target.news();
  }
}
