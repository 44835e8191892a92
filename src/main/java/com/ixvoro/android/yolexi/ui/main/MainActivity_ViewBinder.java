/*
 * Casts the target to MainActivity and creates a MainActivityUnbinder, whose constructor performs
 * the binding and whose unbind undoes it.
 */
package com.ixvoro.android.yolexi.ui.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainActivity_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (MainActivity)target, source);
  }
  
  public Unbinder createUnbinder(Finder finder, MainActivity activity, Object source) {
    return new MainActivityUnbinder<>(activity, finder, source);
  }
}
