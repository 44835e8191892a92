package com.ixvoro.android.yolexi.ui.order.list;

import com.ixvoro.android.yolexi.model.dto.response.OrderListResultResBean;
import com.ixvoro.android.yolexi.ui.base.ContextProvider;

import java.util.List;

public interface OrderListContract {
    interface View extends ContextProvider<Presenter> {
        void showOrders(List<OrderListResultResBean> orders);

        void showError(String message);

        void appendOrders(List<OrderListResultResBean> orders);
    }

    interface Presenter {
        /**
         * In the shown presenter, pageNumber 1 replaces the list and any other value appends the
         * result.
         */
        void loadOrders(int pageSize, int pageNumber, String memberCode);
    }
}
