/*
 * Answers Butter Knife's bind call for a sale goods holder with a GoodsListSaleItemUnbinder, whose
 * constructor fills the holder's views.
 */
package com.ixvoro.android.yolexi.ui.first.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GoodsListAdapter$GoodsListSaleItemHolder_ViewBinder implements ViewBinder<GoodsListAdapter.GoodsListSaleItemHolder> {
  @Override
  public Unbinder bind(Finder finder, GoodsListAdapter.GoodsListSaleItemHolder target, Object source) {
    return new GoodsListSaleItemUnbinder<>(target, finder, source);
  }
}
