/*
 * Puts the list footer's message text and progress bar into a FooterViewHolder and clears them on
 * unbind, which may happen only once.
 */
package com.ixvoro.android.yolexi.ui.my.balance.list;

import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

/**
 * Binds the footer's message text and progress bar.
 */
public class FooterViewHolderBinder<T extends BalanceListAdapter.FooterViewHolder> implements Unbinder {
  protected T target;

  public FooterViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Both views are required, so the footer layout must contain both ids.
    target.tvMessage = finder.findRequiredViewAsType(source, R.id.view_recycler_footer_tvMessage, "field 'tvMessage'", TextView.class);
    target.progress = finder.findRequiredViewAsType(source, R.id.view_recycler_footer_progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Unbinding leaves the holder with neither view until it is bound again.
    target.tvMessage = null;
    target.progress = null;

    this.target = null;
  }
}
