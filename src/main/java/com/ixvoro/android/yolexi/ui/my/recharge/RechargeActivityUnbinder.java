/*
 * Each of the three clickable views is found as a plain View and cast into its typed field. It is
 * also kept in moreTextView, enterView or clauseView. unbind nulls all seven activity fields first
 * and then uses these private references to detach the listeners. target is nulled last, so the
 * binder serves one bind and one unbind.
 */
package com.ixvoro.android.yolexi.ui.my.recharge;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.ui.widget.CancelableEditText;

/**
 * Binds the recharge screen's seven views; the more, enter and agreement views also send their
 * clicks to onClick.
 */
public class RechargeActivityUnbinder<T extends RechargeActivity> implements Unbinder {
  protected T target;

  private View moreTextView;

  private View enterView;

  private View clauseView;

  public RechargeActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.editView = finder.findRequiredViewAsType(source, R.id.activity_recharge_edit_view, "field 'editView'", CancelableEditText.class);
    target.priceTv = finder.findRequiredViewAsType(source, R.id.activity_recharge_price_text, "field 'priceTv'", TextView.class);
    // The description names field and method together so the Finder's error message covers both if
    // this id is missing. castView then throws if the view is not a RelativeLayout.
    view = finder.findRequiredView(source, R.id.activity_recharge_more_text_button, "field 'moreTextBtn' and method 'onClick'");
    target.moreTextBtn = finder.castView(view, R.id.activity_recharge_more_text_button, "field 'moreTextBtn'", RelativeLayout.class);
    moreTextView = view;
    // The listener is set through the private field assigned just above, the same reference that
    // unbind later clears.
    moreTextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_recharge_enter_button, "field 'enterBtn' and method 'onClick'");
    target.enterBtn = finder.castView(view, R.id.activity_recharge_enter_button, "field 'enterBtn'", Button.class);
    enterView = view;
    enterView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // All three listeners call onClick(View), so the activity tells more, enter and agreement
    // apart by the clicked view.
    view = finder.findRequiredView(source, R.id.activity_recharge_clause_text, "field 'clauseTv' and method 'onClick'");
    target.clauseTv = finder.castView(view, R.id.activity_recharge_clause_text, "field 'clauseTv'", TextView.class);
    clauseView = view;
    clauseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.recyclerView = null;
    target.editView = null;
    target.moreTextBtn = null;
    target.priceTv = null;
    target.enterBtn = null;
    target.clauseTv = null;

    // moreTextBtn, enterBtn and clauseTv on the activity are already null here, so the listeners
    // are removed through these separate references.
    moreTextView.setOnClickListener(null);
    moreTextView = null;
    enterView.setOnClickListener(null);
    enterView = null;
    clauseView.setOnClickListener(null);
    clauseView = null;

    this.target = null;
  }
}
