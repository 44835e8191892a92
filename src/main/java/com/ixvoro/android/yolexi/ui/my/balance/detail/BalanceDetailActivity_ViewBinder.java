/*
 * Gives ButterKnife the Unbinder for a BalanceDetailActivity by building a
 * BalanceDetailActivityBinder from the target, finder and source.
 */
package com.ixvoro.android.yolexi.ui.my.balance.detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BalanceDetailActivity_ViewBinder implements ViewBinder<BalanceDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, BalanceDetailActivity target, Object source) {
    return new BalanceDetailActivityBinder<>(target, finder, source);
  }
}
