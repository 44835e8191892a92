/*
 * Supplies the ButterKnife ViewBinder for CouponManagerActivity: bind hands the call to
 * bindActivity, which returns a CouponManagerActivityUnbinder built from the target, the finder
 * and the source object.
 */
package com.ixvoro.android.yolexi.ui.my.coupon;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CouponManagerActivity_ViewBinder implements ViewBinder<CouponManagerActivity> {
  @Override
  public Unbinder bind(final Finder finder, final CouponManagerActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, CouponManagerActivity target, Object source) {
    return new CouponManagerActivityUnbinder<>(target, finder, source);
  }
}
