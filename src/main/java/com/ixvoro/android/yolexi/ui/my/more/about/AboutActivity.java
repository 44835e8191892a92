/*
 * Shows the about screen. After the layout is inflated and the views are bound, the toolbar gets a
 * title and an up button, and a text view shows the app name followed by the version name. Tapping
 * the agreement text opens the in-app web screen and passes it a title and the user agreement URL
 * as extras.
 */
package com.ixvoro.android.yolexi.ui.my.more.about;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.network.UrlConfig;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.web.YXWebActivity;
import com.ixvoro.android.yolexi.util.SystemUtil;

/**
 * 关于页面Activity
 */

public class AboutActivity extends BaseActivity {
    @BindView(R.id.activity_about_toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_about_tvVersionName)
    TextView tvVersionName;
    @BindView(R.id.activity_about_tvAcceptance)
    TextView tvAcceptance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding has to come after setContentView, because the views are looked up in the
        // inflated layout; initViews then relies on them being non-null.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        toolbar.setTitle("关于洁衣坊");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvVersionName.setText("洁衣坊" + SystemUtil.getVersionName());
    }

    @OnClick(R.id.activity_about_tvAcceptance)
    public void onClick() {
        // The extras carry the page title under "title" and the agreement address under "url" for
        // the web screen.
        Bundle bundle = new Bundle();
        bundle.putString("title", "用户洗衣协议");
        bundle.putString("url", UrlConfig.getUserAgreementUrl());
        ActivityManager.newBuilder().setTargetClass(YXWebActivity.class).setExtras(bundle).start();
    }
}
