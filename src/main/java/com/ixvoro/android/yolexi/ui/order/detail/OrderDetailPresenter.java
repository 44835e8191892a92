/*
 * Runs the three order actions for the detail screen against the service. Each action is a request
 * passed through the shared response transformer and subscribed with a progress subscriber on the
 * view's context. Every failure is logged under the presenter's tag and handed to showError with
 * its code. Successes differ: a loaded order goes to showOrder, a cancel is split on isSuccess,
 * and the non-wash answer is forwarded whole.
 */
package com.ixvoro.android.yolexi.ui.order.detail;

import com.ixvoro.android.yolexi.util.ApiProvider;
import com.ixvoro.android.yolexi.log.Logger;
import com.ixvoro.android.yolexi.model.dto.response.OrderDetailResultResBean;
import com.ixvoro.android.yolexi.model.dto.response.StateResponse;
import com.ixvoro.android.yolexi.network.ProgressSubscriber;

public class OrderDetailPresenter implements OrderDetailContract.Presenter {
    /**
     * The view is both the callback target and the source of the context for each progress
     * subscriber.
     */
    private OrderDetailContract.View view;

    public OrderDetailPresenter(OrderDetailContract.View view) {
        this.view = view;
    }

    @Override
    public void loadOrder(long orderGuid) {
        ApiProvider.getService().getOrderDetail(orderGuid)
                .compose(ApiProvider.responseTransformer())
                .subscribe(new ProgressSubscriber<OrderDetailResultResBean>(view.getContext()) {
                    @Override
                    protected void onSuccess(OrderDetailResultResBean result) {
                        // There is no status check here; the loaded bean is passed straight to the
                        // view.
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
    public void cancelOrder(long orderGuid) {
        ApiProvider.getService().cancelOrder(orderGuid)
                .compose(ApiProvider.responseTransformer())
                .subscribe(new ProgressSubscriber<StateResponse>(view.getContext()) {
                    @Override
                    protected void onSuccess(StateResponse response) {
                        // A reply with isSuccess false is handled as an error even though the
                        // request itself succeeded.
                        if (response.isSuccess) {
                            view.onCancelSuccess();
                        } else {
                            Logger.error("OrderDetailPresenter", response.message);
                            // Code 0 is sent with the server's message, so a refused cancel
                            // reaches showError just like a transport failure.
                            view.showError(0, response.message);
                        }
                    }

                    @Override
                    protected void onFailure(Integer code, String msg) {
                        Logger.error("OrderDetailPresenter", msg);
                        // The view shows the error and sends 403 or 1106 to login.
                        view.showError(code, msg);
                    }
                });
    }

    @Override
    public void markNonWash(long orderGuid) {
        ApiProvider.getService().markOrderNonWash(orderGuid)
                .compose(ApiProvider.responseTransformer())
                .subscribe(new ProgressSubscriber<StateResponse>(view.getContext()) {
                    @Override
                    protected void onSuccess(StateResponse response) {
                        // The non-wash answer is forwarded whole, leaving isSuccess handling to the
                        // view.
                        view.showStateResult(response);
                    }

                    @Override
                    protected void onFailure(Integer code, String msg) {
                        // Takes the same failure path as the other two actions: log, then
                        // showError with the code.
                        Logger.error("OrderDetailPresenter", msg);
                        view.showError(code, msg);
                    }
                });
    }
}
