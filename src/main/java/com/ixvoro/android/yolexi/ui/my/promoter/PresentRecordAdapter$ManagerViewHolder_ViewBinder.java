/*
 * Implements ButterKnife's ViewBinder for PresentRecordAdapter.ManagerViewHolder; bind forwards to
 * createBinding, which returns a new ManagerViewHolderUnbinder for the holder, finder and source.
 */
package com.ixvoro.android.yolexi.ui.my.promoter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PresentRecordAdapter$ManagerViewHolder_ViewBinder
        implements ViewBinder<PresentRecordAdapter.ManagerViewHolder> {
  @Override public Unbinder bind(final Finder finder, final PresentRecordAdapter.ManagerViewHolder target,
      Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(final Finder finder,
      final PresentRecordAdapter.ManagerViewHolder target, Object source) {
    return new ManagerViewHolderUnbinder<>(target, finder, source);
  }
}
