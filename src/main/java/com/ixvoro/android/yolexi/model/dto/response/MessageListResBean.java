package com.ixvoro.android.yolexi.model.dto.response;

/**
 * 消息列表实体类
 **/

public class MessageListResBean {
    public long guid;// 消息号
    public String memberCode;// 会员编号
    public String title;// 消息标题
    public long createTime;// 消息发送时间
    /**
     * orderGuid links the message to an order; it stays 0 unless set.
     */
    public long orderGuid; // 订单号
    public String content;// 内容
}
