/*
 * Declares the two sides of the AliPay account binding screen: a view that lends its Context and
 * receives every account result, and a presenter that queries, binds and cancels requests.
 */
package com.ixvoro.android.yolexi.ui.my.more.bindalipay;

import android.content.Context;

import com.ixvoro.android.yolexi.model.dto.response.AliPayAccountResponse;

/**
 * 支付宝账户绑定
 */
public interface BindAliPayContract {

    interface BindAliPayView {
        Context getViewContext();

        //查询与绑定的结果都交给这里
        void onAliPayAccountResult(AliPayAccountResponse response);
    }

    interface BindAliPayPresenter {
        //查询已绑定的账户
        void queryAliPayAccount(String code);

        //绑定(或换绑)账户
        void bindAliPayAccount(String code, String name, String account);

        //取消未完成的请求
        void destroy();
    }
}
