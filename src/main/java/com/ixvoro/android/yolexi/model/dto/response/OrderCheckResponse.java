package com.ixvoro.android.yolexi.model.dto.response;

import java.io.Serializable;

/**
 * Serializable price check result holding totals, discount, express fee and first-order limits;
 * money values are doubles, while limitFreeExpressFee is an int.
 */
public class OrderCheckResponse implements Serializable {

    public double discount;
    public double totalPrice;
    public double payPrice;
    public int goodsCount;
    public double expressFee;
    public int limitFreeExpressFee;
    public boolean isTimeout;
    public double actualMoney;
    public boolean isFirstOrderDiscount;
    public boolean isFirstOrderExpressFree;
    public String discountMessage;
    public int firstOrderCountLimit;
    public double firstOrderPriceLimit;
}
