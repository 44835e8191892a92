/*
 * Declares what the personal centre screen must show: unread message status, account balance,
 * promoter balance and toasts. It also declares the Context the screen supplies.
 */
package com.ixvoro.android.yolexi.ui.my.mvp;

import android.content.Context;

import com.ixvoro.android.yolexi.model.dto.response.BalanceAccountResBean;
import com.ixvoro.android.yolexi.model.dto.response.MessageStatusResBean;
import com.ixvoro.android.yolexi.model.dto.response.PromoterResponse;

/**
 * 个人中心视图接口
 */
public interface MyInfoView {
    //未读消息状态
    void showMessageStatus(MessageStatusResBean statusResBean);

    //账户余额
    void showBalance(BalanceAccountResBean balance);

    //提成余额
    void showPromoterBalance(PromoterResponse response);

    void showToast(String msg);

    Context getAppContext();
}
