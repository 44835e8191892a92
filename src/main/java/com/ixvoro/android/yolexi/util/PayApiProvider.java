/*
 * Builds one Retrofit ApiService for the pay base URL on the first call and returns that same
 * instance afterwards. Its client gives up after 20 seconds each for connecting and reading, and
 * adds HeaderInterceptor to every request; Gson reads the replies and calls are wrapped for
 * RxJava.
 */
package com.ixvoro.android.yolexi.util;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import com.ixvoro.android.yolexi.network.ApiService;
import com.ixvoro.android.yolexi.network.HeaderInterceptor;
import com.ixvoro.android.yolexi.network.UrlConfig;

public class PayApiProvider
{
    static ApiService service;
    static Object lock = new Object();

    public static ApiService getService()
    {
        // The outer check skips the lock once the service exists; the inner one keeps two threads
        // that both saw null from building it twice.
        if (service == null)
        {
            synchronized (lock)
            {
                if (service == null)
                {
                    service = new Retrofit.Builder().baseUrl(UrlConfig.getPayUrl()).client(createHttpClient())
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build().create(ApiService.class);
                }
            }
        }

        return service;
    }

    private static OkHttpClient createHttpClient()
    {
        return new OkHttpClient().newBuilder().connectTimeout(20, TimeUnit.SECONDS).readTimeout(20, TimeUnit
                .SECONDS).addInterceptor(new HeaderInterceptor()).build();
    }
}
