/*
 * One commission trade record. It is Serializable, so it can be written into a Bundle or stream,
 * and it carries amounts both as doubles and as preformatted strings.
 */
package com.ixvoro.android.yolexi.model.db;

import java.io.Serializable;

/**
 * 提成金额明细
 **/

public class PromoterDetailBean implements Serializable {
    public int guid; // 金额编号
    public String code; // 流水号编码
    public long tradeTime; // 交易时间
    public String tradeType; // 交易类型码
    public int type; // 交易类型
    public double amount; // 交易金额
    public double rewardBalanceAfter; // 交易后提成余额
    public String amountStr;
    public String rewardBalanceAfterStr;
}
