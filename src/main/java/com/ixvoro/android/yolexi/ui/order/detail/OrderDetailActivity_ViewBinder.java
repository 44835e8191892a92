/*
 * Entry point for binding the order detail activity: bind forwards to createUnbinder, which builds
 * the unbinder whose constructor does every lookup and listener setup.
 */
package com.ixvoro.android.yolexi.ui.order.detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderDetailActivity_ViewBinder implements ViewBinder<OrderDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, OrderDetailActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, final OrderDetailActivity target,
      Object source) {
    return new OrderDetailActivityUnbinder<>(target, finder, source);
  }
}
