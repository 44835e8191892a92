/*
 * Hands ButterKnife binding for OrderWebActivity to a WebUnbinder built from the target, finder
 * and source.
 */
package com.ixvoro.android.yolexi.ui.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderWebActivity_ViewBinder implements ViewBinder<OrderWebActivity> {

    @Override
    public Unbinder bind(Finder finder, OrderWebActivity target, Object source) {
        return bindActivity(finder, target, source);
    }

    /**
     * Reached through bind, so both paths return the same kind of Unbinder.
     */
    public Unbinder bindActivity(Finder finder, OrderWebActivity target, Object source) {
        return new WebUnbinder<>(target, finder, source);
    }
}
