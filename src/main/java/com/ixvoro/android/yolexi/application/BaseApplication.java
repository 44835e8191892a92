/*
 * Keeps the running Application in a static field set during onCreate, and registers a
 * connectivity receiver that stays for the whole process.
 */
package com.ixvoro.android.yolexi.application;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.ixvoro.android.yolexi.receiver.NetBroadcastReceiver;

/**
 * 应用入口,保存应用实例供全局取用
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 网络状态变化时刷新 SystemUtil 缓存的网络类型
        registerReceiver(new NetBroadcastReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Both accessors depend on onCreate having run: before that getInstance returns null and
     * getAppContext throws a NullPointerException.
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }
}
