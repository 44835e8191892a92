/*
 * The binding library calls this once per MyInfoLogOutFragment. bind only creates the unbinder,
 * whose constructor does every lookup and sets every listener.
 */
package com.ixvoro.android.yolexi.ui.my;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyInfoLogOutFragment_ViewBinder implements ViewBinder<MyInfoLogOutFragment> {
  @Override
  public Unbinder bind(final Finder finder, final MyInfoLogOutFragment target, Object source) {
    return new MyInfoLogOutFragmentUnbinder<>(target, finder, source);
  }
}
