/*
 * Binds the views of a PromoterMainFragment by creating a PromoterMainFragment_ViewBinding from
 * the target, finder and source and returning it as the Unbinder.
 */
package com.ixvoro.android.yolexi.ui.my.promoter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PromoterMainFragment_ViewBinder implements ViewBinder<PromoterMainFragment> {
  @Override
  public Unbinder bind(Finder finder, PromoterMainFragment target, Object source) {
    return new PromoterMainFragment_ViewBinding<>(target, finder, source);
  }
}
