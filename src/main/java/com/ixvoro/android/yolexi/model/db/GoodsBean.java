package com.ixvoro.android.yolexi.model.db;

/**
 * Describes one sellable item in public fields with no logic; the sale and show windows are longs,
 * while count is a String rather than a number.
 */
public class GoodsBean {

    public long guid;
    public String name;
    public String iconUrl;
    public String description;
    public String classification;
    public String count;
    public long saleTimeStart;
    public long saleTimeEnd;
    public long showTimeStart;
    public long showTimeEnd;
    public double payPrice;
    public double totalPrice;
    public boolean sellOut;
    public int sortIndex;
    public int type;
    public boolean inFirstOrderDiscount;
    public int eachOrderSaleCountLimit;
}
