/*
 * Lets ButterKnife bind ChooseAddressActivity: bind wraps the finder, the activity and its view
 * source in a new ChooseAddressBinding and returns it as the Unbinder.
 */
package com.ixvoro.android.yolexi.ui.my.address;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseAddressActivity_ViewBinder implements ViewBinder<ChooseAddressActivity> {
  @Override
  public Unbinder bind(Finder finder, ChooseAddressActivity target, Object source) {
    return new ChooseAddressBinding<>(target, finder, source);
  }
}
