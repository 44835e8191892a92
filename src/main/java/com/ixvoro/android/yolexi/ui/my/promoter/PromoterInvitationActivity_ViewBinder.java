/*
 * Binds the views of a PromoterInvitationActivity by handing the target, finder and source to a
 * PromoterInvitationActivity_ViewBinding, which is returned as the Unbinder.
 */
package com.ixvoro.android.yolexi.ui.my.promoter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PromoterInvitationActivity_ViewBinder implements ViewBinder<PromoterInvitationActivity> {
  @Override
  public Unbinder bind(Finder finder, PromoterInvitationActivity target, Object source) {
    return new PromoterInvitationActivity_ViewBinding<>(target, finder, source);
  }
}
