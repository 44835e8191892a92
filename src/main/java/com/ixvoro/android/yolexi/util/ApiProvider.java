/*
 * Supplies one lazily built Retrofit ApiService and an Rx transformer that unwraps BizResponse
 * envelopes. getService builds the service once, with Gson conversion, RxJava call adaptation and
 * an OkHttp client. That client has 20-second connect and read timeouts and adds
 * HeaderInterceptor. Callers compose responseTransformer onto service observables. A successful
 * envelope then emits only its result, a failed one becomes an error, and the work is subscribed
 * on the io scheduler and delivered on the Android main thread.
 */
package com.ixvoro.android.yolexi.util;

import com.ixvoro.android.yolexi.model.dto.response.BizResponse;

import java.net.UnknownServiceException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import com.ixvoro.android.yolexi.log.Logger;
import com.ixvoro.android.yolexi.network.ApiService;
import com.ixvoro.android.yolexi.network.HeaderInterceptor;
import com.ixvoro.android.yolexi.network.UrlConfig;

public class ApiProvider
{
    /**
     * Null until the first getService call, then reused by every later call.
     */
    static ApiService service;
    static Object lock = new Object();

    public static ApiService getService()
    {
        if (service == null)
        {
            // The lock is taken only while the service is still null. The second check inside it
            // makes a thread that waited here reuse the instance the thread ahead of it built,
            // instead of building another.
            synchronized (lock)
            {
                if (service == null)
                {
                    service = new Retrofit.Builder().baseUrl(UrlConfig.getApiBaseUrl()).client(createHttpClient())
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build().create(ApiService.class);
                }
            }
        }

        return service;
    }

    private static OkHttpClient createHttpClient()
    {
        // Both timeouts are 20 seconds, and each request passes through HeaderInterceptor before
        // it is sent.
        return new OkHttpClient().newBuilder().connectTimeout(20, TimeUnit.SECONDS).readTimeout(20, TimeUnit
                .SECONDS).addInterceptor(new HeaderInterceptor()).build();
    }

    public static <T> Observable.Transformer<BizResponse<T>, T> responseTransformer()
    {
        return new Observable.Transformer<BizResponse<T>, T>()
        {
            @Override
            public Observable<T> call(Observable<BizResponse<T>> response)
            {
                // flatMap turns each envelope into either a one-item stream of its result or an
                // error stream, so downstream subscribers never see BizResponse itself. The
                // scheduler calls after it move subscription to io and delivery to the main
                // thread.
                return response.flatMap(new Func1<BizResponse<T>, Observable<T>>()
                {
                    @Override
                    public Observable<T> call(BizResponse<T> response)
                    {
                        // success() alone picks the branch; the result is emitted even when it is
                        // null.
                        if (response.success())
                        {
                            return observeValue(response.result);
                        }
                        else
                        {
                            Logger.error("DES",response.description);
                            // The error text joins code and message with two colons, e.g. code
                            // 1106 and message "expired" give "1106::expired".
                            String detailMessage = response.errorCode + "::" + response.errorMessage;
                            return Observable.error(new UnknownServiceException(detailMessage));
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    private static <T> Observable<T> observeValue(final T value)
    {
        final Observable.OnSubscribe<T> onSubscribe = new Observable.OnSubscribe<T>()
        {
            @Override
            public void call(Subscriber<? super T> subscriber)
            {

                // Emits the value and then completes. An exception thrown from the subscriber's
                // onNext is passed to onError instead of escaping.
                try
                {
                    subscriber.onNext(value);
                    subscriber.onCompleted();
                }
                catch (Exception e)
                {
                    subscriber.onError(e);
                }
            }
        };

        return Observable.create(onSubscribe);
    }

}
