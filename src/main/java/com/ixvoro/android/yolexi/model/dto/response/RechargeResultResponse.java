/*
 * Holds only the recharge status as an int code.
 */
package com.ixvoro.android.yolexi.model.dto.response;

public class RechargeResultResponse {
    public int status; // 充值状态
}
