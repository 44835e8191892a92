/*
 * Implements the ButterKnife ViewBinder for the follow-list row holder: bind delegates to
 * bindHolder, which builds a FollowListAdapter$FollowListViewHolder_ViewBinding from the given
 * finder, target holder and source.
 */
package com.ixvoro.android.yolexi.ui.order.follow;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FollowListAdapter$FollowListViewHolder_ViewBinder implements ViewBinder<FollowListAdapter.FollowListViewHolder> {
  @Override
  public Unbinder bind(Finder finder, FollowListAdapter.FollowListViewHolder target, Object source) {
    return bindHolder(finder, target, source);
  }

  public Unbinder bindHolder(Finder finder, FollowListAdapter.FollowListViewHolder target, Object source) {
    return new FollowListAdapter$FollowListViewHolder_ViewBinding<>(target, finder, source);
  }
}
