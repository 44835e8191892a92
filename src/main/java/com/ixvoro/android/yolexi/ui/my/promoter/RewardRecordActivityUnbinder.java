/*
 * Binds the reward record activity's toolbar, list, record text, record layout and no-message
 * layout. Clicks on the invite link go to the activity's no-argument onClick. The link has no
 * field on the activity, so it is kept only in viewInviteGotoTv, which unbind uses to detach its
 * listener. unbind nulls the five fields, removes that listener and then clears target, so a
 * repeat call throws.
 */
package com.ixvoro.android.yolexi.ui.my.promoter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

/**
 * Binds the reward record screen; the invite link forwards to onClick().
 */
public class RewardRecordActivityUnbinder<T extends RewardRecordActivity> implements Unbinder {
  protected T target;

  private View viewInviteGotoTv;

  public RewardRecordActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rewardRecordTv = finder.findRequiredViewAsType(source, R.id.reward_record_tv, "field 'rewardRecordTv'", TextView.class);
    target.rewardRecordLayout = finder.findRequiredViewAsType(source, R.id.activity_reward_record, "field 'rewardRecordLayout'", LinearLayout.class);
    target.viewNoMessage = finder.findRequiredViewAsType(source, R.id.view_no_message, "field 'viewNoMessage'", LinearLayout.class);
    // The Finder throws if this id is absent, and the five fields above are already set by then.
    view = finder.findRequiredView(source, R.id.invite_goto_tv, "method 'onClick'");
    viewInviteGotoTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is dropped, since the activity's handler takes no arguments.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.recyclerView = null;
    target.rewardRecordTv = null;
    target.rewardRecordLayout = null;
    target.viewNoMessage = null;

    viewInviteGotoTv.setOnClickListener(null);
    viewInviteGotoTv = null;

    this.target = null;
  }
}
