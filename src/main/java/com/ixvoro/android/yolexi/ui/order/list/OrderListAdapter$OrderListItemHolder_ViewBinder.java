/*
 * Binds an OrderListAdapter order row holder. bind delegates to bindItemHolder, which returns a
 * new OrderListItemUnbinder built from the same finder, target and source as the Unbinder for the
 * caller.
 */
package com.ixvoro.android.yolexi.ui.order.list;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderListAdapter$OrderListItemHolder_ViewBinder implements ViewBinder<OrderListAdapter.OrderListItemHolder> {
  @Override
  public Unbinder bind(Finder finder, OrderListAdapter.OrderListItemHolder target, Object source) {
    return bindItemHolder(finder, target, source);
  }

  public Unbinder bindItemHolder(Finder finder, OrderListAdapter.OrderListItemHolder target,
      Object source) {
    return new OrderListItemUnbinder<>(target, finder, source);
  }
}
