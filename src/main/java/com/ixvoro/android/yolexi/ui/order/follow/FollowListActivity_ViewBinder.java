/*
 * Butter Knife binder for FollowListActivity; bind returns a new FollowListActivity_ViewBinding
 * built from the activity, finder and source as its Unbinder.
 */
package com.ixvoro.android.yolexi.ui.order.follow;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FollowListActivity_ViewBinder implements ViewBinder<FollowListActivity> {
  @Override
  public Unbinder bind(Finder finder, FollowListActivity target, Object source) {
    return new FollowListActivity_ViewBinding<>(target, finder, source);
  }
}
