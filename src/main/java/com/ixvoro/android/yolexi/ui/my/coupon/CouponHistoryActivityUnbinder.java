/*
 * Looks up the toolbar, recycler view and empty-state layout of a CouponHistoryActivity through a
 * Finder and stores them in the activity's fields. unbind later nulls those fields and drops the
 * target, so the activity keeps no view references after it.
 */
package com.ixvoro.android.yolexi.ui.my.coupon;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

public class CouponHistoryActivityUnbinder<T extends CouponHistoryActivity> implements Unbinder {
    protected T target;

    public CouponHistoryActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // Each lookup is required, so a layout missing any of these ids fails here rather than
        // later with a null field.
        target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.empty = finder.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran; calling it again throws instead of silently
        // doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.toolbar = null;
            target.recyclerView = null;
            target.empty = null;
            this.target = null;
        }
    }
}
