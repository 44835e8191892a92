/*
 * Fills one trace row's holder with its two text views, its symbol image and the timeline segments
 * above and below it, and nulls them all in unbind(). Each holder gets its own binding. unbind()
 * throws once target has been cleared, so it can run only once per binding.
 */
package com.ixvoro.android.yolexi.ui.order.billtrace;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

public class BillTraceAdapter$BillTraceViewHolder_ViewBinding<T extends BillTraceAdapter.BillTraceViewHolder> implements Unbinder {
  protected T target;

  public BillTraceAdapter$BillTraceViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvContent = finder.findRequiredViewAsType(source, R.id.view_bill_trace_list_item_tvContent, "field 'tvContent'", TextView.class);
    target.tvTime = finder.findRequiredViewAsType(source, R.id.view_bill_trace_list_item_tvTime, "field 'tvTime'", TextView.class);
    target.ivSymbol = finder.findRequiredViewAsType(source, R.id.view_bill_trace_list_item_ivSymbol, "field 'ivSymbol'", ImageView.class);
    // The timeline segments are kept as plain Views with no class check, so a view of any type
    // under these ids binds.
    target.timelineTop = finder.findRequiredView(source, R.id.view_bill_trace_list_item_timelineTop, "field 'timelineTop'");
    target.timelineBottom = finder.findRequiredView(source, R.id.view_bill_trace_list_item_timelineBottom, "field 'timelineBottom'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvContent = null;
    target.tvTime = null;
    target.ivSymbol = null;
    target.timelineTop = null;
    target.timelineBottom = null;

    this.target = null;
  }
}
