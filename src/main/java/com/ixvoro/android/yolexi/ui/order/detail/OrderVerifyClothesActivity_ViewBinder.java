/*
 * Gives ButterKnife the binding for OrderVerifyClothesActivity: bind builds a ViewBinding for the
 * activity from the given finder and source.
 */
package com.ixvoro.android.yolexi.ui.order.detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderVerifyClothesActivity_ViewBinder implements ViewBinder<OrderVerifyClothesActivity> {
  @Override
  public Unbinder bind(Finder finder, OrderVerifyClothesActivity target, Object source) {
    return new OrderVerifyClothesActivity_ViewBinding<>(target, finder, source);
  }

}
