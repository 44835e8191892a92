/*
 * Loads pages of messages for a user and passes them to the message view. loadMessages sends the
 * user code, page number and page size to the service, and the shared CompositeSubscription
 * collects each request. Page 1 replaces the shown list and later pages are appended; a failure is
 * logged and shown, and code 403 or 1106 also opens login. destroy cancels all requests.
 */
package com.ixvoro.android.yolexi.ui.my.message;

import android.os.Bundle;

import com.ixvoro.android.androidlibs.common.util.ClassNames;
import com.ixvoro.android.yolexi.log.Logger;
import com.ixvoro.android.yolexi.model.dto.response.MessageListResBean;
import com.ixvoro.android.yolexi.network.ProgressSubscriber;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.login.LoginActivity;
import com.ixvoro.android.yolexi.util.ApiProvider;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class MessageListPresenterImpl implements MessageListContract.MessageListPresenter {
    private MessageListContract.MessageListView view;
    /**
     * Collects every request; after destroy, anything added is unsubscribed at once.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public MessageListPresenterImpl(MessageListContract.MessageListView view) {
        this.view = view;
    }

    @Override
    public void loadMessages(String userCode, final int pageNo, int pageSize) {
        // Requests for several pages can run at once; each result is shown or appended as it
        // arrives.
        subscriptions.add(ApiProvider.getService().listMessages(userCode, pageNo, pageSize)
                .compose(ApiProvider.<List<MessageListResBean>>responseTransformer())
                .subscribe(new ProgressSubscriber<List<MessageListResBean>>(view.getContext()) {
                    @Override
                    protected void onSuccess(List<MessageListResBean> messages) {
                        // Page 1 replaces the shown list; every later page is appended to it.
                        if (pageNo == 1) {
                            view.showMessages(messages);
                        } else {
                            view.appendMessages(messages);
                        }
                    }

                    @Override
                    protected void onFailure(Integer code, String message) {
                        // Every failure is logged and shown, whatever its code.
                        Logger.error("MessageListPresenter", message);
                        view.showError(message);
                        // code can be null, so it is checked before the int comparisons, which
                        // would otherwise unbox null and throw.
                        if (code != null && (code == 403 || code == 1106)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("startActivity", ClassNames.nameOf(
                                    ActivityManager.getInstance().getActivities().getLast().getClass()));
                            ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setExtras(bundle).start();
                        }
                    }
                }));
    }

    @Override
    public void destroy() {
        // Cancels every request this presenter started, so no page reaches a destroyed view.
        subscriptions.unsubscribe();
    }
}
