/*
 * Fills and later clears the TextView fields of a record row holder. It chooses between the
 * withdrawal record and reward record adapters by the holder's runtime type. The constructor looks
 * each view up in source through the Finder and stores it on the holder. unbind repeats the same
 * type test and nulls those fields. A holder of any other ViewHolder type binds nothing, and its
 * unbind only clears the stored target.
 */
package com.ixvoro.android.yolexi.ui.my.promoter;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

/**
 * Binds the rows of both record lists, whose holders share this name: a withdrawal record row
 * (PresentRecordAdapter) has four TextViews, a reward row (RewardRecordAdapter) has two.
 */
public class ManagerViewHolderUnbinder<T extends RecyclerView.ViewHolder> implements Unbinder {
  protected T target;

  public ManagerViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // A missing or wrongly typed view makes the Finder throw, and the fields set before it stay
    // bound.
    if (target instanceof PresentRecordAdapter.ManagerViewHolder) {
      PresentRecordAdapter.ManagerViewHolder holder = (PresentRecordAdapter.ManagerViewHolder) target;
      holder.rewardTimeTv = finder.findRequiredViewAsType(source, R.id.reward_time_tv, "field 'rewardTimeTv'", TextView.class);
      holder.rewardStateTv = finder.findRequiredViewAsType(source, R.id.reward_state_tv, "field 'rewardStateTv'", TextView.class);
      holder.rewardMoneyTv = finder.findRequiredViewAsType(source, R.id.reward_money_tv, "field 'rewardMoneyTv'", TextView.class);
      holder.rewardLeftTv = finder.findRequiredViewAsType(source, R.id.reward_left_tv, "field 'rewardLeftTv'", TextView.class);
    } else if (target instanceof RewardRecordAdapter.ManagerViewHolder) {
      RewardRecordAdapter.ManagerViewHolder holder = (RewardRecordAdapter.ManagerViewHolder) target;
      holder.timeTxt = finder.findRequiredViewAsType(source, R.id.invite_number_txt, "field 'timeTxt'", TextView.class);
      holder.amountTxt = finder.findRequiredViewAsType(source, R.id.invite_time_txt, "field 'amountTxt'", TextView.class);
    }
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    if (target instanceof PresentRecordAdapter.ManagerViewHolder) {
      PresentRecordAdapter.ManagerViewHolder holder = (PresentRecordAdapter.ManagerViewHolder) target;
      holder.rewardTimeTv = null;
      holder.rewardStateTv = null;
      holder.rewardMoneyTv = null;
      holder.rewardLeftTv = null;
    } else if (target instanceof RewardRecordAdapter.ManagerViewHolder) {
      RewardRecordAdapter.ManagerViewHolder holder = (RewardRecordAdapter.ManagerViewHolder) target;
      holder.timeTxt = null;
      holder.amountTxt = null;
    }

    // Clearing target last makes this binder single-use and drops its reference to the holder.
    this.target = null;
  }
}
