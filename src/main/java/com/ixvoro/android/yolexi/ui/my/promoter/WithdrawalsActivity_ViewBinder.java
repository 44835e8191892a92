/*
 * Lets ButterKnife bind WithdrawalsActivity: bind wraps the target, the view finder and the source
 * in a new WithdrawalsActivityUnbinder and returns it.
 */
package com.ixvoro.android.yolexi.ui.my.promoter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WithdrawalsActivity_ViewBinder implements ViewBinder<WithdrawalsActivity> {
  @Override
  public Unbinder bind(Finder finder, WithdrawalsActivity target, Object source) {
    return new WithdrawalsActivityUnbinder<>(target, finder, source);
  }
}
