/*
 * Binds NormalListDialog views: bind delegates to bindDialog, whose new NormalListDialogUnbinder
 * performs every lookup in its constructor and is returned so the fields can be cleared later.
 */
package com.ixvoro.android.yolexi.ui.widget.floatDialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NormalListDialog_ViewBinder implements ViewBinder<NormalListDialog> {
  @Override
  public Unbinder bind(Finder finder, NormalListDialog target, Object source) {
    return bindDialog(finder, target, source);
  }

  public Unbinder bindDialog(Finder finder, NormalListDialog target, Object source) {
    return new NormalListDialogUnbinder<>(target, finder, source);
  }
}
