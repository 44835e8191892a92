/*
 * Supplies the ButterKnife ViewBinder for CouponHistoryActivity: bind hands the call to
 * bindActivity, which returns a CouponHistoryActivityUnbinder built from the target, the finder
 * and the source object.
 */
package com.ixvoro.android.yolexi.ui.my.coupon;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CouponHistoryActivity_ViewBinder implements ViewBinder<CouponHistoryActivity> {
  @Override
  public Unbinder bind(final Finder finder, final CouponHistoryActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, CouponHistoryActivity target, Object source) {
    return new CouponHistoryActivityUnbinder<>(target, finder, source);
  }
}
