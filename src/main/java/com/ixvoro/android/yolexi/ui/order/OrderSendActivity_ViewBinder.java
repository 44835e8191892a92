/*
 * Gives ButterKnife its entry point for OrderSendActivity: bind() delegates to bindActivity(),
 * which returns an OrderSendActivityUnbinder built from the target, finder and source.
 */
package com.ixvoro.android.yolexi.ui.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("Convert2Diamond")
public final class OrderSendActivity_ViewBinder implements ViewBinder<OrderSendActivity> {
  @Override public Unbinder bind(Finder finder, OrderSendActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, OrderSendActivity target, Object source) {
    return new OrderSendActivityUnbinder<OrderSendActivity>(target, finder, source);
  }
}
