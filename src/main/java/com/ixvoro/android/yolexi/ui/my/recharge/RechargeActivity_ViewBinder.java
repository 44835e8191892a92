/*
 * Implements ButterKnife's ViewBinder for RechargeActivity: bind only delegates to createUnbinder,
 * which builds a RechargeActivityUnbinder from the target, finder and source and returns it.
 */
package com.ixvoro.android.yolexi.ui.my.recharge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RechargeActivity_ViewBinder implements ViewBinder<RechargeActivity> {
    @Override
    public Unbinder bind(Finder finder, RechargeActivity target, Object source) {
        return createUnbinder(finder, target, source);
    }

    public Unbinder createUnbinder(Finder finder, RechargeActivity target, Object source) {
        return new RechargeActivityUnbinder<>(target, finder, source);
    }
}
