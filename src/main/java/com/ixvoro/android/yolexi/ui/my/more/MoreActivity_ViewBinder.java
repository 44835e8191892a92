/*
 * Binds a MoreActivity by creating the MoreActivityUnbinder that does all the lookups and wiring,
 * and returns it for later unbinding.
 */
package com.ixvoro.android.yolexi.ui.my.more;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MoreActivity_ViewBinder implements ViewBinder<MoreActivity> {
  @Override
  public Unbinder bind(Finder finder, MoreActivity target, Object source) {
    return new MoreActivityUnbinder<>(target, finder, source);
  }
}
