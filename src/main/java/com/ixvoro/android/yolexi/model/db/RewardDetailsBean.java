/*
 * One reward entry: a float amount, the grant time and the invitee's display mobile.
 */
package com.ixvoro.android.yolexi.model.db;

public class RewardDetailsBean {
    public float amount;
    public long giveTime;
    public String invitedMobileDisplay;
}
