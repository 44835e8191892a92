package com.ixvoro.android.yolexi.ui.order.detail;

import com.ixvoro.android.yolexi.model.dto.response.OrderDetailResultResBean;
import com.ixvoro.android.yolexi.model.dto.response.StateResponse;
import com.ixvoro.android.yolexi.ui.base.ContextProvider;

/**
 * Contract for the order detail screen. The presenter loads, cancels or marks not to wash an order
 * by its guid, and the view renders results and errors.
 */
public interface OrderDetailContract {
    interface Presenter {
        void loadOrder(long orderGuid);

        void cancelOrder(long orderGuid);

        void markNonWash(long orderGuid);
    }

    interface View extends ContextProvider<Presenter> {
        void showOrder(OrderDetailResultResBean result);

        void showStateResult(StateResponse response);

        /**
         * code may be null, and cancelOrder passes 0 when the server refuses with a message.
         */
        void showError(Integer code, String msg);

        void onCancelSuccess();
    }
}
