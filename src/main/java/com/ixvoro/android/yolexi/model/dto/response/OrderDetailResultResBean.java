package com.ixvoro.android.yolexi.model.dto.response;

import java.util.List;

/**
 * Full detail of one order: payment and status codes, pricing with changed counterparts, refund
 * and recharge flags, comment ratings, fetch time, fetch and deliver addresses, and the goods
 * list. Each nested object gets its own static nested class, and FetchAddress and DeliverAddress
 * have identical fields but stay separate types. Each goods entry can carry its own list of
 * GoodsItem entries.
 */
public class OrderDetailResultResBean {
    public long guid;
    public int payMethod;
    public long orderTime;
    public int type;
    public int payStatus;
    public String remark;
    public double totalPrice;
    public double payPrice;
    public int goodsCount;
    public double discount;
    /**
     * The changed flag sits with changedPayPrice and changedGoodsCount, which are kept beside the
     * original payPrice and goodsCount.
     */
    public boolean changed;
    public double changedPayPrice;
    public int changedGoodsCount;
    public String message;
    public boolean openRewash;
    public int orderStatus;
    public boolean needRefund;
    public boolean needRecharge;
    public double rechargeAccount;
    public boolean finishedRefund;
    public boolean finishedRecharge;
    public boolean newMemberDiscount;
    public int cleanLevel;
    public int fetchSpeed;
    public int serverAttitude;
    public String context;
    public long commentTime;
    public boolean commented;
    public boolean isPrintExpress;
    public double expressFee;
    public FetchTime fetchTime;
    public FetchAddress fetchAddress;
    public DeliverAddress deliverAddress;
    public double refundAccount;
    public List<OrderDetailGoods> goods;
    public String discountMessage;

    /**
     * A local FetchTime type, distinct from the request package's FetchTime and not Serializable.
     */
    public static class FetchTime {
        public long start;
        public long end;
    }

    public static class FetchAddress {
        public long guid;
        public String memberCode;
        public String name;
        public String mobile;
        public String city;
        public String county;
        public String detailAddress;
    }

    public static class DeliverAddress {
        public long guid;
        public String memberCode;
        public String name;
        public String mobile;
        public String city;
        public String county;
        public String detailAddress;
    }

    /**
     * Per-item line whose own changed and changedCount fields mirror the order-level change
     * fields.
     */
    public static class OrderDetailGoods {
        public long guid;
        public String name;
        public String description;
        public int count;
        public double payPrice;
        public double totalPrice;
        public boolean changed;
        public int changedCount;
        public List<GoodsItem> items;

        /**
         * Two strings for each sub-entry: an item type and a remark.
         */
        public static class GoodsItem {
            public String itemType;
            public String remark;
        }
    }
}
