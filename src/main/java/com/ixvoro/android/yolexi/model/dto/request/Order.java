package com.ixvoro.android.yolexi.model.dto.request;

/**
 * One order line: item guid, amount and price, plus the per-order limit, discount flag and type.
 */
public class Order {
    public long gUid;
    public int amount;
    public double payPrice;
    public String name;
    public boolean inFirstOrderDiscount;
    public int eachOrderSaleCountLimit;
    public int type;
}
