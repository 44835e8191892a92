/*
 * Fetches one balance record for the detail screen and passes the record, or the failure message,
 * to the view. loadDetail adds each request to a shared CompositeSubscription, runs it through the
 * common response transformer and subscribes with a ProgressSubscriber built on the view's
 * context. destroy unsubscribes them all, and a failure with code 403 or 1106 also opens the login
 * screen.
 */
package com.ixvoro.android.yolexi.ui.my.balance.detail;

import android.os.Bundle;

import com.ixvoro.android.androidlibs.common.util.ClassNames;
import com.ixvoro.android.yolexi.log.Logger;
import com.ixvoro.android.yolexi.model.dto.response.BalanceDetailResBean;
import com.ixvoro.android.yolexi.network.ProgressSubscriber;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.login.LoginActivity;
import com.ixvoro.android.yolexi.util.ApiProvider;

import rx.subscriptions.CompositeSubscription;

public class BalanceDetailPresenterImpl implements BalanceDetailContract.BalanceDetailPresenter {
    private BalanceDetailContract.BalanceDetailView view;
    /**
     * Once unsubscribed, a CompositeSubscription unsubscribes anything added later at once, so
     * loads after destroy never deliver.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public BalanceDetailPresenterImpl(BalanceDetailContract.BalanceDetailView view) {
        this.view = view;
    }

    @Override
    public void loadDetail(long guid) {
        // view.getContext() is read when the request starts, so the view must be usable at that
        // moment.
        subscriptions.add(ApiProvider.getService().getBalanceDetail(guid)
                .compose(ApiProvider.<BalanceDetailResBean>responseTransformer())
                .subscribe(new ProgressSubscriber<BalanceDetailResBean>(view.getContext()) {
                    @Override
                    protected void onSuccess(BalanceDetailResBean detail) {
                        // Runs only after the response transformer has let the response through as
                        // a success.
                        view.showDetail(detail);
                    }

                    @Override
                    protected void onFailure(Integer code, String message) {
                        // The failure is logged and shown before any switch to login.
                        Logger.error("BalanceDetailPresenter", message);
                        view.showError(message);
                        // Only 403 and 1106 open the login screen, with the top activity's class
                        // name as startActivity.
                        if (code != null && (code == 403 || code == 1106)) {
                            Bundle bundle = new Bundle();
                            // getLast takes the most recently added activity in ActivityManager's
                            // list; its class name travels in the extras under startActivity.
                            bundle.putString("startActivity", ClassNames.nameOf(
                                    ActivityManager.getInstance().getActivities().getLast().getClass()));
                            ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setExtras(bundle).start();
                        }
                    }
                }));
    }

    @Override
    public void destroy() {
        // Cancels every request this presenter started, including ones still waiting for a reply.
        subscriptions.unsubscribe();
    }
}
