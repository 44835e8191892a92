/*
 * Answers Butter Knife's bind call for a plain goods holder with a GoodsListItemUnbinder, whose
 * constructor fills the holder's views.
 */
package com.ixvoro.android.yolexi.ui.first.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GoodsListAdapter$GoodsListItemHolder_ViewBinder implements ViewBinder<GoodsListAdapter.GoodsListItemHolder> {
  @Override
  public Unbinder bind(Finder finder, GoodsListAdapter.GoodsListItemHolder target, Object source) {
    return new GoodsListItemUnbinder<>(target, finder, source);
  }
}
