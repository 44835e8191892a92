/*
 * Subscriber base with the same onSuccess and onFailure split and the same error mapping as
 * ProgressSubscriber, but it shows no dialog; none of its methods read the stored context.
 */
package com.ixvoro.android.yolexi.network;

import android.content.Context;

import com.ixvoro.android.yolexi.util.SystemUtil;
import com.ixvoro.android.yolexi.log.Logger;

import java.net.UnknownServiceException;

import rx.Subscriber;

public abstract class SimpleSubscriber<T> extends Subscriber<T> {

    private Context context;

    public SimpleSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.info("RXSubscriber", "onStart");
    }

    @Override
    public void onCompleted() {
        Logger.info("RXSubscriber", "onCompleted");
    }

    @Override
    public void onError(Throwable e) {
        Logger.error("RXSubscriber", "onError");
        Logger.error("RXSubscriber", e.getMessage());
        e.printStackTrace();
        // A network type of 0 takes precedence, even for an UnknownServiceException with a
        // well-formed message.
        if (SystemUtil.getNetworkType() == 0) {
            onFailure(null, "网络不可用");
        } else if (e instanceof UnknownServiceException) {
            // Example: "-3::Expired" gives code -3, as the pattern allows a minus sign, while
            // "::Expired" gives a null code with the text Expired.
            String[] errors = String.valueOf(e.getMessage()).split("::", 2);
            if (errors.length > 1 && !errors[1].isEmpty()) {
                onFailure(errors[0].matches("-?\\d+") ? Integer.valueOf(errors[0]) : null, errors[1]);
            } else {
                onFailure(null, "请重试");
            }
        } else {
            // Any other throwable passes its own message, or the retry text when it has none.
            if (e.getMessage() != null && !e.getMessage().isEmpty()) {
                onFailure(null, e.getMessage());
            } else {
                onFailure(null, "请重试");
            }
        }
    }

    @Override
    public void onNext(T t) {
        Logger.info("RXSubscriber", "onNext");
        onSuccess(t);
    }

    protected abstract void onSuccess(T t);

    protected abstract void onFailure(Integer errCode, String message);
}
