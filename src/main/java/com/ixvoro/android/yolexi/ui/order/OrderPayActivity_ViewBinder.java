/*
 * Supplies the ButterKnife binder for OrderPayActivity by returning an OrderPayActivityUnbinder
 * built from the target, finder and source.
 */
package com.ixvoro.android.yolexi.ui.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderPayActivity_ViewBinder implements ViewBinder<OrderPayActivity> {
  @Override
  public Unbinder bind(Finder finder, OrderPayActivity target, Object source) {
    return new OrderPayActivityUnbinder<>(target, finder, source);
  }
}
