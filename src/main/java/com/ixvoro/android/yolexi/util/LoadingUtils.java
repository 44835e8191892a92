package com.ixvoro.android.yolexi.util;

import android.app.Activity;

public class LoadingUtils {

    public static void showLoading(Activity activity,int messageResId){
        com.a.a.a_2 loading= new com.a.a.a_2(activity);
        loading.a(true);
        loading.a(messageResId);
    }
}
