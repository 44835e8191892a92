/*
 * Makes ButterKnife bind a PromoterNoticeDialog by creating its PromoterNoticeDialog_ViewBinding
 * from the target, finder and source it receives.
 */
package com.ixvoro.android.yolexi.ui.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PromoterNoticeDialog_ViewBinder implements ViewBinder<PromoterNoticeDialog> {
  @Override public Unbinder bind(Finder finder, PromoterNoticeDialog target, Object source) {
    return new PromoterNoticeDialog_ViewBinding<>(target, finder, source);
  }
}
