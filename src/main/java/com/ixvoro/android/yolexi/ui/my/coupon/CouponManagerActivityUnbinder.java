/*
 * Binds five views of a CouponManagerActivity and attaches click handling to two more. The
 * code-confirm button and the explain text view both forward clicks to the activity's onClick. The
 * unbinder keeps those two views itself so that unbind can detach their listeners. It then nulls
 * the activity's view fields and its own target.
 */
package com.ixvoro.android.yolexi.ui.my.coupon;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

public class CouponManagerActivityUnbinder<T extends CouponManagerActivity> implements Unbinder {
    protected T target;
    /**
     * Held only so unbind can remove the listener; the activity has no field for these two views.
     */
    private View sureButton;
    private View explainTextView;

    public CouponManagerActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.codeEditText = finder.findRequiredViewAsType(source, R.id.activity_number_message_set_text, "field 'codeEditText'", EditText.class);
        target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.couponAmountTv = finder.findRequiredViewAsType(source, R.id.coupon_amount_tv, "field 'couponAmountTv'", TextView.class);
        target.empty = finder.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
        // The description string names the binding that failed if no view with this id is found.
        sureButton = finder.findRequiredView(source, R.id.code_sure_btn, "method 'onClick'");
        // A debouncing listener drops a tap that comes before the last one is handled, so quick
        // repeat taps do not call onClick twice.
        sureButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Both views call the same activity method, so onClick has to tell them apart by
                // the view it receives.
                target.onClick(view);
            }
        });
        explainTextView = finder.findRequiredView(source, R.id.coupon_explain_textview, "method 'onClick'");
        explainTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.toolbar = null;
            target.codeEditText = null;
            target.recyclerView = null;
            target.couponAmountTv = null;
            target.empty = null;

            // Listeners are removed before the references are dropped; otherwise the views would
            // keep calling into the unbound activity.
            sureButton.setOnClickListener(null);
            sureButton = null;
            explainTextView.setOnClickListener(null);
            explainTextView = null;

            this.target = null;
        }
    }
}
