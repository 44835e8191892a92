/*
 * Shows an order's status page in a WebView and lets that page's script send the user to
 * OrderFinishActivity. The page URL carries the order guid from the intent and the stored member's
 * token as query parameters. A JsBridge instance is exposed to the page under the name "Contact".
 * Link clicks are routed by host: the page's own host stays in the WebView, and any other host
 * opens through an ACTION_VIEW intent.
 */
package com.ixvoro.android.yolexi.ui.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;

public class OrderWebActivity extends BaseActivity {

    @BindView(R.id.activity_order_web_view)
    WebView webView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_webview);
        ButterKnife.bind(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A missing "guid" extra yields 0, and that value is still sent in the URL.
        long guid = getIntent().getLongExtra("guid", 0);
        jsBridge = new JsBridge();
        // The page calls Contact.jumpTo(n); only methods marked @JavascriptInterface can be
        // reached from the page's script.
        webView.addJavascriptInterface(jsBridge, "Contact");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.loadUrl("https://203.0.113.10/Shop.Web/order/status?guid=" + guid +
                "&source=android&token=" + UserPrefs.getInstance().getMember().token);
        initView();

        // Runs a call to the page's alertMessage function, with a fixed string argument, in the
        // WebView's current page.
        webView.loadUrl("javascript:alertMessage(\"123\")");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Another site opens in the browser, away from this page's script bridge.
                if (!"203.0.113.10".equals(request.getUrl().getHost())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                    return true;
                }
                // Same-host links are loaded by this WebView, and returning true cancels the
                // default navigation.
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });

    }

    private void initView() {
        toolbar.setTitle("订单状态");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private JsBridge jsBridge;

    public class JsBridge {

        /**
         * Types 0 to 3 all open OrderFinishActivity with a copy of this activity's intent extras;
         * any other value does nothing.
         */
        @JavascriptInterface
        public void jumpTo(int type) {
            Log.d("TTTT", "asdasdasdsad");
            switch (type) {
                case 0:
                    OrderWebActivity.this.startActivity(new Intent(OrderWebActivity.this, OrderFinishActivity.class).putExtras(getIntent()));
                    break;
                case 1:
                    OrderWebActivity.this.startActivity(new Intent(OrderWebActivity.this, OrderFinishActivity.class).putExtras(getIntent()));
                    break;
                case 2:
                    OrderWebActivity.this.startActivity(new Intent(OrderWebActivity.this, OrderFinishActivity.class).putExtras(getIntent()));
                    break;
                case 3:
                    OrderWebActivity.this.startActivity(new Intent(OrderWebActivity.this, OrderFinishActivity.class).putExtras(getIntent()));
                    break;
            }
        }
    }
}
