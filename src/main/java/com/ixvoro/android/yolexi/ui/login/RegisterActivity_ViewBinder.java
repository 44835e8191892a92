/*
 * Binds a RegisterActivity by delegating to bindTarget, which builds a RegisterActivityBinder for
 * the target and view source and returns it as the Unbinder.
 */
package com.ixvoro.android.yolexi.ui.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterActivity_ViewBinder implements ViewBinder<RegisterActivity> {
  @Override
  public Unbinder bind(Finder finder, RegisterActivity target, Object source) {
    return bindTarget(finder, target, source);
  }

  public Unbinder bindTarget(Finder finder, RegisterActivity target, Object source) {
    return new RegisterActivityBinder<>(target, finder, source);
  }
}
