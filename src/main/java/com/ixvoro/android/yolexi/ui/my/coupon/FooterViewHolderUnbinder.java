/*
 * Fills the progress bar and message text fields of the adapter's footer holder from views found
 * through a Finder. unbind nulls both fields and drops the target, after which the unbinder cannot
 * be used again.
 */
package com.ixvoro.android.yolexi.ui.my.coupon;

import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

public class FooterViewHolderUnbinder<T extends CouponManagerAdapter.FooterViewHolder> implements Unbinder {
    protected T target;

    public FooterViewHolderUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // Both lookups are required, so a footer layout without either id fails at bind time.
        target.progress = finder.findRequiredViewAsType(source, R.id.view_recycler_footer_progress, "field 'progress'", ProgressBar.class);
        target.tvMessage = finder.findRequiredViewAsType(source, R.id.view_recycler_footer_tvMessage, "field 'tvMessage'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind sees the cleared target and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.progress = null;
            target.tvMessage = null;
            this.target = null;
        }
    }
}
