/*
 * Binds the address-choosing screen: the toolbar, address list and blank-state layout found in
 * source go into the activity's fields, and taps on the top text and the add-address button both
 * go to the activity's onClick with the tapped view. unbind clears those fields and listeners and
 * works only once.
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

public class ChooseAddressBinding<T extends ChooseAddressActivity> implements Unbinder {
  protected T activity;

  /**
   * Kept only so unbind can detach its listener; the activity gets no field for this view or for
   * addAddressView.
   */
  private View textTopView;

  private View addAddressView;

  /**
   * activity is final so the two anonymous listeners can capture it.
   */
  public ChooseAddressBinding(final T activity, Finder finder, Object source) {
    this.activity = activity;

    activity.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    activity.recyclerView = finder.findRequiredViewAsType(source, R.id.address_list, "field 'recyclerView'", RecyclerView.class);
    activity.blankLl = finder.findRequiredViewAsType(source, R.id.blank_ll, "field 'blankLl'", RelativeLayout.class);
    textTopView = finder.findRequiredView(source, R.id.text_top, "method 'onClick'");
    textTopView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onClick(view);
      }
    });
    addAddressView = finder.findRequiredView(source, R.id.add_address_btn, "method 'onClick'");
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
    // Guards against a second unbind: the first one nulls this.activity at its end.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");

    activity.toolbar = null;
    activity.recyclerView = null;
    activity.blankLl = null;

    textTopView.setOnClickListener(null);
    textTopView = null;
    addAddressView.setOnClickListener(null);
    addAddressView = null;

    this.activity = null;
  }
}
