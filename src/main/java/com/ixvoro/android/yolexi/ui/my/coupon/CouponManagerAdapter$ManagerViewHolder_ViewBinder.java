/*
 * Gives ButterKnife a ViewBinder for the adapter's coupon row holder by building a
 * ManagerViewHolderUnbinder, which does the view lookups.
 */
package com.ixvoro.android.yolexi.ui.my.coupon;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CouponManagerAdapter$ManagerViewHolder_ViewBinder implements ViewBinder<CouponManagerAdapter.ManagerViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CouponManagerAdapter.ManagerViewHolder target, Object source) {
    return bindManagerViewHolder(finder, target, source);
  }

  /**
   * The view lookups run in the unbinder's constructor; the returned object is what clears them.
   */
  public Unbinder bindManagerViewHolder(Finder finder, CouponManagerAdapter.ManagerViewHolder target, Object source) {
    return new ManagerViewHolderUnbinder<>(target, finder, source);
  }
}
