/*
 * Recharge order: a boxed amount and store reward, a state flag and the order guid.
 */
package com.ixvoro.android.yolexi.model.dto.response;

public class RechargeResponse {
    public Float amount;// 金额
    public Float rewardMoney; // 店家奖励金额
    public boolean state;
    public long guid; // 订单号
}
