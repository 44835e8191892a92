/*
 * Puts the five views of one balance record row into a BalanceListViewHolder's fields and clears
 * them again. The constructor finds each view by id inside the row's source; unbind nulls the
 * fields and then drops target, so it works once per binder.
 */
package com.ixvoro.android.yolexi.ui.my.balance.list;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

/**
 * Binds the five views of one balance record row.
 */
public class BalanceListViewHolderBinder<T extends BalanceListAdapter.BalanceListViewHolder> implements Unbinder {
  /**
   * The holder being bound; null after unbind.
   */
  protected T target;

  public BalanceListViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    // The row layout, icon, name, amount and date are each required, so a row layout missing any
    // of them fails here.
    target.itemLayout = finder.findRequiredViewAsType(source, R.id.view_balance_list_item_layout, "field 'itemLayout'", RelativeLayout.class);
    target.ivBalanceType = finder.findRequiredViewAsType(source, R.id.view_balance_list_item_ivBalanceType, "field 'ivBalanceType'", ImageView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.view_balance_list_item_tvName, "field 'tvName'", TextView.class);
    target.tvAmount = finder.findRequiredViewAsType(source, R.id.view_balance_list_item_tvAmount, "field 'tvAmount'", TextView.class);
    target.tvDate = finder.findRequiredViewAsType(source, R.id.view_balance_list_item_tvDate, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the same five fields the constructor set.
    target.itemLayout = null;
    target.ivBalanceType = null;
    target.tvName = null;
    target.tvAmount = null;
    target.tvDate = null;

    // Cleared last, so a repeated unbind is caught above.
    this.target = null;
  }
}
