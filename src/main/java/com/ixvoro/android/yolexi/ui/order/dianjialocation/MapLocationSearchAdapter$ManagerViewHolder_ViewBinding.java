/*
 * Fills the three fields of one search-result row holder from source and nulls them in unbind(),
 * which throws once target is already null.
 */
package com.ixvoro.android.yolexi.ui.order.dianjialocation;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

/**
 * Binds one search-result row: title, address and the clickable row layout.
 */
public class MapLocationSearchAdapter$ManagerViewHolder_ViewBinding<T extends MapLocationSearchAdapter.ManagerViewHolder> implements Unbinder {
  protected T target;

  public MapLocationSearchAdapter$ManagerViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Uses the same title, address and click-layout ids as the nearby-shop row, but binds no phone
    // or distance views.
    target.titleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.addressTv = finder.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.clickLayout = finder.findRequiredViewAsType(source, R.id.click_layout, "field 'clickLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.addressTv = null;
    target.clickLayout = null;

    this.target = null;
  }
}
