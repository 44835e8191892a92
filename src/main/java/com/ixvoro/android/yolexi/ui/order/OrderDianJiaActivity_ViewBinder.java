/*
 * Hands ButterKnife binding for OrderDianJiaActivity to a DianJiaUnbinder built from the target,
 * finder and source.
 */
package com.ixvoro.android.yolexi.ui.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderDianJiaActivity_ViewBinder implements ViewBinder<OrderDianJiaActivity> {

    @Override
    public Unbinder bind(Finder finder, OrderDianJiaActivity target, Object source) {
        return bindActivity(finder, target, source);
    }

    /**
     * bind delegates here, so both entry points return the same kind of Unbinder.
     */
    public Unbinder bindActivity(Finder finder, OrderDianJiaActivity target, Object source) {
        return new DianJiaUnbinder<>(target, finder, source);
    }
}
