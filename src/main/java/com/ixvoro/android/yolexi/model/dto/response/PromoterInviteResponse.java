/*
 * Invite summary: the total invited count and the list of InvitedDetailsBean rows.
 */
package com.ixvoro.android.yolexi.model.dto.response;

import com.ixvoro.android.yolexi.model.db.InvitedDetailsBean;

import java.util.List;

/**
 * 邀请人数详情
 **/

public class PromoterInviteResponse {
    public List<InvitedDetailsBean> invitedDetails;
    public int totalInvited;
}
