/*
 * Holds a left and a right SpannableString, each carrying styled text.
 */
package com.ixvoro.android.yolexi.ui.bean;

import android.text.SpannableString;

public class OrderGoodsUIBean {

    public SpannableString leftContent;
    public SpannableString rightContent;
}
