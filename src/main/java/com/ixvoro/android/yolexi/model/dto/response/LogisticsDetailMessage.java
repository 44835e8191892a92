/*
 * Order trace header: shop name and phones, the order guid, trace time, order type and status
 * codes, and the OrderComment with a hasCommented flag.
 */
package com.ixvoro.android.yolexi.model.dto.response;

/**
 * 快递流转信息
 **/

public class LogisticsDetailMessage {
    public String shopName;
    public long orderGuid;
    public long traceTime;
    public int orderType;
    public int orderStatus;
    public String shopMobile;
    public String customerServicePhone;
    public OrderComment orderComment;
    public boolean hasCommented;
}
