/*
 * Binds an OrderFinishActivity's views into its fields through ButterKnife's Finder, and releases
 * them later. The constructor looks up five required views by id and stores each on the target. It
 * also wires clicks on the detail view to target.onClick() through a debouncing listener. unbind()
 * nulls those fields, detaches the listener and drops the target. It may run only once per binder,
 * because a second call throws.
 */
package com.ixvoro.android.yolexi.ui.order;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.ui.widget.OrderListContentLayout;

@SuppressWarnings("Convert2Diamond")
public class OrderFinishUnbinder<T extends OrderFinishActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable view is held here because the target has no field for it, yet unbind() still has
   * to reach it to remove its listener.
   */
  private View detailButtonView;

  public OrderFinishUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.orderDetail = finder.findRequiredViewAsType(source, R.id.view_activity_order_finish_item_llOrderDetail, "field 'orderDetail'", OrderListContentLayout.class);
    target.tvOrderId = finder.findRequiredViewAsType(source, R.id.view_activity_order_finish_tvOrderId, "field 'tvOrderId'", TextView.class);
    target.tvPayPrice = finder.findRequiredViewAsType(source, R.id.view_activity_order_finish_tvPayPrice, "field 'tvPayPrice'", TextView.class);
    target.detailText = finder.findRequiredViewAsType(source, R.id.detail_text, "field 'detailText'", TextView.class);
    // findRequiredView throws if the layout has no view with this id, so a missing detail view
    // fails while the screen is being bound.
    view = finder.findRequiredView(source, R.id.view_activity_order_finish_tvDetail, "method 'onClick'");
    detailButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is the only marker of a live binding: it becomes null only after a previous unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.orderDetail = null;
    target.tvOrderId = null;
    target.tvPayPrice = null;
    target.detailText = null;

    // The anonymous listener captures target, so it has to be detached to stop the view
    // referencing the activity.
    detailButtonView.setOnClickListener(null);
    detailButtonView = null;

    this.target = null;
  }
}
