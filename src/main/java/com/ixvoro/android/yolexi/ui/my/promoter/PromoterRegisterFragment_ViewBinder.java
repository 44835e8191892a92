/*
 * Binds the views of a PromoterRegisterFragment by constructing a
 * PromoterRegisterFragment_ViewBinding from the target, finder and source and returning it as the
 * Unbinder.
 */
package com.ixvoro.android.yolexi.ui.my.promoter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PromoterRegisterFragment_ViewBinder implements ViewBinder<PromoterRegisterFragment> {
  @Override
  public Unbinder bind(Finder finder, PromoterRegisterFragment target, Object source) {
    return new PromoterRegisterFragment_ViewBinding<>(target, finder, source);
  }
}
