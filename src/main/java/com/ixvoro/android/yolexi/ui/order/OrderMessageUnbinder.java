/*
 * Connects an OrderMessageActivity to its layout. The constructor finds sixteen required views by
 * id and assigns them to the activity's fields, and unbind() reverses this. Four of those views
 * are also click targets. Each gets a debouncing listener that passes the clicked view to
 * target.onClick(View), so the activity tells them apart by that view. The binder keeps its own
 * references to these four views so unbind() can detach their listeners after the fields are
 * cleared. A missing id, or a view of the wrong type, makes the Finder throw during construction.
 */
package com.ixvoro.android.yolexi.ui.order;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

@SuppressWarnings("Convert2Diamond")
public class OrderMessageUnbinder<T extends OrderMessageActivity> implements Unbinder {
  protected T target;

  /**
   * Untyped handles to the four clickable views, kept only so unbind() can remove their listeners.
   */
  private View takeLocBtnView;
  private View takeTimeBtnView;
  private View sendLocBtnView;
  private View nextBtnView;

  public OrderMessageUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The view is fetched untyped and then cast, rather than using findRequiredViewAsType, because
    // the same View object is needed for both the typed field and the listener.
    view = finder.findRequiredView(source, R.id.activity_order_message_set_take_location_layout, "field 'takeLocBtn' and method 'onClick'");
    target.takeLocBtn = finder.castView(view, R.id.activity_order_message_set_take_location_layout, "field 'takeLocBtn'", RelativeLayout.class);
    takeLocBtnView = view;
    // The clicked view is forwarded, so the shared onClick(View) has to switch on its id. Rapid
    // repeat taps are swallowed by DebouncingOnClickListener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_order_message_set_time_layout, "field 'takeTimeBtn' and method 'onClick'");
    target.takeTimeBtn = finder.castView(view, R.id.activity_order_message_set_time_layout, "field 'takeTimeBtn'", RelativeLayout.class);
    takeTimeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_order_message_set_send_location_layout, "field 'sendLocBtn' and method 'onClick'");
    target.sendLocBtn = finder.castView(view, R.id.activity_order_message_set_send_location_layout, "field 'sendLocBtn'", RelativeLayout.class);
    sendLocBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The next button is cast to Button, unlike the three RelativeLayout rows above; a type
    // mismatch in the layout throws here.
    view = finder.findRequiredView(source, R.id.activity_order_message_next_button, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = finder.castView(view, R.id.activity_order_message_next_button, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These twelve views are display-only and take no listener, so they go straight into their
    // typed fields.
    target.takeLocationText = finder.findRequiredViewAsType(source, R.id.activity_order_message_set_take_location_text, "field 'takeLocationText'", TextView.class);
    target.takeTimeText = finder.findRequiredViewAsType(source, R.id.activity_order_message_set_take_time_text, "field 'takeTimeText'", TextView.class);
    target.sendLocationText = finder.findRequiredViewAsType(source, R.id.activity_order_message_set_send_location_text, "field 'sendLocationText'", TextView.class);
    target.takeNameText = finder.findRequiredViewAsType(source, R.id.activity_order_message_set_take_name_text, "field 'takeNameText'", TextView.class);
    target.sendNameText = finder.findRequiredViewAsType(source, R.id.activity_order_message_set_send_name_text, "field 'sendNameText'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.timeText = finder.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
    target.textCount = finder.findRequiredViewAsType(source, R.id.text_count, "field 'textCount'", TextView.class);
    target.textPrice = finder.findRequiredViewAsType(source, R.id.text_price, "field 'textPrice'", TextView.class);
    target.iconTopLocation = finder.findRequiredViewAsType(source, R.id.icon_top_location, "field 'iconTopLocation'", ImageView.class);
    target.iconTime = finder.findRequiredViewAsType(source, R.id.icon_time, "field 'iconTime'", ImageView.class);
    target.iconBottomLocation = finder.findRequiredViewAsType(source, R.id.icon_bottom_location, "field 'iconBottomLocation'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.takeLocBtn = null;
    target.takeTimeBtn = null;
    target.sendLocBtn = null;
    target.nextBtn = null;
    target.takeLocationText = null;
    target.takeTimeText = null;
    target.sendLocationText = null;
    target.takeNameText = null;
    target.sendNameText = null;
    target.toolbar = null;
    target.timeText = null;
    target.textCount = null;
    target.textPrice = null;
    target.iconTopLocation = null;
    target.iconTime = null;
    target.iconBottomLocation = null;

    // Listeners are removed through the binder's own references, because the activity's button
    // fields were already nulled above.
    takeLocBtnView.setOnClickListener(null);
    takeLocBtnView = null;
    takeTimeBtnView.setOnClickListener(null);
    takeTimeBtnView = null;
    sendLocBtnView.setOnClickListener(null);
    sendLocBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;

    // target is cleared last, so any later unbind() throws instead of touching released views.
    this.target = null;
  }
}
