package com.ixvoro.android.yolexi.ui.order.detail;

import android.os.Bundle;

import com.ixvoro.android.androidlibs.common.util.ClassNames;
import com.ixvoro.android.yolexi.util.ApiProvider;
import com.ixvoro.android.yolexi.log.Logger;
import com.ixvoro.android.yolexi.model.dto.response.OrderDetailResultResBean;
import com.ixvoro.android.yolexi.model.dto.response.StateResponse;
import com.ixvoro.android.yolexi.network.ProgressSubscriber;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.login.LoginActivity;

/**
 * Each call fires one request with a progress subscriber on the view's context. Results go back
 * only through the view.
 */
public class OrderDetailPresenter implements OrderDetailContract.Presenter {
    private OrderDetailContract.View view;

    public OrderDetailPresenter(OrderDetailContract.View view) {
        this.view = view;
    }

    @Override
    public void loadOrder(long requestId) {
        ApiProvider.getService().getOrderDetail(requestId)
                .a(ApiProvider.responseTransformer())
                .b(new ProgressSubscriber<OrderDetailResultResBean>(view.getContext()) {
                    @Override
                    protected void onSuccess(OrderDetailResultResBean result) {
                        view.showOrder(result);
                    }

                    @Override
                    protected void onFailure(Integer code, String msg) {
                        Logger.error("OrderDetailPresenter", msg);
                        view.showError(code, msg);
                    }
                });
    }

    @Override
    public void cancelOrder(long requestId) {
        ApiProvider.getService().cancelOrder(requestId)
                .a(ApiProvider.responseTransformer())
                .b(new ProgressSubscriber<StateResponse>(view.getContext()) {
                    @Override
                    protected void onSuccess(StateResponse response) {
                        // Cancel has two failure routes. A server answer with isSuccess false
                        // shows its message with code 0, while a request failure passes the real
                        // code.
                        if (response.isSuccess) {
                            view.onCancelSuccess();
                        } else {
                            Logger.error("OrderDetailPresenter", response.message);
                            view.showError(0, response.message);
                        }
                    }

                    @Override
                    protected void onFailure(Integer code, String msg) {
                        Logger.error("OrderDetailPresenter", msg);
                        // The error is shown before login opens, so the user sees it in both
                        // cases.
                        view.showError(code, msg);
                        // Only cancel sends 403 or 1106 to login; load and confirm just report the
                        // error. The last tracked activity's class name goes under
                        // "startActivity".
                        if (code != null && (code == 403 || code == 1106)) {
                            Bundle data = new Bundle();
                            String className = ClassNames.getName(((BaseActivity) ActivityManager.getInstance().getActivities().getLast()).getClass());
                            data.putString("startActivity", className);
                            ActivityManager.newBuilder().target(LoginActivity.class).extras(data).start();
                        }
                    }
                });
    }

    @Override
    public void confirmOrder(long requestId) {
        ApiProvider.getService().confirmOrder(requestId)
                .a(ApiProvider.responseTransformer())
                .b(new ProgressSubscriber<StateResponse>(view.getContext()) {
                    @Override
                    protected void onSuccess(StateResponse response) {
                        // Confirm forwards the whole response and leaves isSuccess handling to the
                        // view.
                        view.showStateResult(response);
                    }

                    @Override
                    protected void onFailure(Integer code, String msg) {
                        Logger.error("OrderDetailPresenter", msg);
                        view.showError(code, msg);
                    }
                });
    }
}
