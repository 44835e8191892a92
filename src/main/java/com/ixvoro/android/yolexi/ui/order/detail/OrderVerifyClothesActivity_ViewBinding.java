/*
 * Looks up two required views in source when it is built and clears them in unbind(). With no
 * listeners there is nothing else to release, and target serves as the guard against a second
 * unbind().
 */
package com.ixvoro.android.yolexi.ui.order.detail;

import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.ui.widget.CheckListContentLayout;

/**
 * Binds the toolbar and the check-list layout of the verify-clothes sheet. The screen has no
 * click bindings.
 */
public class OrderVerifyClothesActivity_ViewBinding<T extends OrderVerifyClothesActivity> implements Unbinder {
  protected T target;

  public OrderVerifyClothesActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The id carries the order-detail layout's prefix, so the source this binds against must
    // contain that id.
    target.orderDetailLayout = finder.findRequiredViewAsType(source, R.id.activity_order_detail_llOrderDetail, "field 'orderDetailLayout'", CheckListContentLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.orderDetailLayout = null;

    this.target = null;
  }
}
