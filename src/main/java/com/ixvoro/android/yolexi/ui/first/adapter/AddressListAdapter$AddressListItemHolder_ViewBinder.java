/*
 * Adapts ButterKnife's untyped ViewBinder call to AddressListAdapter's row holder. bind casts the
 * target, and createUnbinder builds an AddressListItemUnbinder that receives the finder and source
 * for the holder's views.
 */
package com.ixvoro.android.yolexi.ui.first.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddressListAdapter$AddressListItemHolder_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (AddressListAdapter.AddressListItemHolder) target, source);
  }

  public Unbinder createUnbinder(Finder finder, AddressListAdapter.AddressListItemHolder target, Object source) {
    return new AddressListItemUnbinder<>(target, finder, source);
  }
}
