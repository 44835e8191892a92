/*
 * One invited member: display mobile, member code and invite time as a long.
 */
package com.ixvoro.android.yolexi.model.db;

/**
 * 邀请人数列表
 */

public class InvitedDetailsBean {
    public String invitedMobileDisplay;
    public String invitedMemberCode;
    public long invitedTime;
}
