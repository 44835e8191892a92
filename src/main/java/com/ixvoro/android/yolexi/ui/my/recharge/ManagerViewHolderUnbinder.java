/*
 * Stores the cash text, giving text and click layout of one recharge grid row on its holder, found
 * in source by id. unbind nulls those three fields and then the target. A missing id makes the
 * Finder throw, and the fields bound before it stay set.
 */
package com.ixvoro.android.yolexi.ui.my.recharge;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

/**
 * Binds the amount, reward and clickable container of one recharge option.
 */
public class ManagerViewHolderUnbinder<T extends RechargerAdapter.ManagerViewHolder> implements Unbinder {
  protected T target;

  public ManagerViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.cashText = finder.findRequiredViewAsType(source, R.id.view_recharge_grid_cash_text, "field 'cashText'", TextView.class);
    target.givingText = finder.findRequiredViewAsType(source, R.id.view_recharge_grid_giving_text, "field 'givingText'", TextView.class);
    target.clickLayout = finder.findRequiredViewAsType(source, R.id.click_layout, "field 'clickLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cashText = null;
    target.givingText = null;
    target.clickLayout = null;

    // Dropping the holder reference means this binder stops holding the row once unbound.
    this.target = null;
  }
}
