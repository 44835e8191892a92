/*
 * Sets up a toolbar with an up arrow and a JavaScript-enabled WebView from the starting intent's
 * extras. When the extras or the address are absent, it loads nothing.
 */
package com.ixvoro.android.yolexi.ui.web;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 网页页面: 标题取自 "title", 加载 "url"
 */
public class YXWebActivity extends BaseActivity {
    @BindView(R.id.activity_yxweb_toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_yxweb_webview)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yxweb);
        // Must come after setContentView, because the bound views are looked up in the content
        // that was just set.
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        // Missing extras or a missing key give an empty title.
        toolbar.setTitle(extras != null ? extras.getString("title", "") : "");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        if (extras != null && extras.getString("url") != null) {
            webView.loadUrl(extras.getString("url"));
        }
    }
}
