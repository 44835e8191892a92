/*
 * Fills the five fields of one nearby-shop row holder from source and nulls them in unbind(). A
 * null target marks the binding as released, so a second unbind() throws.
 */
package com.ixvoro.android.yolexi.ui.order.dianjialocation;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

/**
 * Binds one nearby-shop row: title, address, phone, distance and the clickable row layout.
 */
public class MapLocationAdapter$ManagerViewHolder_ViewBinding<T extends MapLocationAdapter.ManagerViewHolder> implements Unbinder {
  protected T target;

  public MapLocationAdapter$ManagerViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.titleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.addressTv = finder.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.phoneTv = finder.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.distanceTv = finder.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    // clickLayout is only bound here and gets no listener, so any click handling on the row is set
    // up outside this binding.
    target.clickLayout = finder.findRequiredViewAsType(source, R.id.click_layout, "field 'clickLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.addressTv = null;
    target.phoneTv = null;
    target.distanceTv = null;
    target.clickLayout = null;

    this.target = null;
  }
}
