package com.ixvoro.android.yolexi.ui.my.balance.list;

import com.ixvoro.android.yolexi.model.dto.response.BalanceListResBean;
import com.ixvoro.android.yolexi.ui.base.ContextProvider;

import java.util.List;

public interface BalanceListContract {
    interface BalanceListView extends ContextProvider<BalanceListPresenter> {
        /**
         * The first page: replaces the list.
         */
        void showList(List<BalanceListResBean> list);

        /**
         * A later page: appended to the list.
         */
        void appendList(List<BalanceListResBean> list);

        void showError(String msg);
    }

    interface BalanceListPresenter {
        /**
         * Page 1 goes to showList, any later page to appendList.
         */
        void loadList(String accountCode, int page, int pageSize);

        /**
         * Drops the requests still running, so no result reaches a destroyed view.
         */
        void destroy();
    }
}
