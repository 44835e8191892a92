/*
 * Static helpers that read the app's version from PackageManager, show a single reused Toast from
 * any thread, and classify the active network connection into small integer codes. Version code,
 * version name and network type are cached in static fields after a lookup. The network type is
 * refreshed whenever detectNetworkType is called. Every lookup goes through
 * BaseApplication.getInstance(), which must be available before these are called.
 */
package com.ixvoro.android.yolexi.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.ixvoro.android.yolexi.application.BaseApplication;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SystemUtil {

    /**
     * One shared Toast is reused for every message, so a new message replaces the text of the
     * toast on screen instead of queueing another.
     */
    public static Toast toast = null;

    private static String cachedPackage = null;

    private static String cachedVersionName = null;

    /**
     * -1 marks "not looked up yet". A failed lookup returns 0 without caching it, so the next call
     * tries again.
     */
    static int cachedVersionCode = -1;

    public static int getVersionCode() {
        if (cachedVersionCode != -1)
            return cachedVersionCode;
        try {
            PackageInfo info = BaseApplication.getInstance().getPackageManager()
                    .getPackageInfo(BaseApplication.getInstance().getPackageName(), 0);
            cachedVersionCode = info.versionCode;
            return cachedVersionCode;
        } catch (Exception e) {
            Log.i("SystemUtil", "Exception:" + e);
            e.printStackTrace();
            return 0;
        }


    }

    public static String getVersionName() {
        if (cachedVersionName != null)
            return cachedVersionName;
        try {
            PackageInfo info = BaseApplication.getInstance().getPackageManager()
                    .getPackageInfo(BaseApplication.getInstance().getPackageName(), 0);
            // A failed lookup leaves the cache null, so this method returns null and tries again
            // next time.
            cachedVersionName = info.versionName;
        } catch (Exception e) {
            Log.i("SystemUtil", "Exception:" + e);
            e.printStackTrace();
        }
        return cachedVersionName;
    }


    /**
     * 弹出Toast小Tip信息
     *
     * @param message toast要显示的内容
     */
    public static synchronized void showToast(String message) {
        // The emptiness check runs only on the main-thread path. Other threads hand the message to
        // the main looper through observeOn, since a Toast has to be created and shown on a looper
        // thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (StringUtils.isEmpty(message)) {
                return;
            }
            showToastInternal(message);
        } else {
            Observable.just(message).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    showOnMainThread(s);
                }

                public void showOnMainThread(String message) {
                    showToastInternal(message);
                }
            });
        }
    }

    private static void showToastInternal(String message) {
        if (toast == null) {
            // Created lazily with the application context and centred vertically with zero
            // offsets. LENGTH_SHORT is passed to makeText and then set again explicitly.
            toast = Toast.makeText(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } else {
            toast.setText(message);
            toast.show();
        }
    }

    /**
     * -1 means "not detected"; volatile so a value written by one thread is seen by the others.
     */
    private static volatile int cachedNetworkType = -1;

    /**
     * Detects once and then serves the cache. detectNetworkType can itself return -1, so a -1
     * result makes the next call detect again.
     */
    public static int getNetworkType() {
        if (cachedNetworkType == -1) {
            cachedNetworkType = detectNetworkType();
        }
        return cachedNetworkType;
    }

    public static int detectNetworkType() {
        ConnectivityManager connectMgr = (ConnectivityManager) BaseApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectMgr.getActiveNetworkInfo();
        // Codes: -1 means connected through a type other than Wi-Fi or mobile, and 0 means no
        // usable connection. 1 is Wi-Fi, 2/3/4 are the 2G/3G/LTE groups below, and 5 is any other
        // mobile subtype.
        int netType = -1;// unknown

        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                // wifi
                if (networkInfo.isAvailable()) {
                    netType = 1;
                } else {
                    netType = 0;
                }
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                if (networkInfo.isAvailable()) {
                    // getSubtype returns a TelephonyManager.NETWORK_TYPE_* constant, grouped below
                    // by generation.
                    int type = networkInfo.getSubtype();

                    switch (type) {
                        // 2G
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            netType = 2;
                            break;
                        // 3G
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            netType = 3;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            netType = 4;
                            break;
                        default: {
                            // Unlisted subtypes fall back to their name. A case-insensitive match
                            // against the listed names counts as 3, and anything else as 5.
                            String subTypeName = networkInfo.getSubtypeName();
                            if (subTypeName.equalsIgnoreCase("TD-SCDMA")
                                    || subTypeName.equalsIgnoreCase("")
                                    || subTypeName.equalsIgnoreCase("")) {
                                netType = 3;
                            } else {
                                netType = 5; // Other network type
                            }
                        }
                    }
                } else {
                    netType = 0;
                }
            }
        } else {
            netType = 0;
        }
        // Every detection overwrites the cache, so calling this directly refreshes what
        // getNetworkType returns.
        cachedNetworkType = netType;
        return netType;
    }


}
