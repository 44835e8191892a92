package com.ixvoro.android.yolexi.model.dto.response;

import java.io.Serializable;

/**
 * Serializable coupon record: a discount amount and discount limit, used and expired flags, and a
 * start/end validity window stored as longs.
 */
public class CouponResponse implements Serializable {
    public String name;
    public long guid;
    public String discription;
    public double discountLimit;
    public double discountMoney;
    public boolean isUsed;
    public boolean isExpired;
    public long effectiveTimeEnd;
    public long effectiveTimeStart;
}
