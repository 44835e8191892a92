/*
 * OkHttp interceptor that copies each request and adds client headers: the member's token when
 * UserPrefs holds one, the app version code twice, the device clock time, the platform name and
 * the SDK level.
 */
package com.ixvoro.android.yolexi.network;

import android.os.Build;

import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.util.SystemUtil;
import com.ixvoro.android.yolexi.model.db.MemberBean;

import java.io.IOException;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 通用请求拦截器,在请求的头上的添加必要参数,包括登录的token(如果有)
 */

public class HeaderInterceptor implements Interceptor {
    private static String TAG = "YlxInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // Read on every request, so logging in or out changes the headers of the next call.
        MemberBean member = UserPrefs.getInstance().getMember();
        if (member != null) {
            builder.addHeader("X-Token", member.token);
        }

        // addHeader appends, so a same-named header already on the request stays too; X-ClientTime
        // uses Date.toString in the device's default time zone.
        builder.addHeader("X-ClientVersion", "" + SystemUtil.getVersionCode())
                .addHeader("X-ClientTime", new Date().toString())
                .addHeader("X-SystemType", "android")
                .addHeader("X-SystemVersion", "" + Build.VERSION.SDK_INT)
                .addHeader("X-AppVersion", "" + SystemUtil.getVersionCode());
        request = builder.method(request.method(), request.body()).build();
        return chain.proceed(request);
    }
}
