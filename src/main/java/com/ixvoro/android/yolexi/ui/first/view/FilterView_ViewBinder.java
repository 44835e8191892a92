/*
 * ButterKnife binder for FilterView: it returns a new FilterViewUnbinder, whose constructor does
 * all the lookup and listener wiring.
 */
package com.ixvoro.android.yolexi.ui.first.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FilterView_ViewBinder implements ViewBinder<FilterView> {
  @Override
  public Unbinder bind(Finder finder, FilterView target, Object source) {
    return new FilterViewUnbinder<>(target, finder, source);
  }
}
