/*
 * Implements ButterKnife's ViewBinder for BindAliPayActivity; bind delegates to createBinding,
 * which returns a new BindAliPayActivityUnbinder built from the target, finder and source.
 */
package com.ixvoro.android.yolexi.ui.my.more.bindalipay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BindAliPayActivity_ViewBinder
        implements ViewBinder<BindAliPayActivity> {
  @Override public Unbinder bind(final Finder finder, final BindAliPayActivity target,
      Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(final Finder finder, final BindAliPayActivity target, Object source
  ) {
    return new BindAliPayActivityUnbinder<>(target, finder, source);
  }
}
