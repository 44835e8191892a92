/*
 * Implements ButterKnife's ViewBinder for PresentRecordActivity; bind forwards to createBinding,
 * which wraps the target, finder and source in a new PresentRecordActivityUnbinder.
 */
package com.ixvoro.android.yolexi.ui.my.promoter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PresentRecordActivity_ViewBinder
        implements ViewBinder<PresentRecordActivity> {
  @Override public Unbinder bind(final Finder finder, final PresentRecordActivity target,
      Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(final Finder finder, final PresentRecordActivity target,
      Object source) {
    return new PresentRecordActivityUnbinder<>(target, finder, source);
  }
}
