/*
 * Binds the promoter registration fragment's toolbar, name and account inputs and agreement
 * checkbox. Clicks on the detail text and the confirm button go to its onClick(View). Those two
 * views are looked up only for their listeners and are held in private fields, not on the
 * fragment, so unbind can still detach them. unbind nulls the four fragment fields, removes both
 * listeners, and clears target so any later call throws.
 */
package com.ixvoro.android.yolexi.ui.my.promoter;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import com.ixvoro.android.yolexi.ui.widget.CancelableEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

/**
 * Binds the registration form; the agreement link and the submit button forward to onClick(View).
 */
public class PromoterRegisterFragment_ViewBinding<T extends PromoterRegisterFragment> implements Unbinder {
  protected T target;

  private View viewPromoterTvDetail;

  private View viewActivityPromoterSureButton;

  public PromoterRegisterFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.nameEditText = finder.findRequiredViewAsType(source, R.id.activity_promoter_name_edit_text, "field 'nameEditText'", CancelableEditText.class);
    target.accountEditText = finder.findRequiredViewAsType(source, R.id.activity_promoter_account_edit_text, "field 'accountEditText'", CancelableEditText.class);
    target.checkbox = finder.findRequiredViewAsType(source, R.id.activity_promoter_checkbox, "field 'checkbox'", CheckBox.class);
    // Both listeners call the same onClick(View), so the fragment tells the detail link from the
    // confirm button by the clicked view.
    view = finder.findRequiredView(source, R.id.promoter_tvDetail, "method 'onClick'");
    viewPromoterTvDetail = view;
    // The debouncing listener ignores a repeat click that arrives in quick succession, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_promoter_sure_button, "method 'onClick'");
    viewActivityPromoterSureButton = view;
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
    target.nameEditText = null;
    target.accountEditText = null;
    target.checkbox = null;

    viewPromoterTvDetail.setOnClickListener(null);
    viewPromoterTvDetail = null;
    viewActivityPromoterSureButton.setOnClickListener(null);
    viewActivityPromoterSureButton = null;

    this.target = null;
  }
}
