/*
 * Adapts ButterKnife's untyped ViewBinder call to CheckListAdapter's row holder. bind casts the
 * target, and createUnbinder builds a CheckListItemUnbinder with the finder and source.
 */
package com.ixvoro.android.yolexi.ui.first.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CheckListAdapter$GoodsListItemHolder_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (CheckListAdapter.GoodsListItemHolder) target, source);
  }

  public Unbinder createUnbinder(Finder finder, CheckListAdapter.GoodsListItemHolder target, Object source) {
    return new CheckListItemUnbinder<>(target, finder, source);
  }
}
