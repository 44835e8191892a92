/*
 * Response for the linked payment account: a success flag, a message, the holder name, and the
 * account in both display and full form.
 */
package com.ixvoro.android.yolexi.model.dto.response;

/**
 * 第三方支付宝账户类
 **/

public class AliPayAccountResponse {
    public boolean isSuccess;
    public String message;
    public String name;// 支付宝账户姓名
    public String alipayAccountDisplay; // 支付宝账户
    public String alipayAccount; // 支付宝账户
}
