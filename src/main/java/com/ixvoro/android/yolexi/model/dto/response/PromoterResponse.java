/*
 * Commission account: a boxed rewardBalance that may be null (MyInfoFragment then shows 0.0元) plus
 * the trade detail rows.
 */
package com.ixvoro.android.yolexi.model.dto.response;

import com.ixvoro.android.yolexi.model.db.PromoterDetailBean;

import java.io.Serializable;
import java.util.List;

/**
 * 提成账户
 **/

public class PromoterResponse implements Serializable {
    public Double rewardBalance;
    public List<PromoterDetailBean> tradeDetails;
}
