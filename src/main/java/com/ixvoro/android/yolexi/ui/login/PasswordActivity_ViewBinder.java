/*
 * ButterKnife binder for PasswordActivity: it returns a PasswordActivityBinder built from the
 * target, finder and source, used later to release the bindings.
 */
package com.ixvoro.android.yolexi.ui.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PasswordActivity_ViewBinder implements ViewBinder<PasswordActivity> {
  @Override
  public Unbinder bind(Finder finder, PasswordActivity target, Object source) {
    return new PasswordActivityBinder<>(target, finder, source);
  }
}
