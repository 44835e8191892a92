/*
 * Supplies the ButterKnife binder for OrderMessageActivity by building an OrderMessageUnbinder
 * from the target, finder and source and returning it.
 */
package com.ixvoro.android.yolexi.ui.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderMessageActivity_ViewBinder implements ViewBinder<OrderMessageActivity> {
  @Override
  public Unbinder bind(Finder finder, OrderMessageActivity target, Object source) {
    return new OrderMessageUnbinder<>(target, finder, source);
  }
}
