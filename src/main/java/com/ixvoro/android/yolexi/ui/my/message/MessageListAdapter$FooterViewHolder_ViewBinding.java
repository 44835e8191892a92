/*
 * Puts the message list footer's progress bar and message text into a FooterViewHolder and nulls
 * them on unbind, which works once.
 */
package com.ixvoro.android.yolexi.ui.my.message;

import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

/**
 * Binds the footer's progress bar and message text.
 */
public class MessageListAdapter$FooterViewHolder_ViewBinding<T extends MessageListAdapter.FooterViewHolder> implements Unbinder {
  protected T target;

  public MessageListAdapter$FooterViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Both ids must exist in the footer layout, or this lookup fails.
    target.progress = finder.findRequiredViewAsType(source, R.id.view_recycler_footer_progress, "field 'progress'", ProgressBar.class);
    target.tvMessage = finder.findRequiredViewAsType(source, R.id.view_recycler_footer_tvMessage, "field 'tvMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The holder has neither footer view after this until it is bound again.
    target.progress = null;
    target.tvMessage = null;

    this.target = null;
  }
}
