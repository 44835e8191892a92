/*
 * Binds the toolbar view of a CouponExplainActivity through the given Finder when constructed, and
 * clears it on unbind. Between those two calls the activity holds the view; afterwards the
 * activity field and this unbinder's target are both null.
 */
package com.ixvoro.android.yolexi.ui.my.coupon;

import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

public class CouponExplainActivityUnbinder<T extends CouponExplainActivity> implements Unbinder {
    protected T target;

    public CouponExplainActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already cleared and throws, so each instance can be
        // unbound once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.toolbar = null;
            this.target = null;
        }
    }
}
