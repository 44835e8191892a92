/*
 * Gives ButterKnife a ViewBinder for the adapter's footer holder by building a
 * FooterViewHolderUnbinder, which does the view lookups.
 */
package com.ixvoro.android.yolexi.ui.my.coupon;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CouponManagerAdapter$FooterViewHolder_ViewBinder implements ViewBinder<CouponManagerAdapter.FooterViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CouponManagerAdapter.FooterViewHolder target, Object source) {
    return bindFooterViewHolder(finder, target, source);
  }

  /**
   * The returned unbinder already holds the bound views; keep it to call unbind later.
   */
  public Unbinder bindFooterViewHolder(Finder finder, CouponManagerAdapter.FooterViewHolder target, Object source) {
    return new FooterViewHolderUnbinder<>(target, finder, source);
  }
}
