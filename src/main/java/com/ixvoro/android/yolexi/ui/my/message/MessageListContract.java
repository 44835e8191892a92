package com.ixvoro.android.yolexi.ui.my.message;

import com.ixvoro.android.yolexi.model.dto.response.MessageListResBean;
import com.ixvoro.android.yolexi.ui.base.ContextProvider;

import java.util.List;

public interface MessageListContract {
    interface MessageListView extends ContextProvider<MessageListPresenter> {
        /**
         * The first page: replaces the list.
         */
        void showMessages(List<MessageListResBean> messages);

        /**
         * A later page: appended to the list.
         */
        void appendMessages(List<MessageListResBean> messages);

        void showError(String error);
    }

    interface MessageListPresenter {
        /**
         * Page 1 goes to showMessages, any later page to appendMessages.
         */
        void loadMessages(String userCode, int pageNo, int pageSize);

        /**
         * Drops the requests still running, so no result reaches a destroyed view.
         */
        void destroy();
    }
}
