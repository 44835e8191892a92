/*
 * Fills the title, detail, price and click-layout fields of a
 * CouponHistoryAdapter.ManagerViewHolder from views found through a Finder. It keeps the holder as
 * its target until unbind, which nulls those four fields and the target. An Unbinder instance
 * therefore covers one bind and one unbind.
 */
package com.ixvoro.android.yolexi.ui.my.coupon;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

public class CouponHistoryViewHolderUnbinder<T extends CouponHistoryAdapter.ManagerViewHolder> implements Unbinder {
    protected T target;

    public CouponHistoryViewHolderUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // All four views must exist under the given source; a missing id stops binding at that
        // lookup.
        target.titleTxt = finder.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
        target.detailTxt = finder.findRequiredViewAsType(source, R.id.detail_txt, "field 'detailTxt'", TextView.class);
        target.price = finder.findRequiredViewAsType(source, R.id.price_text, "field 'price'", TextView.class);
        target.clickLayout = finder.findRequiredViewAsType(source, R.id.click_layout, "field 'clickLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is cleared at the end of the first unbind, so any later call lands here and
        // throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.titleTxt = null;
            target.detailTxt = null;
            target.price = null;
            target.clickLayout = null;
            this.target = null;
        }
    }
}
