/*
 * Puts the five views of one message row into a MessageListViewHolder's fields and clears them
 * again. The constructor finds each view by id inside the row's source; unbind nulls the fields
 * and then drops target, so it succeeds once per binder.
 */
package com.ixvoro.android.yolexi.ui.my.message;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

/**
 * Binds the five views of one message row.
 */
public class MessageListAdapter$MessageListViewHolder_ViewBinding<T extends MessageListAdapter.MessageListViewHolder> implements Unbinder {
  /**
   * The holder being bound; null after unbind.
   */
  protected T target;

  public MessageListAdapter$MessageListViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Date, content, title, message box and the ivNew image are each required, so a row layout
    // missing any one fails here.
    target.tvDate = finder.findRequiredViewAsType(source, R.id.view_message_list_item_tvDate, "field 'tvDate'", TextView.class);
    target.tvContent = finder.findRequiredViewAsType(source, R.id.view_message_list_item_tvContent, "field 'tvContent'", TextView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.view_message_list_item_tvTitle, "field 'tvTitle'", TextView.class);
    target.flMessageBox = finder.findRequiredViewAsType(source, R.id.view_message_list_item_flMessageBox, "field 'flMessageBox'", FrameLayout.class);
    target.ivNew = finder.findRequiredViewAsType(source, R.id.view_message_list_item_ivNew, "field 'ivNew'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the same five fields the constructor set.
    target.tvDate = null;
    target.tvContent = null;
    target.tvTitle = null;
    target.flMessageBox = null;
    target.ivNew = null;

    // Cleared last, so a second unbind meets the null check.
    this.target = null;
  }
}
