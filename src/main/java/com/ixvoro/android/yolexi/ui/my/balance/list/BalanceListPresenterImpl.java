/*
 * Loads pages of balance records and passes them to the list view. loadList sends the account
 * code, page and page size to the service, and the shared CompositeSubscription collects each
 * request. On success, page 1 replaces the shown list and later pages are appended; on failure the
 * message is logged and shown, and code 403 or 1106 also opens login. destroy cancels all
 * requests.
 */
package com.ixvoro.android.yolexi.ui.my.balance.list;

import android.os.Bundle;

import com.ixvoro.android.androidlibs.common.util.ClassNames;
import com.ixvoro.android.yolexi.log.Logger;
import com.ixvoro.android.yolexi.model.dto.response.BalanceListResBean;
import com.ixvoro.android.yolexi.network.ProgressSubscriber;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.login.LoginActivity;
import com.ixvoro.android.yolexi.util.ApiProvider;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class BalanceListPresenterImpl implements BalanceListContract.BalanceListPresenter {
    private BalanceListContract.BalanceListView view;
    /**
     * Holds every request loadList starts; after destroy, newly added requests are unsubscribed at
     * once.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public BalanceListPresenterImpl(BalanceListContract.BalanceListView view) {
        this.view = view;
    }

    @Override
    public void loadList(String accountCode, final int page, int pageSize) {
        // Several pages may be in flight at once; each result is shown or appended in arrival
        // order.
        subscriptions.add(ApiProvider.getService().listBalanceRecords(accountCode, page, pageSize)
                .compose(ApiProvider.<List<BalanceListResBean>>responseTransformer())
                .subscribe(new ProgressSubscriber<List<BalanceListResBean>>(view.getContext()) {
                    @Override
                    protected void onSuccess(List<BalanceListResBean> list) {
                        // Page 1 replaces the shown list; every later page is appended to it.
                        if (page == 1) {
                            view.showList(list);
                        } else {
                            view.appendList(list);
                        }
                    }

                    @Override
                    protected void onFailure(Integer code, String message) {
                        // Every failure is logged and shown, whatever its code.
                        Logger.error("BalanceListPresenter", message);
                        view.showError(message);
                        // code may be null, so it is checked first; comparing a null Integer with
                        // an int would unbox it and throw.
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
        // Cancels all requests this presenter started, so none reports to a destroyed view.
        subscriptions.unsubscribe();
    }
}
