/*
 * Pairs a view that shows an order's follow-up entries with a presenter that loads them by order
 * guid. The view's only callback takes the loaded list; it has no error method.
 */
package com.ixvoro.android.yolexi.ui.order.follow;

import com.ixvoro.android.yolexi.model.dto.response.LogisticsDetailMessage;
import com.ixvoro.android.yolexi.ui.base.ContextProvider;

import java.util.List;

public interface LogisticsContract {
    interface LogisticsView extends ContextProvider<LogisticsPresenter> {
        void showLogisticsDetails(List<LogisticsDetailMessage> list);
    }

    interface LogisticsPresenter {
        /**
         * Loads the follow-up entries of the order with this guid.
         */
        void loadLogistics(long orderGuid);
    }
}
