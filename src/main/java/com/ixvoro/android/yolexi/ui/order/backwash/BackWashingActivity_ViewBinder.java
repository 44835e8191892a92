/*
 * Serves as ButterKnife's binder for BackWashingActivity: bind delegates to createUnbinder, which
 * builds a BackWashingActivityUnbinder. That unbinder's constructor does all the lookups and
 * listener wiring, and it is returned as the handle whose unbind releases them.
 */
package com.ixvoro.android.yolexi.ui.order.backwash;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BackWashingActivity_ViewBinder implements ViewBinder<BackWashingActivity> {
  @Override
  public Unbinder bind(Finder finder, BackWashingActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, BackWashingActivity target, Object source) {
    return new BackWashingActivityUnbinder<BackWashingActivity>(target, finder, source);
  }
}
