/*
 * Pairs the comment screen's presenter, which submits a guid, three ratings and text, with the
 * view that receives the outcome.
 */
package com.ixvoro.android.yolexi.ui.order.comment;

import com.ixvoro.android.yolexi.ui.base.ContextProvider;

public interface OrderCommentContract {
    interface Presenter {
        void submit(long guid, int speed, int attitude, int clean, String description);
    }

    interface View extends ContextProvider<Presenter> {
        void onCommentSubmitted(boolean success);
    }
}
