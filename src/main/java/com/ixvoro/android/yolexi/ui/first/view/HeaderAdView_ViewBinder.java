/*
 * ButterKnife binder for HeaderAdView: it hands all view lookup to a new HeaderAdView_ViewBinding
 * and returns that as the Unbinder.
 */
package com.ixvoro.android.yolexi.ui.first.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HeaderAdView_ViewBinder implements ViewBinder<HeaderAdView> {
  @Override
  public Unbinder bind(Finder finder, HeaderAdView target, Object source) {
    return new HeaderAdView_ViewBinding<>(target, finder, source);
  }
}
