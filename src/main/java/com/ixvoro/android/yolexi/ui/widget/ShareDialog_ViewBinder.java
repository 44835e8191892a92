/*
 * Implements ButterKnife's ViewBinder for ShareDialog. bind delegates to createUnbinder, which
 * returns a new ShareDialogUnbinder whose constructor does all view lookups at once.
 */
package com.ixvoro.android.yolexi.ui.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareDialog_ViewBinder implements ViewBinder<ShareDialog> {
  @Override
  public Unbinder bind(Finder finder, ShareDialog target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, ShareDialog target, Object source) {
    return new ShareDialogUnbinder<>(target, finder, source);
  }
}
