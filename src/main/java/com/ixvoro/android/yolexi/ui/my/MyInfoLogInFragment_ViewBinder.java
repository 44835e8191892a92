/*
 * The binding library calls this once per MyInfoLogInFragment. bind only creates the unbinder,
 * whose constructor does every lookup and sets every listener.
 */
package com.ixvoro.android.yolexi.ui.my;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyInfoLogInFragment_ViewBinder implements ViewBinder<MyInfoLogInFragment> {
  @Override
  public Unbinder bind(final Finder finder, final MyInfoLogInFragment target, Object source) {
    return new MyInfoLogInFragmentUnbinder<>(target, finder, source);
  }
}
