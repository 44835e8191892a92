/*
 * Connects an OrderSendActivity to its order confirmation views, then undoes that connection. The
 * constructor looks up the toolbar, the two payment checkboxes, three order list layouts, price
 * and account texts, the remark input and the coupon label by id, and assigns them to the
 * activity. Clicks on the next button, the online and cash payment rows and the coupon row all go
 * to the activity's one onClick, which has to branch on the view id. The four clickable views are
 * kept in private fields because unbind needs them to clear their listeners. Calling unbind a
 * second time throws IllegalStateException.
 */
package com.ixvoro.android.yolexi.ui.order;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.ui.widget.OrderListContentLayout;
import com.ixvoro.android.yolexi.ui.widget.OrderListDetailContentLayout;
import com.ixvoro.android.yolexi.ui.widget.OrderListDiscountContentLayout;

public class OrderSendActivityUnbinder<T extends OrderSendActivity> implements Unbinder {
  /**
   * Set by the constructor and set to null as the last step of unbind; that null is the
   * cleared-state marker checked by the guard.
   */
  protected T target;

  /**
   * Click sources are kept separately from the activity's fields because three of the four have no
   * field in the activity at all.
   */
  private View nextButtonView;

  private View onlineCheckLayoutView;

  private View cashCheckLayoutView;

  private View couponLayoutView;

  public OrderSendActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.onlineCheckbox = finder.findRequiredViewAsType(source, R.id.check_box_online_check, "field 'onlineCheckbox'", CheckBox.class);
    target.cashCheckbox = finder.findRequiredViewAsType(source, R.id.check_box_cash_check, "field 'cashCheckbox'", CheckBox.class);
    // findRequiredViewAsType both finds and casts, so a view with this id of another class fails
    // the cast here instead of later in the activity.
    target.orderPriceDetail = finder.findRequiredViewAsType(source, R.id.view_activity_order_list_item_llOrderDetail, "field 'orderPriceDetail'", OrderListContentLayout.class);
    // nextBtn needs a typed field and a click listener, so the untyped view is found once and then
    // cast, rather than looked up twice.
    view = finder.findRequiredView(source, R.id.activity_order_message_next_button, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = finder.castView(view, R.id.activity_order_message_next_button, "field 'nextBtn'", Button.class);
    nextButtonView = view;
    // Every listener here calls the same target.onClick, so the activity tells the next button,
    // the two payment rows and the coupon row apart only by p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.orderAccount = finder.findRequiredViewAsType(source, R.id.order_account, "field 'orderAccount'", TextView.class);
    target.remarkText = finder.findRequiredViewAsType(source, R.id.remark_text, "field 'remarkText'", EditText.class);
    target.orderPrice = finder.findRequiredViewAsType(source, R.id.order_price, "field 'orderPrice'", TextView.class);
    target.couponTv = finder.findRequiredViewAsType(source, R.id.have_coupon_tv, "field 'couponTv'", TextView.class);
    target.orderDetail = finder.findRequiredViewAsType(source, R.id.view_activity_order_detail_list_item_llOrderDetail, "field 'orderDetail'", OrderListDetailContentLayout.class);
    target.orderDiscountDetail = finder.findRequiredViewAsType(source, R.id.view_activity_order_discount_list_item_llOrderDetail, "field 'orderDiscountDetail'", OrderListDiscountContentLayout.class);
    // The checkbox rows are clickable as whole layouts; only their listener is wired, and the
    // checkboxes themselves get no click handler here.
    view = finder.findRequiredView(source, R.id.check_box_online_check_layout, "method 'onClick'");
    onlineCheckLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.check_box_cash_check_layout, "method 'onClick'");
    cashCheckLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.to_coupon_rl, "method 'onClick'");
    couponLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This guard makes a second unbind fail fast, because by then the click view fields below are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to its views once the screen is torn
    // down; code in the activity that runs after unbind sees null.
    target.toolbar = null;
    target.onlineCheckbox = null;
    target.cashCheckbox = null;
    target.orderPriceDetail = null;
    target.nextBtn = null;
    target.orderAccount = null;
    target.remarkText = null;
    target.orderPrice = null;
    target.couponTv = null;
    target.orderDetail = null;
    target.orderDiscountDetail = null;

    // Each listener captures target, so clearing it breaks the link from the view back to the
    // activity before the local reference is dropped.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    onlineCheckLayoutView.setOnClickListener(null);
    onlineCheckLayoutView = null;
    cashCheckLayoutView.setOnClickListener(null);
    cashCheckLayoutView = null;
    couponLayoutView.setOnClickListener(null);
    couponLayoutView = null;

    this.target = null;
  }
}
