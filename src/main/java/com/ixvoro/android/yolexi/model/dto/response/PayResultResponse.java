/*
 * Recharge callback: the order payGuid, a raw data string, a success flag and a message.
 */
package com.ixvoro.android.yolexi.model.dto.response;

/**
 * 充值回调数据
 **/

public class PayResultResponse {
    public long payGuid;// 充值订单号
    public String data;
    public boolean isSuccess;
    public String message;
}
