/*
 * Binds every view field of the order detail activity, wires its two bottom-bar click targets, and
 * undoes all of it on unbind. The constructor resolves each id against the source through the
 * Finder and casts the view to the field's declared type. A missing view or a wrong type in the
 * layout therefore fails at bind time, with a message naming the field. Both clickable views route
 * to the activity's single onClick(View), which receives the clicked view. unbind can be called
 * once and clears the fields first, then the listeners, then the target.
 */
package com.ixvoro.android.yolexi.ui.order.detail;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.ui.widget.OrderListContentLayout;

public class OrderDetailActivityUnbinder<T extends OrderDetailActivity> implements Unbinder {
  /**
   * The bound activity; it is null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Held only so unbind can remove the left content view's listener.
   */
  private View leftContentView;

  /**
   * Plays the same role as leftContentView, for the right-hand button.
   */
  private View rightContentView;

  public OrderDetailActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for the two views that need both a field and a click listener.
    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.activity_order_detail_toolbar, "field 'toolbar'", Toolbar.class);
    target.tvOrderStatus = finder.findRequiredViewAsType(source, R.id.activity_order_detail_tvOrderStatus, "field 'tvOrderStatus'", TextView.class);
    target.llOrderStatusTitle = finder.findRequiredViewAsType(source, R.id.activity_order_detail_llOrderStatusTitle, "field 'llOrderStatusTitle'", LinearLayout.class);
    target.tvOrderMessageStatus = finder.findRequiredViewAsType(source, R.id.activity_order_detail_tvOrderMessageStatus, "field 'tvOrderMessageStatus'", TextView.class);
    target.tvOrderMessage = finder.findRequiredViewAsType(source, R.id.activity_order_detail_tvOrderMessage, "field 'tvOrderMessage'", TextView.class);
    target.llOrderMessageTitle = finder.findRequiredViewAsType(source, R.id.activity_order_detail_llOrderMessageTitle, "field 'llOrderMessageTitle'", LinearLayout.class);
    target.tvOrderId = finder.findRequiredViewAsType(source, R.id.activity_order_detail_tvOrderId, "field 'tvOrderId'", TextView.class);
    // This field is typed as OrderListContentLayout, so the layout must hold that custom class at
    // this id.
    target.llOrderDetail = finder.findRequiredViewAsType(source, R.id.activity_order_detail_llOrderDetail, "field 'llOrderDetail'", OrderListContentLayout.class);
    target.tvWashPrice = finder.findRequiredViewAsType(source, R.id.activity_order_detail_tvWashPrice, "field 'tvWashPrice'", TextView.class);
    target.tvFreight = finder.findRequiredViewAsType(source, R.id.activity_order_detail_tvFreight, "field 'tvFreight'", TextView.class);
    target.rlPrivilege = finder.findRequiredViewAsType(source, R.id.activity_order_detail_rlPrivilege, "field 'rlPrivilege'", RelativeLayout.class);
    target.tvPrivilege = finder.findRequiredViewAsType(source, R.id.activity_order_detail_tvPrivilege, "field 'tvPrivilege'", TextView.class);
    target.tvPayPriceLabel = finder.findRequiredViewAsType(source, R.id.activity_order_detail_tvPayPriceLabel, "field 'tvPayPriceLabel'", TextView.class);
    target.tvPayPrice = finder.findRequiredViewAsType(source, R.id.activity_order_detail_tvPayPrice, "field 'tvPayPrice'", TextView.class);
    target.tvPayMethod = finder.findRequiredViewAsType(source, R.id.activity_order_detail_tvPayMethod, "field 'tvPayMethod'", TextView.class);
    target.tvRemark = finder.findRequiredViewAsType(source, R.id.activity_order_detail_tvRemark, "field 'tvRemark'", TextView.class);
    target.rlRemark = finder.findRequiredViewAsType(source, R.id.activity_order_detail_rlRemark, "field 'rlRemark'", RelativeLayout.class);
    target.tvOrderDate = finder.findRequiredViewAsType(source, R.id.activity_order_detail_tvOrderDate, "field 'tvOrderDate'", TextView.class);
    target.tvFetchDate = finder.findRequiredViewAsType(source, R.id.activity_order_detail_tvFetchDate, "field 'tvFetchDate'", TextView.class);
    target.tvFetchInfo = finder.findRequiredViewAsType(source, R.id.activity_order_detail_tvFetchInfo, "field 'tvFetchInfo'", TextView.class);
    target.tvFetchAddress = finder.findRequiredViewAsType(source, R.id.activity_order_detail_tvFetchAddress, "field 'tvFetchAddress'", TextView.class);
    target.tvDeliverInfo = finder.findRequiredViewAsType(source, R.id.activity_order_detail_tvDeliverInfo, "field 'tvDeliverInfo'", TextView.class);
    target.tvDeliverAddress = finder.findRequiredViewAsType(source, R.id.activity_order_detail_tvDeliverAddress, "field 'tvDeliverAddress'", TextView.class);
    // Of the six comment-related bindings starting here, rbComment alone is a RatingBar; the
    // others are a RelativeLayout and TextViews.
    target.rlComment = finder.findRequiredViewAsType(source, R.id.activity_order_detail_rlComment, "field 'rlComment'", RelativeLayout.class);
    target.rbComment = finder.findRequiredViewAsType(source, R.id.activity_order_detail_rbComment, "field 'rbComment'", RatingBar.class);
    target.tvCommentDate = finder.findRequiredViewAsType(source, R.id.activity_order_detail_tvCommentDate, "field 'tvCommentDate'", TextView.class);
    target.tvSpeed = finder.findRequiredViewAsType(source, R.id.activity_order_detail_tvSpeed, "field 'tvSpeed'", TextView.class);
    target.tvAttitude = finder.findRequiredViewAsType(source, R.id.activity_order_detail_tvAttitude, "field 'tvAttitude'", TextView.class);
    target.tvClean = finder.findRequiredViewAsType(source, R.id.activity_order_detail_tvClean, "field 'tvClean'", TextView.class);
    target.tvComment = finder.findRequiredViewAsType(source, R.id.activity_order_detail_tvComment, "field 'tvComment'", TextView.class);
    // The description string names both the field and onClick, so a lookup error message points at
    // both uses.
    view = finder.findRequiredView(source, R.id.activity_order_detail_tvBottomLayoutLeftContent, "field 'tvBottomLayoutLeftContent' and method 'onClick'");
    // castView checks the found view against TextView, the declared type of the field.
    target.tvBottomLayoutLeftContent = finder.castView(view, R.id.activity_order_detail_tvBottomLayoutLeftContent, "field 'tvBottomLayoutLeftContent'", TextView.class);
    leftContentView = view;
    // The debounced listener keeps a rapid second tap from reaching onClick; the right button is
    // wired the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on, so onClick receives whichever of the two controls was
        // tapped.
        target.onClick(v);
      }
    });
    // The right control is a Button, unlike the left TextView, but it calls the same onClick.
    view = finder.findRequiredView(source, R.id.activity_order_detail_btnBottomLayoutRightContent, "field 'btnBottomLayoutRightContent' and method 'onClick'");
    target.btnBottomLayoutRightContent = finder.castView(view, R.id.activity_order_detail_btnBottomLayoutRightContent, "field 'btnBottomLayoutRightContent'", Button.class);
    rightContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The last two bindings, the bottom bar container and its pay-status text, get no listener.
    target.rlBottomLayout = finder.findRequiredViewAsType(source, R.id.activity_order_detail_rlBottomLayout, "field 'rlBottomLayout'", RelativeLayout.class);
    target.tvBottomLayoutPayStatus = finder.findRequiredViewAsType(source, R.id.activity_order_detail_tvBottomLayoutPayStatus, "field 'tvBottomLayoutPayStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws rather than touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled, which releases the views from the activity.
    target.toolbar = null;
    target.tvOrderStatus = null;
    target.llOrderStatusTitle = null;
    target.tvOrderMessageStatus = null;
    target.tvOrderMessage = null;
    target.llOrderMessageTitle = null;
    target.tvOrderId = null;
    target.llOrderDetail = null;
    target.tvWashPrice = null;
    target.tvFreight = null;
    target.rlPrivilege = null;
    target.tvPrivilege = null;
    target.tvPayPriceLabel = null;
    target.tvPayPrice = null;
    target.tvPayMethod = null;
    target.tvRemark = null;
    target.rlRemark = null;
    target.tvOrderDate = null;
    target.tvFetchDate = null;
    target.tvFetchInfo = null;
    target.tvFetchAddress = null;
    target.tvDeliverInfo = null;
    target.tvDeliverAddress = null;
    target.rlComment = null;
    target.rbComment = null;
    target.tvCommentDate = null;
    target.tvSpeed = null;
    target.tvAttitude = null;
    target.tvClean = null;
    target.tvComment = null;
    target.tvBottomLayoutLeftContent = null;
    target.btnBottomLayoutRightContent = null;
    target.rlBottomLayout = null;
    target.tvBottomLayoutPayStatus = null;

    // Listeners are detached because each anonymous listener holds the final target; the two view
    // references are then dropped.
    leftContentView.setOnClickListener(null);
    leftContentView = null;
    rightContentView.setOnClickListener(null);
    rightContentView = null;

    // Clearing target last marks this unbinder as used.
    this.target = null;
  }
}
