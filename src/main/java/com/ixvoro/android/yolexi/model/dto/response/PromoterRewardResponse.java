/*
 * Reward summary: a float total and the list of RewardDetailsBean entries.
 */
package com.ixvoro.android.yolexi.model.dto.response;

import com.ixvoro.android.yolexi.model.db.RewardDetailsBean;

import java.util.List;

public class PromoterRewardResponse {
    public float totalReward;
    public List<RewardDetailsBean> rewardDetails;
}
