/*
 * Lets ButterKnife bind ManagerAddressActivity: bind hands the activity, finder and view source to
 * a new ManagerAddressBinding, which is returned as the Unbinder.
 */
package com.ixvoro.android.yolexi.ui.my.address;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ManagerAddressActivity_ViewBinder implements ViewBinder<ManagerAddressActivity> {
  @Override
  public Unbinder bind(Finder finder, ManagerAddressActivity target, Object source) {
    return new ManagerAddressBinding<>(target, finder, source);
  }
}
