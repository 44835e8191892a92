/*
 * Broadcast receiver that logs every delivery and, for connectivity-change intents, asks
 * SystemUtil to get and then detect the network type.
 */
package com.ixvoro.android.yolexi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.ixvoro.android.yolexi.log.Logger;
import com.ixvoro.android.yolexi.util.SystemUtil;

public class NetBroadcastReceiver extends BroadcastReceiver {
    /**
     * Tag passed to Logger for this receiver's messages.
     */
    private static String logTag = "NetBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info(logTag, "changed");
        //如果相等的话就说明网络状态发生了变化
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // Any return value is ignored, and getNetworkType always runs before
            // detectNetworkType.
            SystemUtil.getNetworkType();
            SystemUtil.detectNetworkType();
        }
    }
}
