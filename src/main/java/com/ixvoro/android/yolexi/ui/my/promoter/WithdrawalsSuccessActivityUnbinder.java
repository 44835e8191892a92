/*
 * Binds the withdrawal success activity's toolbar, price text and account number text. A
 * debouncing listener sends clicks on its button to the activity's no-argument onClick. The button
 * is kept only in viewActWithdrawalsSucBtn, which unbind uses to detach the listener after nulling
 * the three fields. target is cleared last, so a second unbind throws.
 */
package com.ixvoro.android.yolexi.ui.my.promoter;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

/**
 * Binds the withdrawal done screen; its button forwards to onClick().
 */
public class WithdrawalsSuccessActivityUnbinder<T extends WithdrawalsSuccessActivity> implements Unbinder {
  protected T target;

  private View viewActWithdrawalsSucBtn;

  public WithdrawalsSuccessActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.priceTv = finder.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.accountNumberTv = finder.findRequiredViewAsType(source, R.id.account_number_tv, "field 'accountNumberTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.act_withdrawals_suc_btn, "method 'onClick'");
    viewActWithdrawalsSucBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is not passed on, because the activity's handler takes none.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.priceTv = null;
    target.accountNumberTv = null;

    viewActWithdrawalsSucBtn.setOnClickListener(null);
    viewActWithdrawalsSucBtn = null;

    this.target = null;
  }
}
