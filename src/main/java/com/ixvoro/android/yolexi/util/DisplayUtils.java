/*
 * Converts between dp or sp and pixels using the display's density factors.
 */
package com.ixvoro.android.yolexi.util;

import android.content.Context;

/**
 * dp/sp 与像素换算
 */
public class DisplayUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds instead of truncating: 10 dp at density 2.75 gives
        // 27.5, which becomes 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int px2sp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
