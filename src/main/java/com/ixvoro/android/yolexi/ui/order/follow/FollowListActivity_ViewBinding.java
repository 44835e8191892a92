/*
 * Fills a FollowListActivity's toolbar and list from source and nulls them in unbind(), which
 * throws if called after the bindings are cleared.
 */
package com.ixvoro.android.yolexi.ui.order.follow;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

public class FollowListActivity_ViewBinding<T extends FollowListActivity> implements Unbinder {
  protected T target;

  public FollowListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Both ids carry the activity_follow_list prefix, so this toolbar is not the shared
    // R.id.toolbar.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.activity_follow_list_toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.activity_follow_list_recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.recyclerView = null;

    this.target = null;
  }
}
