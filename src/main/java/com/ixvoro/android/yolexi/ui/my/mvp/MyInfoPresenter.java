/*
 * Declares the personal centre's three loads, each keyed by a member code, plus cancelling pending
 * requests.
 */
package com.ixvoro.android.yolexi.ui.my.mvp;

/**
 * 个人中心逻辑接口, 参数为会员编号
 */
public interface MyInfoPresenter {
    void loadBalance(String memberCode);

    void loadPromoterInfo(String memberCode);

    void loadMessageStatus(String memberCode);

    //取消未完成的请求
    void detachView();
}
