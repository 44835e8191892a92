/*
 * Fills seven view fields of a BillTraceActivity from source, all under ids with the
 * activity_bill_trace prefix, and nulls them in unbind(). No listeners are set, so clearing the
 * fields and target is all that unbind() has to do. Because target is null after the first call, a
 * second unbind() throws.
 */
package com.ixvoro.android.yolexi.ui.order.billtrace;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

public class BillTraceUnbinder<T extends BillTraceActivity> implements Unbinder {
  protected T target;

  public BillTraceUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the named class, so the layout
    // must contain all seven ids.
    target.llBillStatus = finder.findRequiredViewAsType(source, R.id.activity_bill_trace_llBillStatus, "field 'llBillStatus'", LinearLayout.class);
    target.tabs = finder.findRequiredViewAsType(source, R.id.activity_bill_trace_tabs, "field 'tabs'", TabLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.activity_bill_trace_recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The toolbar uses this screen's own id, not the shared R.id.toolbar that other screens bind.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.activity_bill_trace_toolbar, "field 'toolbar'", Toolbar.class);
    target.tvBillStatus = finder.findRequiredViewAsType(source, R.id.activity_bill_trace_tvBillStatus, "field 'tvBillStatus'", TextView.class);
    target.tvEmpty = finder.findRequiredViewAsType(source, R.id.activity_bill_trace_tvEmpty, "field 'tvEmpty'", TextView.class);
    target.tvBillNumber = finder.findRequiredViewAsType(source, R.id.activity_bill_trace_tvBillNumber, "field 'tvBillNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is non-null only between construction and the first unbind(), so it also serves as
    // the bound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llBillStatus = null;
    target.tabs = null;
    target.recyclerView = null;
    target.toolbar = null;
    target.tvBillStatus = null;
    target.tvEmpty = null;
    target.tvBillNumber = null;

    this.target = null;
  }
}
