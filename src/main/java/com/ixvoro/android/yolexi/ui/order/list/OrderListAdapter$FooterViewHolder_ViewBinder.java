/*
 * Binds an OrderListAdapter footer holder. bind delegates to bindFooterViewHolder, which returns a
 * new OrderListFooterUnbinder built from the same finder, target and source as the Unbinder for
 * the caller.
 */
package com.ixvoro.android.yolexi.ui.order.list;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderListAdapter$FooterViewHolder_ViewBinder implements ViewBinder<OrderListAdapter.FooterViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OrderListAdapter.FooterViewHolder target, Object source) {
    return bindFooterViewHolder(finder, target, source);
  }

  public Unbinder bindFooterViewHolder(Finder finder, OrderListAdapter.FooterViewHolder target,
      Object source) {
    return new OrderListFooterUnbinder<>(target, finder, source);
  }
}
