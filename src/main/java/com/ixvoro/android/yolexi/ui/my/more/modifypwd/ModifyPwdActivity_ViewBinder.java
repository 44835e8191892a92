/*
 * Binds a password screen by creating its unbinder, which does every view lookup and listener
 * setup in its constructor and is returned so it can be released later.
 */
package com.ixvoro.android.yolexi.ui.my.more.modifypwd;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModifyPwdActivity_ViewBinder implements ViewBinder<ModifyPwdActivity> {
  @Override
  public Unbinder bind(Finder finder, ModifyPwdActivity target, Object source) {
    return new ModifyPwdActivityUnbinder<>(target, finder, source);
  }
}
