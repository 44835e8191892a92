/*
 * Entry point that binds an about screen: it returns an unbinder whose constructor does every view
 * lookup and listener setup for the given source.
 */
package com.ixvoro.android.yolexi.ui.my.more.about;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AboutActivity_ViewBinder implements ViewBinder<AboutActivity> {
  @Override
  public Unbinder bind(Finder finder, AboutActivity target, Object source) {
    return new AboutActivityUnbinder<>(target, finder, source);
  }
}
