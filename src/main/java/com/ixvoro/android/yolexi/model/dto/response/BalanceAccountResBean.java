/*
 * A single balance value in yuan, starting at 0, which MyInfoFragment shows as 0.0元 when logged
 * out.
 */
package com.ixvoro.android.yolexi.model.dto.response;

/**
 * 账户余额接口实体类
 **/

public class BalanceAccountResBean {
    public double accountBalance=0;// 账户余额（单位：元）
}
