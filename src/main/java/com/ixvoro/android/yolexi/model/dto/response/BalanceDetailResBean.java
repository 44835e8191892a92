package com.ixvoro.android.yolexi.model.dto.response;

/**
 * 一条余额来源信息
 **/

public class BalanceDetailResBean {
    public double amount; // 交易金额
    public int type; // 明细记录类型
    public long recordTime; // 交易记录时间
    public String transNum; // 交易流水
    public String typeName; // 交易来源名称
    public double afterBalance; // 交易后当前余额
    /**
     * isFinished is an int flag, not a boolean; values are unchecked here.
     */
    public int isFinished; // 退款是否已经完成
}
