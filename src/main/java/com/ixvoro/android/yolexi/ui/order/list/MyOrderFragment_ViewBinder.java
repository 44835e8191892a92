/*
 * Binds a MyOrderFragment by casting the target and passing it, the finder and the source to a new
 * MyOrderFragmentUnbinder, which is returned.
 */
package com.ixvoro.android.yolexi.ui.order.list;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyOrderFragment_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindFragment(finder, (MyOrderFragment) target, source);
  }

  public Unbinder bindFragment(Finder finder, MyOrderFragment target, Object source) {
    return new MyOrderFragmentUnbinder<>(target, finder, source);
  }
}
