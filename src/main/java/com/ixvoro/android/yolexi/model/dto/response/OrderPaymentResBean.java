package com.ixvoro.android.yolexi.model.dto.response;

import java.io.Serializable;

/**
 * Serializable payment settings: express fees, first-order rules and a send-wash window kept as
 * strings that callers must parse.
 */
public class OrderPaymentResBean implements Serializable {
    public double expressFee; // 送件费用
    /**
     * A double here, while OrderCheckResponse stores the same-named field as an int.
     */
    public double limitFreeExpressFee;
    public boolean isFirstOrderDiscount;
    public boolean isFirstOrderExpressFree;
    public double firstOrderPriceLimit;
    public int firstOrderCountLimit;
    public boolean isFirstOrderMember;
    public String sendWashTimeStart; // 送洗开始时间 HH:mm
    public String sendWashTimeEnd; // 送洗截止时间 HH:mm
}
