/*
 * Lets ButterKnife bind WithdrawalsSuccessActivity: bind wraps the target, the view finder and the
 * source in a new WithdrawalsSuccessActivityUnbinder and returns it.
 */
package com.ixvoro.android.yolexi.ui.my.promoter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WithdrawalsSuccessActivity_ViewBinder implements ViewBinder<WithdrawalsSuccessActivity> {
  @Override
  public Unbinder bind(Finder finder, WithdrawalsSuccessActivity target, Object source) {
    return new WithdrawalsSuccessActivityUnbinder<>(target, finder, source);
  }
}
