/*
 * Binds the withdrawals activity's toolbar, balance and account texts, confirm button and amount
 * input, and wires the confirm and all-balance views to its onClick(View). The confirm button is
 * found as a plain View, cast into sureBtn, and also kept in viewSureBtn. The all-balance view is
 * kept only in viewAllCountBtn, because the activity has no field for it. unbind nulls the five
 * activity fields first and then detaches both listeners through these private references. It
 * clears target last, so a second call throws.
 */
package com.ixvoro.android.yolexi.ui.my.promoter;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.ixvoro.android.yolexi.ui.widget.CancelableEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

/**
 * Binds the withdrawal amount screen; the submit and all-balance buttons forward to onClick(View).
 */
public class WithdrawalsActivityUnbinder<T extends WithdrawalsActivity> implements Unbinder {
  protected T target;

  private View viewSureBtn;

  private View viewAllCountBtn;

  public WithdrawalsActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.leftMoneyTv = finder.findRequiredViewAsType(source, R.id.left_money_tv, "field 'leftMoneyTv'", TextView.class);
    target.withdrawalsAccountTv = finder.findRequiredViewAsType(source, R.id.withdrawals_account_tv, "field 'withdrawalsAccountTv'", TextView.class);
    // If this view is missing, the Finder throws: the three fields above stay set and the later
    // ones are never bound.
    view = finder.findRequiredView(source, R.id.activity_withdrawals_sure_btn, "field 'sureBtn' and method 'onClick'");
    target.sureBtn = finder.castView(view, R.id.activity_withdrawals_sure_btn, "field 'sureBtn'", Button.class);
    viewSureBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.amountEditText = finder.findRequiredViewAsType(source, R.id.activity_login_edit_text, "field 'amountEditText'", CancelableEditText.class);
    // Both listeners share onClick(View), so the activity tells confirm from all-balance by the
    // clicked view.
    view = finder.findRequiredView(source, R.id.all_count_btn, "method 'onClick'");
    viewAllCountBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.leftMoneyTv = null;
    target.withdrawalsAccountTv = null;
    target.sureBtn = null;
    target.amountEditText = null;

    viewSureBtn.setOnClickListener(null);
    viewSureBtn = null;
    viewAllCountBtn.setOnClickListener(null);
    viewAllCountBtn = null;

    this.target = null;
  }
}
