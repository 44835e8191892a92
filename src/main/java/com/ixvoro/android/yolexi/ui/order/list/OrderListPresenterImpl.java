/*
 * Fetches one page of orders for a member and hands it to the view. loadOrders calls the
 * listOrders service, passes the response through ApiProvider's shared transformer, and subscribes
 * a ProgressSubscriber tied to the view's context. On success the page number decides between
 * replacing and appending the list. On failure the message is logged and shown, and codes 403 and
 * 1106 also open the login screen.
 */
package com.ixvoro.android.yolexi.ui.order.list;

import android.os.Bundle;

import com.ixvoro.android.androidlibs.common.util.ClassNames;
import com.ixvoro.android.yolexi.log.Logger;
import com.ixvoro.android.yolexi.model.dto.response.OrderListResultResBean;
import com.ixvoro.android.yolexi.network.ProgressSubscriber;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.login.LoginActivity;
import com.ixvoro.android.yolexi.util.ApiProvider;

import java.util.List;

public class OrderListPresenterImpl implements OrderListContract.Presenter {
    private OrderListContract.View view;

    public OrderListPresenterImpl(OrderListContract.View view) {
        this.view = view;
    }

    @Override
    public void loadOrders(int pageSize, final int pageNumber, String memberCode) {

        // The page size, page number and member code are passed through unchanged. pageNumber also
        // selects replace or append on success.
        ApiProvider.getService().listOrders(pageSize, pageNumber, memberCode)
                .compose(ApiProvider.responseTransformer())
                .subscribe(new ProgressSubscriber<List<OrderListResultResBean>>(view.getContext()) {
                    @Override
                    protected void onSuccess(List<OrderListResultResBean> orders) {
                        // Only pageNumber 1 replaces the shown list. Every other value appends the
                        // result to it.
                        if (pageNumber == 1) {
                            view.showOrders(orders);
                        } else {
                            view.appendOrders(orders);
                        }
                    }

                    @Override
                    protected void onFailure(Integer code, String message) {
                        Logger.error("MyOrderPresenter", message);
                        view.showError(message);
                        // code is a boxed Integer and may be null, so it is null-checked before
                        // the unboxed comparisons.
                        if (code != null && (code == 403 || code == 1106)) {
                            Bundle bundle = new Bundle();
                            // The class name of the most recent activity held by ActivityManager
                            // is passed to the login screen as startActivity. That activity must
                            // be a BaseActivity, or the cast throws.
                            String beforeActivity = ClassNames.nameOf(
                                    ((BaseActivity) ActivityManager.getInstance().getActivities().getLast()).getClass());
                            bundle.putString("startActivity", beforeActivity);
                            ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setExtras(bundle).start();
                        }
                    }
                });
    }
}
