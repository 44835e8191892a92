/*
 * Binds MyInfoFragment's views by passing target, finder and source to a new
 * MyInfoFragment_ViewBinding, returned as the Unbinder.
 */
package com.ixvoro.android.yolexi.ui.my;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyInfoFragment_ViewBinder implements ViewBinder<MyInfoFragment> {
  @Override
  public Unbinder bind(Finder finder, MyInfoFragment target, Object source) {
    return new MyInfoFragment_ViewBinding<>(target, finder, source);
  }
}
