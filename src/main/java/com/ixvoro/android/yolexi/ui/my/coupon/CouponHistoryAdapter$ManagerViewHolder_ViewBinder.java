/*
 * Supplies the ButterKnife ViewBinder for CouponHistoryAdapter.ManagerViewHolder: bind hands the
 * call to bindViewHolder, which returns a CouponHistoryViewHolderUnbinder built from the holder,
 * the finder and the source object.
 */
package com.ixvoro.android.yolexi.ui.my.coupon;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CouponHistoryAdapter$ManagerViewHolder_ViewBinder implements ViewBinder<CouponHistoryAdapter.ManagerViewHolder> {
  @Override
  public Unbinder bind(final Finder finder, final CouponHistoryAdapter.ManagerViewHolder target,
      Object source) {
    return bindViewHolder(finder, target, source);
  }

  public Unbinder bindViewHolder(Finder finder, CouponHistoryAdapter.ManagerViewHolder target,
      Object source) {
    return new CouponHistoryViewHolderUnbinder<>(target, finder, source);
  }
}
