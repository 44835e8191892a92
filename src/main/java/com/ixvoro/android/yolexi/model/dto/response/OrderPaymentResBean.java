package com.ixvoro.android.yolexi.model.dto.response;

public class OrderPaymentResBean {
    public double expressFee; // 送件费用
    /**
     * A double here, while OrderCheckResponse declares the same name as int.
     */
    public double limitFreeExpressFee;
    public boolean isFirstOrderDiscount;
    public boolean isFirstOrderExpressFree;
    public double firstOrderPriceLimit;
    public int firstOrderCountLimit;
    public boolean isFirstOrderMember;
}
