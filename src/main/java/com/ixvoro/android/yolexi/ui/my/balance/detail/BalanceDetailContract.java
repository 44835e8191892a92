package com.ixvoro.android.yolexi.ui.my.balance.detail;

import com.ixvoro.android.yolexi.model.dto.response.BalanceDetailResBean;
import com.ixvoro.android.yolexi.ui.base.ContextProvider;

public interface BalanceDetailContract {
    interface BalanceDetailView extends ContextProvider<BalanceDetailPresenter> {
        void showDetail(BalanceDetailResBean detail);

        void showError(String msg);
    }

    interface BalanceDetailPresenter {
        /**
         * Loads the balance record with this guid and hands it to showDetail.
         */
        void loadDetail(long guid);

        /**
         * Drops a request still running, so no result reaches a destroyed view.
         */
        void destroy();
    }
}
