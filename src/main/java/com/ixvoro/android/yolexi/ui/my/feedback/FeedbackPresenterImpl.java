/*
 * Sends a mobile number and feedback text to the server and reports a boolean result to the view:
 * the server's isSuccess on a reply, false on any failure, which is logged first. Only the latest
 * request's subscription is kept, and destroy unsubscribes it if it is still active.
 */
package com.ixvoro.android.yolexi.ui.my.feedback;

import com.ixvoro.android.yolexi.log.Logger;
import com.ixvoro.android.yolexi.model.dto.response.StateResponse;
import com.ixvoro.android.yolexi.network.ProgressSubscriber;
import com.ixvoro.android.yolexi.util.ApiProvider;

import rx.Subscription;

public class FeedbackPresenterImpl implements FeedbackContract.FeedbackPresenter {
    private FeedbackContract.FeedbackView view;
    /**
     * Null until the first send; each send replaces it with the newest request.
     */
    private Subscription subscription;

    public FeedbackPresenterImpl(FeedbackContract.FeedbackView view) {
        this.view = view;
    }

    @Override
    public void sendFeedback(String mobile, String content) {
        subscription = ApiProvider.getService().sendFeedback(mobile, content)
                .compose(ApiProvider.<StateResponse>responseTransformer())
                .subscribe(new ProgressSubscriber<StateResponse>(view.getContext()) {
                    @Override
                    protected void onSuccess(StateResponse response) {
                        // A reply can still carry false here.
                        view.showResult(response.isSuccess);
                    }

                    @Override
                    protected void onFailure(Integer code, String message) {
                        Logger.error("FeedbackPresenter", message);
                        // Every failure becomes false; the message goes only to the log.
                        view.showResult(false);
                    }
                });
    }

    @Override
    public void destroy() {
        // The null check covers destroy before any send; isUnsubscribed skips a request already
        // finished or cancelled.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
