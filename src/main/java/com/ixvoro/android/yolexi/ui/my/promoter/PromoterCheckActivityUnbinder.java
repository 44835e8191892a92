/*
 * Binds the promoter check activity's number text, toolbar, SMS code field and two buttons, and
 * releases them again in unbind. Each button is found once as a plain View and cast into the
 * activity's Button field. It is also kept in a private field so its listener can still be removed
 * after the activity's fields are nulled. The listeners are debouncing listeners, which drop
 * repeat clicks arriving in quick succession. Both call the same onClick(View), so the activity
 * must tell the buttons apart by the clicked view.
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
 * Binds the SMS check screen; both buttons forward to onClick(View).
 */
public class PromoterCheckActivityUnbinder<T extends PromoterCheckActivity> implements Unbinder {
  protected T target;

  private View viewPromoterBtnSmsCode;

  private View viewWithdrawalsSureBtn;

  public PromoterCheckActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.promoterNumberTv = finder.findRequiredViewAsType(source, R.id.activity_promoter_number_tv, "field 'promoterNumberTv'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.promoterEtSmsCode = finder.findRequiredViewAsType(source, R.id.activity_promoter_etSmsCode, "field 'promoterEtSmsCode'", CancelableEditText.class);
    // The description names both the field and the method so the Finder's error message covers
    // both uses if the view is missing.
    view = finder.findRequiredView(source, R.id.activity_promoter_btnSmsCode, "field 'promoterBtnSmsCode' and method 'onClick'");
    target.promoterBtnSmsCode = finder.castView(view, R.id.activity_promoter_btnSmsCode, "field 'promoterBtnSmsCode'", Button.class);
    viewPromoterBtnSmsCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_withdrawals_sure_btn, "field 'withdrawalsSureBtn' and method 'onClick'");
    target.withdrawalsSureBtn = finder.castView(view, R.id.activity_withdrawals_sure_btn, "field 'withdrawalsSureBtn'", Button.class);
    viewWithdrawalsSureBtn = view;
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

    target.promoterNumberTv = null;
    target.toolbar = null;
    target.promoterEtSmsCode = null;
    target.promoterBtnSmsCode = null;
    target.withdrawalsSureBtn = null;

    // These calls rely on the private references set in the constructor, because the activity's
    // own button fields are already null here.
    viewPromoterBtnSmsCode.setOnClickListener(null);
    viewPromoterBtnSmsCode = null;
    viewWithdrawalsSureBtn.setOnClickListener(null);
    viewWithdrawalsSureBtn = null;

    this.target = null;
  }
}
