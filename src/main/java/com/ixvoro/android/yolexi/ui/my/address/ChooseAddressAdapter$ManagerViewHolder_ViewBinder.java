/*
 * Lets ButterKnife bind a ChooseAddressAdapter row holder: bind passes the finder, the holder and
 * its view source to a new ChooseAddressViewHolderBinding and returns it as the Unbinder.
 */
package com.ixvoro.android.yolexi.ui.my.address;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseAddressAdapter$ManagerViewHolder_ViewBinder implements ViewBinder<ChooseAddressAdapter.ManagerViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ChooseAddressAdapter.ManagerViewHolder target, Object source) {
    return new ChooseAddressViewHolderBinding<>(target, finder, source);
  }
}
