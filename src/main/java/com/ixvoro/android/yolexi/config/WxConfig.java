/*
 * Holds one static getter that returns a constant app id string.
 */
package com.ixvoro.android.yolexi.config;

public final class WxConfig {
    public static String getAppId() {
        return "WX_APP_ID_PLACEHOLDER";
    }
}
