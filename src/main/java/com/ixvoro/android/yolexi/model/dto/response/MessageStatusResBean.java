/*
 * One flag; when it is true, MyInfoFragment hides its unread-message dot.
 */
package com.ixvoro.android.yolexi.model.dto.response;

/**
 * 消息状态类
 **/

public class MessageStatusResBean {
    public boolean isReadMessages;
}
