/*
 * Fetches the follow-up entries of an order and passes the list to the view it was built with. The
 * view's context is read when the request is subscribed, and the success callback calls the view
 * directly, so the view field must stay set for the whole request. Failures are logged and shown
 * as a toast. Codes 403 and 1106 also start the login screen, carrying the class name of the last
 * activity in the activity list.
 */
package com.ixvoro.android.yolexi.ui.order.follow;

import android.os.Bundle;

import com.ixvoro.android.androidlibs.common.util.ClassNames;
import com.ixvoro.android.yolexi.log.Logger;
import com.ixvoro.android.yolexi.model.dto.response.LogisticsDetailMessage;
import com.ixvoro.android.yolexi.network.ProgressSubscriber;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.login.LoginActivity;
import com.ixvoro.android.yolexi.util.ApiProvider;
import com.ixvoro.android.yolexi.util.SystemUtil;

import java.util.List;

public class LogisticsPresenterImpl implements LogisticsContract.LogisticsPresenter {
    private LogisticsContract.LogisticsView view;

    public LogisticsPresenterImpl(LogisticsContract.LogisticsView view) {
        this.view = view;
    }

    @Override
    public void loadLogistics(long orderGuid) {
        ApiProvider.getService().listLogistics(orderGuid)
                .compose(ApiProvider.<List<LogisticsDetailMessage>>responseTransformer())
                .subscribe(new ProgressSubscriber<List<LogisticsDetailMessage>>(view.getContext()) {
                    @Override
                    protected void onSuccess(List<LogisticsDetailMessage> list) {
                        view.showLogisticsDetails(list);
                    }

                    @Override
                    protected void onFailure(Integer code, String message) {
                        // The view has no error state, so the message is shown as a toast.
                        Logger.error("LogisticsPresenter", message);
                        SystemUtil.showToast(message);
                        // code is an Integer that may be null; testing for null first keeps the ==
                        // 403 comparison from unboxing null.
                        if (code != null && (code == 403 || code == 1106)) {
                            Bundle bundle = new Bundle();
                            String beforeActivity = ClassNames.nameOf(
                                    ((BaseActivity) ActivityManager.getInstance().getActivities().getLast()).getClass());
                            bundle.putString("startActivity", beforeActivity);
                            ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setExtras(bundle).start();
                        }
                    }
                });
    }
}
