/*
 * Colours the activity's status bar through SystemBarTintManager, turning its tint on before
 * setting the colour.
 */
package com.ixvoro.android.yolexi.util;

import android.app.Activity;

import com.readystatesoftware.systembartint.SystemBarTintManager;

public class StatusBarUtils {

    public static void tintStatusBar(Activity activity,int color){
        SystemBarTintManager tintManager= new SystemBarTintManager(activity);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintColor(color);
    }
}
