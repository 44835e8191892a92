/* STAND-IN for the Alipay SDK (not served): no Alipay cashier here, so every payment ends unpaid. See README. */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Answers in the SDK's form resultStatus={..};memo={..};result={..}, never paid: 4000 (failed)
     * when there is no order string or no screen to show the cashier in, otherwise 6001 (the user
     * left the cashier, which this device cannot show, without paying).
     */
    public synchronized String pay(String orderInfo, boolean isShowPayLoading) {
        String status;
        String memo;
        if (orderInfo == null || orderInfo.trim().isEmpty() || activity == null || activity.isFinishing()) {
            status = "4000";
            memo = "订单支付失败";
        } else {
            status = "6001";
            memo = "用户中途取消";
        }
        return "resultStatus={" + status + "};memo={" + memo + "};result={}";
    }
}
