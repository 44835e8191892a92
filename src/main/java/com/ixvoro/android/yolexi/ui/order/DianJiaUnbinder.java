/*
 * Binds the order-message screen's views into fields of an OrderDianJiaActivity, and sends taps on
 * the next button and on the location row to its onClick(View). The constructor does every lookup
 * on source. It also keeps the two clickable views in its own fields, because unbind() needs them
 * to remove the listeners after it has nulled the activity's fields. unbind() may run only once: a
 * second call throws, since target is null by then.
 */
package com.ixvoro.android.yolexi.ui.order;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.ui.widget.CancelableEditText;

public class DianJiaUnbinder<T extends OrderDianJiaActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind(); a null value is how a repeated
   * unbind() is detected.
   */
  protected T target;

  /**
   * Same view as target.nextBtn; kept here so its listener can still be removed after that
   * activity field has been cleared.
   */
  private View nextBtnView;

  /**
   * The location row has no field on the activity, so this is the only reference through which its
   * listener is removed.
   */
  private View locationLayoutView;

  public DianJiaUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view is of the wrong
    // class; the quoted text names the field in that error.
    target.timeText = finder.findRequiredViewAsType(source, R.id.detail_time, "field 'timeText'", TextView.class);
    target.userLocationTv = finder.findRequiredViewAsType(source, R.id.activity_order_message_set_tdianjia_location_text, "field 'userLocationTv'", TextView.class);
    target.locationIconIv = finder.findRequiredViewAsType(source, R.id.location_icon_iv, "field 'locationIconIv'", ImageView.class);
    target.sendTimeTv = finder.findRequiredViewAsType(source, R.id.activity_order_message_set_dianjia_send_time_text, "field 'sendTimeTv'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.nameEditText = finder.findRequiredViewAsType(source, R.id.activity_order_message_set_tdianjia_name_text, "field 'nameEditText'", CancelableEditText.class);
    target.phoneEditText = finder.findRequiredViewAsType(source, R.id.cancel_edit_text_view, "field 'phoneEditText'", CancelableEditText.class);
    // Looked up once as a plain View, because the same object both fills nextBtn and takes the
    // click listener.
    view = finder.findRequiredView(source, R.id.activity_order_message_next_button, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = finder.castView(view, R.id.activity_order_message_next_button, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    // The debouncing listener drops a tap that arrives before the main thread has run again after
    // the previous debounced tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners pass the tapped view, so onClick can tell the button from the location
        // row by its id.
        target.onClick(p0);
      }
    });
    target.textCount = finder.findRequiredViewAsType(source, R.id.text_count, "field 'textCount'", TextView.class);
    target.textPrice = finder.findRequiredViewAsType(source, R.id.text_price, "field 'textPrice'", TextView.class);
    // Only a listener is bound here; the row is not stored on the activity.
    view = finder.findRequiredView(source, R.id.activity_order_message_set_dianjia_location_rl, "method 'onClick'");
    locationLayoutView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.timeText = null;
    target.userLocationTv = null;
    target.locationIconIv = null;
    target.sendTimeTv = null;
    target.toolbar = null;
    target.nameEditText = null;
    target.phoneEditText = null;
    target.nextBtn = null;
    target.textCount = null;
    target.textPrice = null;

    // The anonymous listeners capture target, so they are removed here to stop the views from
    // holding on to the activity.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    locationLayoutView.setOnClickListener(null);
    locationLayoutView = null;

    this.target = null;
  }
}
