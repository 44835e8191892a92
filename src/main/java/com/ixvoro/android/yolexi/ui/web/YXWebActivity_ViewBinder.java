/*
 * Butter Knife entry point for YXWebActivity. bind forwards to bindActivity, which returns a new
 * YXWebActivityUnbinder that does the view lookups in its constructor. The caller keeps that
 * Unbinder to clear the fields later.
 */
package com.ixvoro.android.yolexi.ui.web;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class YXWebActivity_ViewBinder implements ViewBinder<YXWebActivity> {
  @Override
  public Unbinder bind(Finder finder, YXWebActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, YXWebActivity target, Object source) {
    return new YXWebActivityUnbinder<>(target, finder, source);
  }
}
