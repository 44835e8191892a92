/*
 * Binds the views of one PromoterInvitationAdapter.ManagerViewHolder by creating the matching
 * ManagerViewHolder_ViewBinding, which is returned as the Unbinder for that holder.
 */
package com.ixvoro.android.yolexi.ui.my.promoter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PromoterInvitationAdapter$ManagerViewHolder_ViewBinder implements ViewBinder<PromoterInvitationAdapter.ManagerViewHolder> {
  @Override
  public Unbinder bind(Finder finder, PromoterInvitationAdapter.ManagerViewHolder target, Object source) {
    return new PromoterInvitationAdapter$ManagerViewHolder_ViewBinding<>(target, finder, source);
  }
}
