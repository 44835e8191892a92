/*
 * Binds an InviteActivity by creating the InviteActivityUnbinder that does all the lookups, and
 * returns it for later unbinding.
 */
package com.ixvoro.android.yolexi.ui.my.invite;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InviteActivity_ViewBinder implements ViewBinder<InviteActivity> {
  @Override
  public Unbinder bind(Finder finder, InviteActivity target, Object source) {
    return new InviteActivityUnbinder<>(target, finder, source);
  }
}
