/*
 * Binds the promoter fragment's toolbar, money text, withdraw button and account text, and wires
 * five views to its onClick(View). Only the withdraw button is both a fragment field and a click
 * source. The detail, invite, record and withdrawals entries exist here only as private
 * references, because the fragment has no field for them. Every listener is a debouncing listener
 * that passes on the clicked view, so the fragment must branch on that view. unbind nulls four
 * fragment fields, detaches all five listeners through the private references, and clears target
 * last.
 */
package com.ixvoro.android.yolexi.ui.my.promoter;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

/**
 * Binds the promoter account views; the five clickable views all forward to onClick(View).
 */
public class PromoterMainFragment_ViewBinding<T extends PromoterMainFragment> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.btnWithdrawals so the listener can still be removed after that field is
   * nulled.
   */
  private View viewBtnWithdrawals;

  private View viewDetailView;

  private View viewActivityPromoterInfoInvite;

  private View viewActivityPromoterInfoRecord;

  private View viewActivityPromoterInfoWithdrawals;

  public PromoterMainFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvMoney = finder.findRequiredViewAsType(source, R.id.activity_promoter_money_text, "field 'tvMoney'", TextView.class);
    view = finder.findRequiredView(source, R.id.activity_promoter_btn_withdrawals, "field 'btnWithdrawals' and method 'onClick'");
    target.btnWithdrawals = finder.castView(view, R.id.activity_promoter_btn_withdrawals, "field 'btnWithdrawals'", Button.class);
    viewBtnWithdrawals = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvAliPayAccount = finder.findRequiredViewAsType(source, R.id.imageView3, "field 'tvAliPayAccount'", TextView.class);
    // This description mentions only the method, since the view is looked up solely to attach the
    // click listener.
    view = finder.findRequiredView(source, R.id.detail_view, "method 'onClick'");
    viewDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_promoter_info_invite, "method 'onClick'");
    viewActivityPromoterInfoInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_promoter_info_record, "method 'onClick'");
    viewActivityPromoterInfoRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_promoter_info_withdrawals, "method 'onClick'");
    viewActivityPromoterInfoWithdrawals = view;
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
    // A second call throws here because the first one ended by nulling target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvMoney = null;
    target.btnWithdrawals = null;
    target.tvAliPayAccount = null;

    // Each private reference is nulled right after its listener is removed, so this binder no
    // longer holds the fragment's views.
    viewBtnWithdrawals.setOnClickListener(null);
    viewBtnWithdrawals = null;
    viewDetailView.setOnClickListener(null);
    viewDetailView = null;
    viewActivityPromoterInfoInvite.setOnClickListener(null);
    viewActivityPromoterInfoInvite = null;
    viewActivityPromoterInfoRecord.setOnClickListener(null);
    viewActivityPromoterInfoRecord = null;
    viewActivityPromoterInfoWithdrawals.setOnClickListener(null);
    viewActivityPromoterInfoWithdrawals = null;

    this.target = null;
  }
}
