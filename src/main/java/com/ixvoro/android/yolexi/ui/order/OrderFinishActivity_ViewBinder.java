/*
 * Gives ButterKnife the binder for OrderFinishActivity, which passes the target, finder and source
 * to a new OrderFinishUnbinder and returns it.
 */
package com.ixvoro.android.yolexi.ui.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderFinishActivity_ViewBinder implements ViewBinder<OrderFinishActivity> {
  @Override public Unbinder bind(Finder finder, OrderFinishActivity target, Object source) {
    return new OrderFinishUnbinder<>(target, finder, source);
  }
}
