/*
 * Lets ButterKnife bind RewardRecordActivity: bind wraps the target, the view finder and the
 * source in a new RewardRecordActivityUnbinder and returns it.
 */
package com.ixvoro.android.yolexi.ui.my.promoter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RewardRecordActivity_ViewBinder implements ViewBinder<RewardRecordActivity> {
  @Override
  public Unbinder bind(Finder finder, RewardRecordActivity target, Object source) {
    return new RewardRecordActivityUnbinder<>(target, finder, source);
  }
}
