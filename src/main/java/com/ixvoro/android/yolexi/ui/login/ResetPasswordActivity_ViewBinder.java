/*
 * Binds a ResetPasswordActivity by delegating to bindTarget, which builds a
 * ResetPasswordActivityBinder for the target and view source and returns it to the caller as the
 * Unbinder.
 */
package com.ixvoro.android.yolexi.ui.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ResetPasswordActivity_ViewBinder implements ViewBinder<ResetPasswordActivity> {
  @Override
  public Unbinder bind(Finder finder, ResetPasswordActivity target, Object source) {
    return bindTarget(finder, target, source);
  }

  public Unbinder bindTarget(Finder finder, ResetPasswordActivity target, Object source) {
    return new ResetPasswordActivityBinder<>(target, finder, source);
  }
}
