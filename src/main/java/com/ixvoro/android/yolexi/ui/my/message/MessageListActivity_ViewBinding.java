/*
 * Puts the message screen's toolbar, pull-to-refresh frame, list and empty text into
 * MessageListActivity fields and clears them again. The constructor finds each view by id in
 * source; unbind nulls those fields and then drops target, so a binder unbinds only once.
 */
package com.ixvoro.android.yolexi.ui.my.message;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Binds the toolbar, pull-to-refresh frame, list and empty text of the message screen.
 */
public class MessageListActivity_ViewBinding<T extends MessageListActivity> implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  protected T target;

  public MessageListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup fails at bind time if the id is missing or the view is of another type.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.activity_message_list_toolbar, "field 'toolbar'", Toolbar.class);
    target.ptrFrame = finder.findRequiredViewAsType(source, R.id.activity_message_list_ptr_frame, "field 'ptrFrame'", PtrClassicFrameLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.activity_message_list_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = finder.findRequiredViewAsType(source, R.id.activity_message_list_tvEmpty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the four fields the constructor set, so the activity keeps no views.
    target.toolbar = null;
    target.ptrFrame = null;
    target.recyclerView = null;
    target.tvEmpty = null;

    // Cleared after the fields so a repeated call is caught.
    this.target = null;
  }
}
