/*
 * Entry point for binding the comment activity: bind delegates to createUnbinder, whose unbinder
 * does all the lookups in its constructor and is returned for a later unbind.
 */
package com.ixvoro.android.yolexi.ui.order.comment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderCommentActivity_ViewBinder implements ViewBinder<OrderCommentActivity> {
  @Override
  public Unbinder bind(Finder finder, OrderCommentActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, final OrderCommentActivity target,
      Object source) {
    return new OrderCommentActivityUnbinder<>(target, finder, source);
  }
}
