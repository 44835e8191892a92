/*
 * Confirms a finished withdrawal. It reads the "leftMoney" string extra and shows it with one
 * decimal after a yuan sign, and it shows the member's account display from UserPrefs. Its button
 * opens PromoterActivity with clear-top set.
 */
package com.ixvoro.android.yolexi.ui.my.promoter;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;

import java.text.DecimalFormat;

public class WithdrawalsSuccessActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.account_number_tv)
    TextView accountNumberTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals_success);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        toolbar.setTitle("提现详情");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String leftMoney = getIntent().getStringExtra("leftMoney");
        accountNumberTv.setText(UserPrefs.getInstance().getMember().aliPayAccountDisplay);
        // The extra is parsed as a Float and then formatted with "##0.0", e.g. "12" shows "12.0".
        // A missing or non-numeric extra makes Float.valueOf throw.
        String amount = new DecimalFormat("##0.0").format(Float.valueOf(leftMoney));
        priceTv.setText("¥" + amount);
    }

    @OnClick(R.id.act_withdrawals_suc_btn)
    public void onClick() {
        ActivityManager.newBuilder().setTargetClass(PromoterActivity.class).setClearTop(true).start();
    }
}
