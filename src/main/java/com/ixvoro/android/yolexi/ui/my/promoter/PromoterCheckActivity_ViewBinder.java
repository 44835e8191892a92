/*
 * Implements ButterKnife's ViewBinder for PromoterCheckActivity; bind forwards to createBinding,
 * which returns a new PromoterCheckActivityUnbinder for the target, finder and source.
 */
package com.ixvoro.android.yolexi.ui.my.promoter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PromoterCheckActivity_ViewBinder
        implements ViewBinder<PromoterCheckActivity> {
  @Override public Unbinder bind(final Finder finder, final PromoterCheckActivity target,
      Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(final Finder finder, final PromoterCheckActivity target,
      Object source) {
    return new PromoterCheckActivityUnbinder<>(target, finder, source);
  }
}
