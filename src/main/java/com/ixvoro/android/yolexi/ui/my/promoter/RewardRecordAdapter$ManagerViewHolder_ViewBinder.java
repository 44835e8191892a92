/*
 * Lets ButterKnife bind a RewardRecordAdapter.ManagerViewHolder: bind wraps the holder, the view
 * finder and the source in a new ManagerViewHolderUnbinder and returns it.
 */
package com.ixvoro.android.yolexi.ui.my.promoter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RewardRecordAdapter$ManagerViewHolder_ViewBinder implements ViewBinder<RewardRecordAdapter.ManagerViewHolder> {
  @Override
  public Unbinder bind(Finder finder, RewardRecordAdapter.ManagerViewHolder target, Object source) {
    return new ManagerViewHolderUnbinder<>(target, finder, source);
  }
}
