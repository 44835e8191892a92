/*
 * Binds the order list footer holder's progress bar and message text view by id from the source.
 * unbind then sets both fields and the stored target to null.
 */
package com.ixvoro.android.yolexi.ui.order.list;

import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

public class OrderListFooterUnbinder<T extends OrderListAdapter.FooterViewHolder> implements Unbinder {
  protected T target;

  public OrderListFooterUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.progress = finder.findRequiredViewAsType(source, R.id.view_recycler_footer_progress, "field 'progress'", ProgressBar.class);
    target.tvMessage = finder.findRequiredViewAsType(source, R.id.view_recycler_footer_tvMessage, "field 'tvMessage'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progress = null;
    target.tvMessage = null;

    this.target = null;
  }
}
