/*
 * Sends the AliPay account query and bind calls and reports each outcome to the view through its
 * one result callback. Both public methods hand their service Observable to request. request
 * converts it to an AliPayAccountResponse stream, subscribes a ProgressSubscriber built on the
 * view's Context, and adds the subscription to one shared CompositeSubscription. destroy
 * unsubscribes that composite, and RxJava then unsubscribes any later addition at once, so the
 * presenter cannot be reused after destroy.
 */
package com.ixvoro.android.yolexi.ui.my.more.bindalipay;

import android.os.Bundle;

import com.ixvoro.android.androidlibs.common.util.ClassNames;
import com.ixvoro.android.yolexi.log.Logger;
import com.ixvoro.android.yolexi.model.dto.response.AliPayAccountResponse;
import com.ixvoro.android.yolexi.model.dto.response.BizResponse;
import com.ixvoro.android.yolexi.network.ProgressSubscriber;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.login.LoginActivity;
import com.ixvoro.android.yolexi.util.ApiProvider;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class BindAliPayPresenterImpl implements BindAliPayContract.BindAliPayPresenter {
    private BindAliPayContract.BindAliPayView view;
    /**
     * Two quick queries both run and both results reach the view, because nothing deduplicates
     * them.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public BindAliPayPresenterImpl(BindAliPayContract.BindAliPayView view) {
        this.view = view;
    }

    @Override
    public void queryAliPayAccount(String code) {
        request(ApiProvider.getService().getAliPayAccount(code));
    }

    @Override
    public void bindAliPayAccount(String code, String name, String account) {
        request(ApiProvider.getService().bindAliPayAccount(code, name, account));
    }

    /**
     * Both calls answer with the account; the view handles the query and the bind result alike.
     */
    private void request(Observable<BizResponse<AliPayAccountResponse>> call) {
        subscriptions.add(call
                .compose(ApiProvider.<AliPayAccountResponse>responseTransformer())
                .subscribe(new ProgressSubscriber<AliPayAccountResponse>(view.getViewContext()) {
                    @Override
                    protected void onSuccess(AliPayAccountResponse response) {
                        view.onAliPayAccountResult(response);
                    }

                    @Override
                    protected void onFailure(Integer code, String message) {
                        Logger.error("BindAliPayPresenter", message);
                        // A failure becomes a response with isSuccess false and the failure
                        // message, so the view handles it through the same callback as a success.
                        AliPayAccountResponse failed = new AliPayAccountResponse();
                        failed.isSuccess = false;
                        failed.message = message;
                        // The failed result reaches the view before the login check. code is
                        // null-checked first because comparing an Integer with 403 unboxes it, and
                        // a null code would throw.
                        view.onAliPayAccountResult(failed);
                        // 登录状态失效时跳转到登录页
                        if (code != null && (code == 403 || code == 1106)) {
                            Bundle bundle = new Bundle();
                            // The login screen receives, under startActivity, the class name of
                            // the last entry in the manager's activity list.
                            bundle.putString("startActivity", ClassNames.nameOf(ActivityManager.getInstance().getActivities().getLast().getClass()));
                            ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setExtras(bundle).start();
                        }
                    }
                }));
    }

    @Override
    public void destroy() {
        subscriptions.unsubscribe();
    }
}
