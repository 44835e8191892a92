/*
 * Implements ButterKnife's ViewBinder for RechargerAdapter.ManagerViewHolder: bind only delegates
 * to createUnbinder, which builds a ManagerViewHolderUnbinder from the holder, finder and source
 * and returns it as the Unbinder.
 */
package com.ixvoro.android.yolexi.ui.my.recharge;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RechargerAdapter$ManagerViewHolder_ViewBinder implements ViewBinder<RechargerAdapter.ManagerViewHolder> {
    @Override
    public Unbinder bind(Finder finder, RechargerAdapter.ManagerViewHolder target, Object source) {
        return createUnbinder(finder, target, source);
    }

    public Unbinder createUnbinder(Finder finder, RechargerAdapter.ManagerViewHolder target, Object source) {
        return new ManagerViewHolderUnbinder<>(target, finder, source);
    }
}
