/*
 * Sends one review to the server and reports back to the view. submit calls the service's
 * addComment with the rating fields, runs the stream through the shared response transformer, and
 * subscribes with a progress subscriber built on the view's context. Any server answer reaches
 * onCommentSubmitted as its isSuccess flag. A failure shows a toast and logs, and for codes 403
 * and 1106 it also opens the login screen.
 */
package com.ixvoro.android.yolexi.ui.order.comment;

import android.os.Bundle;

import com.ixvoro.android.androidlibs.common.util.ClassNames;
import com.ixvoro.android.yolexi.util.ApiProvider;
import com.ixvoro.android.yolexi.util.SystemUtil;
import com.ixvoro.android.yolexi.log.Logger;
import com.ixvoro.android.yolexi.model.dto.response.StateResponse;
import com.ixvoro.android.yolexi.network.ProgressSubscriber;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.login.LoginActivity;

public class OrderCommentPresenter implements OrderCommentContract.Presenter {
    private OrderCommentContract.View view;

    public OrderCommentPresenter(OrderCommentContract.View view) {
        this.view = view;
    }

    @Override
    public void submit(long guid, int speed, int attitude, int clean, String description) {
        ApiProvider.getService().addComment(guid, speed, attitude, clean, description)
                .compose(ApiProvider.responseTransformer())
                .subscribe(new ProgressSubscriber<StateResponse>(view.getContext()) {
                    @Override
                    protected void onSuccess(StateResponse result) {
                        view.onCommentSubmitted(result.isSuccess);
                    }

                    @Override
                    protected void onFailure(Integer code, String msg) {
                        SystemUtil.showToast("评价提交失败，请重试");
                        Logger.error("OrderCommentPresenter", msg);
                        // The null check comes first because comparing a null Integer with an int
                        // would unbox it and throw.
                        if (code != null && (code == 403 || code == 1106)) {
                            Bundle data = new Bundle();
                            // The class name of the last activity in ActivityManager's list goes
                            // into the "startActivity" extra passed to login.
                            String className = ClassNames.nameOf(((BaseActivity) ActivityManager.getInstance().getActivities().getLast()).getClass());
                            data.putString("startActivity", className);
                            ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setExtras(data).start();
                        }
                    }
                });
    }
}
