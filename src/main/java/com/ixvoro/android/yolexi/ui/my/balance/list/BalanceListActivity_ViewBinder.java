/*
 * Gives ButterKnife the Unbinder for a BalanceListActivity by building a BalanceListActivityBinder
 * from the target, finder and source.
 */
package com.ixvoro.android.yolexi.ui.my.balance.list;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BalanceListActivity_ViewBinder implements ViewBinder<BalanceListActivity> {
  @Override
  public Unbinder bind(Finder finder, BalanceListActivity target, Object source) {
    return new BalanceListActivityBinder<>(target, finder, source);
  }
}
