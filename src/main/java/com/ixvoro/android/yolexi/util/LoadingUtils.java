package com.ixvoro.android.yolexi.util;

import android.app.Activity;

import com.readystatesoftware.systembartint.SystemBarTintManager;

public class LoadingUtils {

    public static void showLoading(Activity activity,int messageResId){
        SystemBarTintManager loading= new SystemBarTintManager(activity);
        loading.setStatusBarTintEnabled(true);
        loading.setStatusBarTintColor(messageResId);
    }
}
