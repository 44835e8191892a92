package com.ixvoro.android.yolexi.ui.order.billtrace;

import com.ixvoro.android.yolexi.model.dto.response.BillTraceResBean;
import com.ixvoro.android.yolexi.ui.base.ContextProvider;

import java.util.List;

public interface BillTraceContract {
    interface BillTraceView extends ContextProvider<BillTracePresenter> {
        void showBillTraces(List<BillTraceResBean> billTraces);

        void showError(String message);
    }

    interface BillTracePresenter {
        /**
         * Loads every parcel's trace of the order with this guid.
         */
        void loadBillTraces(long orderGuid);

        /**
         * Drops the view, so a reply that arrives after the screen is gone reaches no view.
         */
        void detachView();
    }
}
