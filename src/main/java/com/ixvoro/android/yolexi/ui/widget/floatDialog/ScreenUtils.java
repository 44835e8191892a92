package com.ixvoro.android.yolexi.ui.widget.floatDialog;

import android.content.Context;

/**
 * Screen measures the dialogs need.
 */
public class ScreenUtils {

    /**
     * The system's status bar height in pixels, or 0 where the system defines none.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
