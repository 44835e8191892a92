package com.ixvoro.android.yolexi.model.dto.response;

/**
 * Order reply: guid, prices, goods count, success flag and message.
 */
public class OrderResponse {
    public long guid;
    public double payPrice;
    public double totalPrice;
    public int goodsCount;
    public boolean isSuccess;
    public String message;
}
