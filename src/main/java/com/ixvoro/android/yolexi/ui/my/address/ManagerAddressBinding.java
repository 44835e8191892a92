/*
 * Binds the address-management screen: toolbar, address list and blank-state layout from source go
 * into the activity's fields, and taps on the add-address button go to the activity's onClick.
 * unbind clears the fields, detaches the listener and may be called once.
 */
package com.ixvoro.android.yolexi.ui.my.address;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

public class ManagerAddressBinding<T extends ManagerAddressActivity> implements Unbinder {
  protected T activity;

  private View addAddressView;

  public ManagerAddressBinding(final T activity, Finder finder, Object source) {
    this.activity = activity;

    activity.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    activity.recyclerView = finder.findRequiredViewAsType(source, R.id.address_list, "field 'recyclerView'", RecyclerView.class);
    activity.blankLl = finder.findRequiredViewAsType(source, R.id.blank_ll, "field 'blankLl'", RelativeLayout.class);
    addAddressView = finder.findRequiredView(source, R.id.add_address_btn, "method 'onClick'");
    // Debounced, so a repeat tap that comes before the first is handled does not reach onClick
    // again.
    addAddressView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T activity = this.activity;
    // Fails on a repeat call because the first unbind ends by nulling this.activity.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");

    activity.toolbar = null;
    activity.recyclerView = null;
    activity.blankLl = null;

    addAddressView.setOnClickListener(null);
    addAddressView = null;

    this.activity = null;
  }
}
