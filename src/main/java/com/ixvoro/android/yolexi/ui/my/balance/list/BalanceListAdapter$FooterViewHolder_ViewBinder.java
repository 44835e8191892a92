/*
 * Gives ButterKnife the Unbinder for a FooterViewHolder by building a FooterViewHolderBinder from
 * the target, finder and source.
 */
package com.ixvoro.android.yolexi.ui.my.balance.list;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BalanceListAdapter$FooterViewHolder_ViewBinder implements ViewBinder<BalanceListAdapter.FooterViewHolder> {
  @Override
  public Unbinder bind(Finder finder, BalanceListAdapter.FooterViewHolder target, Object source) {
    return new FooterViewHolderBinder<>(target, finder, source);
  }
}
