/*
 * Gives ButterKnife the Unbinder for a BalanceListViewHolder by building a
 * BalanceListViewHolderBinder from the target, finder and source.
 */
package com.ixvoro.android.yolexi.ui.my.balance.list;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BalanceListAdapter$BalanceListViewHolder_ViewBinder implements ViewBinder<BalanceListAdapter.BalanceListViewHolder> {
  @Override
  public Unbinder bind(Finder finder, BalanceListAdapter.BalanceListViewHolder target,
      Object source) {
    return new BalanceListViewHolderBinder<>(target, finder, source);
  }
}
