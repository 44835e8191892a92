/*
 * Puts the seven views of the balance detail screen into BalanceDetailActivity fields and clears
 * them again. The constructor looks each view up by id in source through the finder and stores it
 * on target; unbind nulls those fields and then drops target, so a binder can be unbound only
 * once.
 */
package com.ixvoro.android.yolexi.ui.my.balance.detail;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

/**
 * Binds the toolbar and the six record texts of the balance detail screen.
 */
public class BalanceDetailActivityBinder<T extends BalanceDetailActivity> implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  public BalanceDetailActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
    // field name is used in that error.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.activity_balance_detail_toolbar, "field 'toolbar'", Toolbar.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.activity_balance_detail_tvName, "field 'tvName'", TextView.class);
    target.tvAmount = finder.findRequiredViewAsType(source, R.id.activity_balance_detail_tvAmount, "field 'tvAmount'", TextView.class);
    target.tvTransNum = finder.findRequiredViewAsType(source, R.id.activity_balance_detail_tvTransNum, "field 'tvTransNum'", TextView.class);
    target.tvType = finder.findRequiredViewAsType(source, R.id.activity_balance_detail_tvType, "field 'tvType'", TextView.class);
    target.tvDate = finder.findRequiredViewAsType(source, R.id.activity_balance_detail_tvDate, "field 'tvDate'", TextView.class);
    target.tvAfterBalance = finder.findRequiredViewAsType(source, R.id.activity_balance_detail_tvAfterBalance, "field 'tvAfterBalance'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity from holding on to its views after unbinding.
    target.toolbar = null;
    target.tvName = null;
    target.tvAmount = null;
    target.tvTransNum = null;
    target.tvType = null;
    target.tvDate = null;
    target.tvAfterBalance = null;

    // Cleared only after every field, so the check above catches a second call.
    this.target = null;
  }
}
