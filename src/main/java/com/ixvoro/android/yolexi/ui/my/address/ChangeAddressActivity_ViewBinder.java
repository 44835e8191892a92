/*
 * Hands ButterKnife a ModifyAddressBinding built from the target, finder and source, returned as
 * the Unbinder for ChangeAddressActivity.
 */
package com.ixvoro.android.yolexi.ui.my.address;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChangeAddressActivity_ViewBinder implements ViewBinder<ChangeAddressActivity> {
  @Override
  public Unbinder bind(Finder finder, ChangeAddressActivity target, Object source) {
    return new ModifyAddressBinding<>(target, finder, source);
  }
}
