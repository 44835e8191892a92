package com.ixvoro.android.yolexi.model.dto.response;

/**
 * 查询余额明细接口实体类
 **/

public class BalanceListResBean {
    /**
     * Same amount, type and recordTime fields as BalanceDetailResBean, without afterBalance.
     */
    public long guid;// 余额记录编号
    public double amount;// 交易金额
    public int type; // 明细记录类型
    public long recordTime;// 交易记录时间
    public String typeName;// 交易来源名称
}
