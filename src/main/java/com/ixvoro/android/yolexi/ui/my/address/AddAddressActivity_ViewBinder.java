/*
 * Hands ButterKnife an AddAddressBinding built from the target, finder and source, returned as the
 * Unbinder for AddAddressActivity.
 */
package com.ixvoro.android.yolexi.ui.my.address;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddAddressActivity_ViewBinder implements ViewBinder<AddAddressActivity> {
  @Override
  public Unbinder bind(Finder finder, AddAddressActivity target, Object source) {
    return new AddAddressBinding<>(target, finder, source);
  }
}
