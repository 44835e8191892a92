/*
 * Hands ButterKnife binding for BillTraceActivity to a BillTraceUnbinder built from the target,
 * finder and source.
 */
package com.ixvoro.android.yolexi.ui.order.billtrace;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BillTraceActivity_ViewBinder implements ViewBinder<BillTraceActivity> {

    @Override
    public Unbinder bind(Finder finder, BillTraceActivity target, Object source) {
        return bindActivity(finder, target, source);
    }

    /**
     * bind delegates here, so both entry points return the same kind of Unbinder.
     */
    public Unbinder bindActivity(Finder finder, BillTraceActivity target, Object source) {
        return new BillTraceUnbinder<>(target, finder, source);
    }
}
