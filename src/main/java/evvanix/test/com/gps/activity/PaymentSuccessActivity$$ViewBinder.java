/*
 * Connects PaymentSuccessActivity's layout to its three TextView fields and routes clicks on
 * title_right to a listener built with the target. Each lookup is required, so bind fails when an
 * id is missing from the source. unbind clears the three fields but leaves the click listener
 * attached.
 */
package evvanix.test.com.gps.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import evvanix.test.com.gps.R;

public class PaymentSuccessActivity$$ViewBinder<T extends PaymentSuccessActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pay_money, "field 'mPaymoney'");
    target.mPaymoney = finder.castView(view, R.id.pay_money, "field 'mPaymoney'");
    view = finder.findRequiredView(source, R.id.pay_money_two, "field 'Paymoneytwo'");
    target.Paymoneytwo = finder.castView(view, R.id.pay_money_two, "field 'Paymoneytwo'");
    view = finder.findRequiredView(source, R.id.pay_tpye_textview, "field 'pay_tpye_textview'");
    target.pay_tpye_textview = finder.castView(view, R.id.pay_tpye_textview, "field 'pay_tpye_textview'");
    view = finder.findRequiredView(source, R.id.title_right, "method 'title_right'");
    view.setOnClickListener(
        new TitleRightClickListener(
        this, target));
  }

  @Override public void unbind(T target) {
    target.mPaymoney = null;
    target.Paymoneytwo = null;
    target.pay_tpye_textview = null;
  }
}
