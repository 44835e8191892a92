/*
 * Shows the coupon usage rules, which live as fixed content in the layout, under a toolbar with an
 * up arrow.
 */
package com.ixvoro.android.yolexi.ui.my.coupon;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;

/**
 * Shows the coupon rules, which are static text in the layout.
 */
public class CouponExplainActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_explain);
        // Must follow setContentView, because the toolbar is looked up in the inflated layout;
        // earlier, it would not be found.
        ButterKnife.bind(this);

        toolbar.setTitle("优惠券使用说明");
        setSupportActionBar(toolbar);
        // getSupportActionBar is set by the line above, which is what makes this call work.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
