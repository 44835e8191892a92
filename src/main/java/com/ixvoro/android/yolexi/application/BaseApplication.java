package com.ixvoro.android.yolexi.application;

import android.app.Application;
import android.content.Context;

/**
 * 应用入口,保存应用实例供全局取用
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }
}
