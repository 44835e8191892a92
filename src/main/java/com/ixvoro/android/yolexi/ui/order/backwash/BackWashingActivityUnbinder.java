/*
 * Connects a BackWashingActivity to its fifteen annotated views and its two button clicks. The
 * constructor assigns every field through the Finder. It attaches one listener to the stop button
 * and one to the next button, each forwarding to the activity's onClick, and it keeps both buttons
 * so their listeners can be removed later. unbind clears all fifteen fields and both listeners,
 * then drops target. A second call throws IllegalStateException.
 */
package com.ixvoro.android.yolexi.ui.order.backwash;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.ui.widget.OrderListContentLayout;

public class BackWashingActivityUnbinder<T extends BackWashingActivity> implements Unbinder {
  /**
   * Holds the activity between construction and unbind; null afterwards means there are no
   * bindings left to clear.
   */
  protected T target;

  /**
   * Kept apart from target.messageStopButton, so removing the listener does not depend on the
   * activity's field still holding the view.
   */
  private View stopButtonView;

  private View nextButtonView;

  public BackWashingActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each required lookup names its field in the description string, which ButterKnife uses in
    // its error message if the id is absent or of the wrong class.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.itemLlOrderDetail = finder.findRequiredViewAsType(source, R.id.item_llOrderDetail, "field 'itemLlOrderDetail'", OrderListContentLayout.class);
    target.takeNameText = finder.findRequiredViewAsType(source, R.id.take_name_text, "field 'takeNameText'", TextView.class);
    target.takeLocationText = finder.findRequiredViewAsType(source, R.id.take_location_text, "field 'takeLocationText'", TextView.class);
    target.locationLayout = finder.findRequiredViewAsType(source, R.id.location_layout, "field 'locationLayout'", RelativeLayout.class);
    target.takeTimeText = finder.findRequiredViewAsType(source, R.id.activity_order_message_set_take_time_text, "field 'takeTimeText'", TextView.class);
    target.setTimeLayout = finder.findRequiredViewAsType(source, R.id.set_time_layout, "field 'setTimeLayout'", RelativeLayout.class);
    target.timeText = finder.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
    target.sendNameText = finder.findRequiredViewAsType(source, R.id.send_name_text, "field 'sendNameText'", TextView.class);
    target.sendLocationText = finder.findRequiredViewAsType(source, R.id.activity_order_message_set_send_location_text, "field 'sendLocationText'", TextView.class);
    target.sendLocationLayout = finder.findRequiredViewAsType(source, R.id.activity_order_message_set_send_location_layout, "field 'sendLocationLayout'", RelativeLayout.class);
    target.activityDetailText = finder.findRequiredViewAsType(source, R.id.activity_detail_text, "field 'activityDetailText'", TextView.class);
    target.messageLayout = finder.findRequiredViewAsType(source, R.id.message_layout, "field 'messageLayout'", RelativeLayout.class);
    // The stop button is both a field and a click source, so it is looked up once untyped and then
    // cast for the field.
    view = finder.findRequiredView(source, R.id.activity_order_message_stop_button, "field 'messageStopButton' and method 'onClick'");
    target.messageStopButton = finder.castView(view, R.id.activity_order_message_stop_button, "field 'messageStopButton'", Button.class);
    stopButtonView = view;
    // The debouncing listener ignores a second tap before the first is handled, so onClick does
    // not call finish twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern as the stop button; the shared onClick tells the two apart by id.
    view = finder.findRequiredView(source, R.id.activity_order_message_next_button, "field 'messageNextButton' and method 'onClick'");
    target.messageNextButton = finder.castView(view, R.id.activity_order_message_next_button, "field 'messageNextButton'", Button.class);
    nextButtonView = view;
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
    // A second unbind stops here, before the null button fields below would be dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting each field to null releases the activity's hold on views of the layout that is being
    // torn down.
    target.toolbar = null;
    target.itemLlOrderDetail = null;
    target.takeNameText = null;
    target.takeLocationText = null;
    target.locationLayout = null;
    target.takeTimeText = null;
    target.setTimeLayout = null;
    target.timeText = null;
    target.sendNameText = null;
    target.sendLocationText = null;
    target.sendLocationLayout = null;
    target.activityDetailText = null;
    target.messageLayout = null;
    target.messageStopButton = null;
    target.messageNextButton = null;

    // Listeners are removed before the references are dropped, since each anonymous listener
    // captures target.
    stopButtonView.setOnClickListener(null);
    stopButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;

    // Clearing target last marks this unbinder as used, which the guard checks on the next call.
    this.target = null;
  }
}
