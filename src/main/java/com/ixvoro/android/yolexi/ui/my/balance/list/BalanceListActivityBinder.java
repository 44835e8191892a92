/*
 * Puts the balance list screen's four views into BalanceListActivity fields and clears them again.
 * The constructor finds each view by id in source and stores it on target; unbind nulls the same
 * fields and then drops target, so only the first unbind succeeds.
 */
package com.ixvoro.android.yolexi.ui.my.balance.list;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Binds the list, toolbar, empty text and pull-to-refresh frame of the balance list screen.
 */
public class BalanceListActivityBinder<T extends BalanceListActivity> implements Unbinder {
  /**
   * Null once unbound, which the unbind check relies on.
   */
  protected T target;

  public BalanceListActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails at once if its id is missing or the view has the wrong type, so a layout
    // change shows up at bind time.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.activity_balance_list_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.activity_balance_list_toolbar, "field 'toolbar'", Toolbar.class);
    target.tvEmpty = finder.findRequiredViewAsType(source, R.id.activity_balance_list_tvEmpty, "field 'tvEmpty'", TextView.class);
    target.ptrFrame = finder.findRequiredViewAsType(source, R.id.activity_balance_list_ptr_frame, "field 'ptrFrame'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls exactly the fields the constructor set, so the activity keeps no views after
    // unbinding.
    target.recyclerView = null;
    target.toolbar = null;
    target.tvEmpty = null;
    target.ptrFrame = null;

    // Cleared last, so a repeated call hits the null check.
    this.target = null;
  }
}
