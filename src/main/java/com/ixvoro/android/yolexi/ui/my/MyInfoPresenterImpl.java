/*
 * Fetches a member's account balance, promoter info and message status through the API service,
 * and hands each result to the My view or logs its message and shows it as a toast. Each request's
 * subscription goes into one CompositeSubscription, so detachView cancels all that are still
 * running.
 */
package com.ixvoro.android.yolexi.ui.my;

import com.ixvoro.android.yolexi.log.Logger;
import com.ixvoro.android.yolexi.model.dto.response.BalanceAccountResBean;
import com.ixvoro.android.yolexi.model.dto.response.MessageStatusResBean;
import com.ixvoro.android.yolexi.model.dto.response.PromoterResponse;
import com.ixvoro.android.yolexi.network.SimpleSubscriber;
import com.ixvoro.android.yolexi.ui.my.mvp.MyInfoPresenter;
import com.ixvoro.android.yolexi.ui.my.mvp.MyInfoView;
import com.ixvoro.android.yolexi.util.ApiProvider;

import rx.subscriptions.CompositeSubscription;

/**
 * Loads the three values the My tab shows without a loading dialog; failures are shown as toasts.
 */
public class MyInfoPresenterImpl implements MyInfoPresenter {
    private MyInfoView view;
    /**
     * After detachView has unsubscribed it, RxJava unsubscribes anything added later at once, so
     * loads issued after detaching never reach the view and this presenter cannot be reused.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public MyInfoPresenterImpl(MyInfoView view) {
        this.view = view;
    }

    @Override
    public void loadBalance(String memberCode) {
        // Each load runs the same chain: the service call, ApiProvider's responseTransformer, then
        // a SimpleSubscriber built with the view's application context; of onFailure's arguments
        // only the message is used and the code is ignored.
        subscriptions.add(ApiProvider.getService().getAccountBalance(memberCode)
                .compose(ApiProvider.<BalanceAccountResBean>responseTransformer())
                .subscribe(new SimpleSubscriber<BalanceAccountResBean>(view.getAppContext()) {
                    @Override
                    protected void onSuccess(BalanceAccountResBean balance) {
                        view.showBalance(balance);
                    }

                    @Override
                    protected void onFailure(Integer code, String message) {
                        // All three failure paths log under this same tag and toast the same
                        // message text.
                        Logger.error("MyInfoPresenter", message);
                        view.showToast(message);
                    }
                }));
    }

    @Override
    public void loadPromoterInfo(String memberCode) {
        subscriptions.add(ApiProvider.getService().getPromoterInfo(memberCode)
                .compose(ApiProvider.<PromoterResponse>responseTransformer())
                .subscribe(new SimpleSubscriber<PromoterResponse>(view.getAppContext()) {
                    @Override
                    protected void onSuccess(PromoterResponse response) {
                        view.showPromoterBalance(response);
                    }

                    @Override
                    protected void onFailure(Integer code, String message) {
                        Logger.error("MyInfoPresenter", message);
                        view.showToast(message);
                    }
                }));
    }

    @Override
    public void loadMessageStatus(String memberCode) {
        subscriptions.add(ApiProvider.getService().getMessageStatus(memberCode)
                .compose(ApiProvider.<MessageStatusResBean>responseTransformer())
                .subscribe(new SimpleSubscriber<MessageStatusResBean>(view.getAppContext()) {
                    @Override
                    protected void onSuccess(MessageStatusResBean status) {
                        view.showMessageStatus(status);
                    }

                    @Override
                    protected void onFailure(Integer code, String message) {
                        Logger.error("MyInfoPresenter", message);
                        view.showToast(message);
                    }
                }));
    }

    @Override
    public void detachView() {
        // Stops every pending request at once, so no callback reaches a view that has gone away.
        subscriptions.unsubscribe();
    }
}
