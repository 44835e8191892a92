/*
 * Binds an order list row holder to its views. The constructor looks up thirteen required views in
 * the source, casts each to its declared type and writes it into the holder's field. unbind sets
 * the same thirteen fields back to null, so the holder stops referencing the row's views, and then
 * drops its own target. A row is bound by creating an instance, and that binding is cleared by
 * calling unbind exactly once.
 */
package com.ixvoro.android.yolexi.ui.order.list;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.ui.widget.OrderListContentLayout;

public class OrderListItemUnbinder<T extends OrderListAdapter.OrderListItemHolder> implements Unbinder {
  /**
   * The holder whose view fields this object fills; it is null after unbind, which is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * source is what the finder searches, such as the row's root view. findRequiredViewAsType throws
   * when an id is missing or its view has another type, and the quoted field name goes into that
   * error.
   */
  public OrderListItemUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.itemLayout = finder.findRequiredViewAsType(source, R.id.view_fragment_order_list_item_llItemLayout, "field 'itemLayout'", LinearLayout.class);
    target.tvOrderId = finder.findRequiredViewAsType(source, R.id.view_fragment_order_list_item_tvOrderId, "field 'tvOrderId'", TextView.class);
    target.tvOrderDate = finder.findRequiredViewAsType(source, R.id.view_fragment_order_list_item_tvOrderDate, "field 'tvOrderDate'", TextView.class);
    target.tvOrderStatus = finder.findRequiredViewAsType(source, R.id.view_fragment_order_list_item_tvOrderStatus, "field 'tvOrderStatus'", TextView.class);
    // llOrderDetail is the custom OrderListContentLayout, so the row's goods lines can be rebuilt
    // through its setData.
    target.llOrderDetail = finder.findRequiredViewAsType(source, R.id.view_fragment_order_list_item_llOrderDetail, "field 'llOrderDetail'", OrderListContentLayout.class);
    target.tvPayLabel = finder.findRequiredViewAsType(source, R.id.view_fragment_order_list_item_tvPayLabel, "field 'tvPayLabel'", TextView.class);
    target.tvPay = finder.findRequiredViewAsType(source, R.id.view_fragment_order_list_item_tvPay, "field 'tvPay'", TextView.class);
    target.btnPay = finder.findRequiredViewAsType(source, R.id.view_fragment_order_list_item_btnPay, "field 'btnPay'", Button.class);
    target.btnEvaluate = finder.findRequiredViewAsType(source, R.id.view_fragment_order_list_item_btnEvaluate, "field 'btnEvaluate'", Button.class);
    target.btnWashing = finder.findRequiredViewAsType(source, R.id.view_fragment_order_list_item_btnWashing, "field 'btnWashing'", Button.class);
    target.btnPayDifference = finder.findRequiredViewAsType(source, R.id.view_fragment_order_list_item_btnPayDifference, "field 'btnPayDifference'", Button.class);
    target.tvMessage = finder.findRequiredViewAsType(source, R.id.view_fragment_order_list_item_tvMessage, "field 'tvMessage'", TextView.class);
    target.tvRefundStatus = finder.findRequiredViewAsType(source, R.id.view_fragment_order_list_item_tvRefundStatus, "field 'tvRefundStatus'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // The binding is single-use: calling unbind again after it has cleared the fields throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemLayout = null;
    target.tvOrderId = null;
    target.tvOrderDate = null;
    target.tvOrderStatus = null;
    target.llOrderDetail = null;
    target.tvPayLabel = null;
    target.tvPay = null;
    target.btnPay = null;
    target.btnEvaluate = null;
    target.btnWashing = null;
    target.btnPayDifference = null;
    target.tvMessage = null;
    target.tvRefundStatus = null;

    // Clearing target last makes any later unbind fail the null check above.
    this.target = null;
  }
}
