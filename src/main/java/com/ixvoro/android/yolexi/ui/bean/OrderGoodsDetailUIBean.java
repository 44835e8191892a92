/*
 * Four pre-styled SpannableString lines of notice text for the order detail screen.
 */
package com.ixvoro.android.yolexi.ui.bean;

import android.text.SpannableString;

/**
 * 订单详情上通知文字的定制
 **/

public class OrderGoodsDetailUIBean {
    public SpannableString firstContent;
    public SpannableString secondContent;
    public SpannableString thirdContent;
    public SpannableString fourthContent;
}
