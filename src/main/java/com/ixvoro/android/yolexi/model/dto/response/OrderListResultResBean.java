package com.ixvoro.android.yolexi.model.dto.response;

import java.util.List;

/**
 * Lighter order summary than OrderDetailResultResBean: it has no addresses, fetch time, ratings or
 * fees, but it keeps the same pricing, status, change and refund or recharge fields plus a goods
 * list.
 */
public class OrderListResultResBean {
    public long guid;
    public int payMethod;
    public long orderTime;
    public int type;
    public int payStatus;
    public String remark;
    public double totalPrice;
    public double payPrice;
    public double changedPayPrice;
    public int goodsCount;
    public int changedGoodsCount;
    public String message;
    public boolean openRewash;
    public boolean needRefund;
    public boolean needRecharge;
    public boolean finishedRecharge;
    public boolean finishedRefund;
    public double rechargeAccount;
    public int orderStatus;
    public List<OrderListGoods> goods;
    public boolean changed;
    public boolean commented;

    /**
     * Goods entry shaped like OrderDetailGoods but without a GoodsItem list.
     */
    public static class OrderListGoods {
        public long guid;
        public int count;
        public String name;
        public String description;
        public double payPrice;
        public double totalPrice;
        public boolean changed;
        public int changedCount;
    }
}
