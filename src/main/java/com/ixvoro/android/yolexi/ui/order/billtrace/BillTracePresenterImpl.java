/*
 * Fetches an order's parcel traces and hands them to the view, which is kept in a field that
 * detachView() clears. loadBillTraces reads the view's context when it subscribes, so the view
 * must be attached at call time. Both callbacks then check for null before using the view. On
 * failure it logs the message and shows it, and for two codes it opens the login screen.
 */
package com.ixvoro.android.yolexi.ui.order.billtrace;

import android.os.Bundle;

import com.ixvoro.android.androidlibs.common.util.ClassNames;
import com.ixvoro.android.yolexi.log.Logger;
import com.ixvoro.android.yolexi.model.dto.response.BillTraceResBean;
import com.ixvoro.android.yolexi.network.ProgressSubscriber;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.login.LoginActivity;
import com.ixvoro.android.yolexi.util.ApiProvider;

import java.util.List;

public class BillTracePresenterImpl implements BillTraceContract.BillTracePresenter {
    private BillTraceContract.BillTraceView view;

    public BillTracePresenterImpl(BillTraceContract.BillTraceView view) {
        this.view = view;
    }

    @Override
    public void loadBillTraces(long orderGuid) {
        ApiProvider.getService().listBillTraces(orderGuid)
                .compose(ApiProvider.<List<BillTraceResBean>>responseTransformer())
                .subscribe(new ProgressSubscriber<List<BillTraceResBean>>(view.getContext()) {
                    @Override
                    protected void onSuccess(List<BillTraceResBean> billTraces) {
                        // A reply can arrive after detachView(), so each callback checks the field
                        // before calling the view.
                        if (view != null) {
                            view.showBillTraces(billTraces);
                        }
                    }

                    @Override
                    protected void onFailure(Integer code, String message) {
                        Logger.error("BillTracePresenter", message);
                        if (view != null) {
                            view.showError(message);
                        }
                        // Only 403 and 1106 open the login screen, with the top activity to return to.
                        if (code != null && (code == 403 || code == 1106)) {
                            Bundle bundle = new Bundle();
                            // The last entry of the activity list is cast to BaseActivity, and its
                            // class name is stored under "startActivity" for the login screen.
                            String beforeActivity = ClassNames.nameOf(
                                    ((BaseActivity) ActivityManager.getInstance().getActivities().getLast()).getClass());
                            bundle.putString("startActivity", beforeActivity);
                            ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setExtras(bundle).start();
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        view = null;
    }
}
