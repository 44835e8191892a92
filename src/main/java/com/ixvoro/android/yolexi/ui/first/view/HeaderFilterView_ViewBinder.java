/*
 * ButterKnife binder for HeaderFilterView: it returns a HeaderFilterViewUnbinder, which does the
 * lookup when it is constructed.
 */
package com.ixvoro.android.yolexi.ui.first.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HeaderFilterView_ViewBinder implements ViewBinder<HeaderFilterView> {
  @Override
  public Unbinder bind(Finder finder, HeaderFilterView target, Object source) {
    return new HeaderFilterViewUnbinder<>(target, finder, source);
  }
}
