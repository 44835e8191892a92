/*
 * Lets ButterKnife bind a ManagerAddressAdapter row holder by handing the holder, finder and
 * source to a new ManagerAddressViewHolderBinding, returned as its Unbinder.
 */
package com.ixvoro.android.yolexi.ui.my.address;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ManagerAddressAdapter$ManagerViewHolder_ViewBinder implements ViewBinder<ManagerAddressAdapter.ManagerViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ManagerAddressAdapter.ManagerViewHolder target, Object source) {
    // The returned object is what the caller later uses to clear this holder's bindings.
    return new ManagerAddressViewHolderBinding<>(target, finder, source);
  }
}
