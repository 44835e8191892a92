/*
 * Fills one follow-up row holder with its three text views, its icon and two line segments, and
 * nulls them in unbind(). target then stays null, so a second unbind() throws.
 */
package com.ixvoro.android.yolexi.ui.order.follow;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

public class FollowListAdapter$FollowListViewHolder_ViewBinding<T extends FollowListAdapter.FollowListViewHolder> implements Unbinder {
  protected T target;

  public FollowListAdapter$FollowListViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The field names do not follow the ids: timeTv reads the id ending FirstThree, textViewTitle
    // reads FirstOne and textViewDetail reads FirstTwo, all under the order-detail prefix.
    target.timeTv = finder.findRequiredViewAsType(source, R.id.activity_order_detail_tvOrderFollowStatusFirstThree, "field 'timeTv'", TextView.class);
    target.textViewTitle = finder.findRequiredViewAsType(source, R.id.activity_order_detail_tvOrderFollowStatusFirstOne, "field 'textViewTitle'", TextView.class);
    target.textViewDetail = finder.findRequiredViewAsType(source, R.id.activity_order_detail_tvOrderFollowStatusFirstTwo, "field 'textViewDetail'", TextView.class);
    target.iconTopView = finder.findRequiredViewAsType(source, R.id.icon_top_view, "field 'iconTopView'", ImageView.class);
    // The two line segments are bound as plain Views, without a class check.
    target.singleLineFirst = finder.findRequiredView(source, R.id.single_line_first, "field 'singleLineFirst'");
    target.singleLineSecond = finder.findRequiredView(source, R.id.single_line_second, "field 'singleLineSecond'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.timeTv = null;
    target.textViewTitle = null;
    target.textViewDetail = null;
    target.iconTopView = null;
    target.singleLineFirst = null;
    target.singleLineSecond = null;

    this.target = null;
  }
}
