/*
 * Gives ButterKnife the binding for a BillTraceViewHolder: bind builds a ViewBinding for the
 * target, with views looked up through the given finder and source.
 */
package com.ixvoro.android.yolexi.ui.order.billtrace;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BillTraceAdapter$BillTraceViewHolder_ViewBinder implements ViewBinder<BillTraceAdapter.BillTraceViewHolder> {
  @Override
  public Unbinder bind(Finder finder, BillTraceAdapter.BillTraceViewHolder target, Object source) {
    return new BillTraceAdapter$BillTraceViewHolder_ViewBinding<>(target, finder, source);
  }

}
