/*
 * Supplies the ButterKnife ViewBinder for CouponExplainActivity: bind hands the call to
 * bindActivity, which returns a CouponExplainActivityUnbinder built from the target, the finder
 * and the source object.
 */
package com.ixvoro.android.yolexi.ui.my.coupon;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CouponExplainActivity_ViewBinder implements ViewBinder<CouponExplainActivity> {
  @Override
  public Unbinder bind(final Finder finder, final CouponExplainActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, CouponExplainActivity target, Object source) {
    return new CouponExplainActivityUnbinder<>(target, finder, source);
  }
}
