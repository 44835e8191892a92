/*
 * Pairs a feedback view that gets a true or false send result with a presenter that sends a mobile
 * number and content.
 */
package com.ixvoro.android.yolexi.ui.my.feedback;

import com.ixvoro.android.yolexi.ui.base.ContextProvider;

/**
 * 意见反馈
 */
public interface FeedbackContract {

    interface FeedbackView extends ContextProvider<FeedbackPresenter> {
        //发送结果: true 成功, false 失败
        void showResult(boolean isSucceed);
    }

    interface FeedbackPresenter {
        /**
         * The outcome comes back through showResult.
         */
        void sendFeedback(String mobile, String content);

        //取消未完成的请求
        void destroy();
    }
}
