/*
 * Butter Knife entry point for CustomAlertDialog. bind forwards to bindDialog, which returns a new
 * CustomAlertDialogUnbinder built from the same finder, target and source. The caller keeps that
 * Unbinder to clear the binding later.
 */
package com.ixvoro.android.yolexi.ui.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomAlertDialog_ViewBinder implements ViewBinder<CustomAlertDialog> {
  @Override
  public Unbinder bind(Finder finder, CustomAlertDialog target, Object source) {
    return bindDialog(finder, target, source);
  }

  public Unbinder bindDialog(Finder finder, CustomAlertDialog target, Object source) {
    return new CustomAlertDialogUnbinder<>(target, finder, source);
  }
}
