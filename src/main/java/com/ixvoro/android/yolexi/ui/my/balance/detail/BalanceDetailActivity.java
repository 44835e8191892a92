/*
 * Shows one balance record in detail. On create it binds the views, sets up the toolbar, reads a
 * long guid from the launching intent's extras and asks a BalanceDetailPresenterImpl to load that
 * record. The presenter reports back through showDetail with the loaded bean or through showError
 * with a message. The presenter is destroyed together with the activity.
 */
package com.ixvoro.android.yolexi.ui.my.balance.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.util.SystemUtil;
import com.ixvoro.android.yolexi.model.dto.response.BalanceDetailResBean;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;

import org.joda.time.DateTime;

public class BalanceDetailActivity extends BaseActivity implements BalanceDetailContract.BalanceDetailView {
    @BindView(R.id.activity_balance_detail_toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_balance_detail_tvName)
    TextView tvName;
    @BindView(R.id.activity_balance_detail_tvAmount)
    TextView tvAmount;
    @BindView(R.id.activity_balance_detail_tvTransNum)
    TextView tvTransNum;
    @BindView(R.id.activity_balance_detail_tvType)
    TextView tvType;
    @BindView(R.id.activity_balance_detail_tvDate)
    TextView tvDate;
    @BindView(R.id.activity_balance_detail_tvAfterBalance)
    TextView tvAfterBalance;

    private Bundle extras;

    //明细记录 guid 的 key
    public static String EXTRA_GUID = "guid";

    private BalanceDetailContract.BalanceDetailPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_detail);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is created in initView during onCreate, so it is set here once onCreate
        // has completed.
        presenter.destroy();
    }

    private void initView() {
        toolbar.setTitle("明细详情");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The activity must be started with extras that carry EXTRA_GUID. If that key is absent
        // from the Bundle, getLong returns 0L.
        extras = getIntent().getExtras();
        presenter = new BalanceDetailPresenterImpl(this);
        presenter.loadDetail(extras.getLong(EXTRA_GUID));
    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showDetail(BalanceDetailResBean detail) {
        // Only the amount label depends on the type. Types 0, 1 and 3 get the income label and
        // type 2 gets the expense label. Any other type leaves the label as the layout defines it.
        switch (detail.type) {
            case 0: //充值
                tvName.setText("收入金额 (元)");
                break;

            case 1: //赠送
                tvName.setText("收入金额 (元)");
                break;

            case 2://消费
                tvName.setText("支出金额 (元)");
                break;

            case 3://退款
                tvName.setText("收入金额 (元)");
                break;
        }
        // The amount is shown as the plain number with no sign. The list row, by contrast, adds +
        // or -.
        tvAmount.setText(String.valueOf(detail.amount));
        tvTransNum.setText(detail.transNum);
        tvType.setText(detail.typeName);
        // recordTime goes through Joda's DateTime in the default time zone and is shown to the
        // second on a 24-hour clock.
        tvDate.setText(new DateTime(detail.recordTime).toString("yyyy-MM-dd HH:mm:ss"));
        tvAfterBalance.setText(String.valueOf(detail.afterBalance));
    }

    @Override
    public void showError(String msg) {
        SystemUtil.showToast(msg);
    }
}
