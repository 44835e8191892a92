/*
 * Static getters that each return a fixed address string: an API base, a payment base, two link
 * templates, and document and image pages.
 */
package com.ixvoro.android.yolexi.network;

/**
 * 接口地址常量类
 *
 */
public class UrlConfig {

    /**
     * API基本地址
     */
    public static String getApiBaseUrl() {
        // Has no path part, so relative and absolute paths resolve the same way against it.
        return "http://api.app.example";
    }

    public static String getPayUrl() {
        // Ends in a slash, so relative paths resolved against it land beneath its last segment.
        return "https://www.app.example/appapi/apppay/";
    }

    public static String getShareInviteUrl() {
        // The %code% and %sharecode% tokens are returned unreplaced.
        return "http://www.app.example/coupon/shareinvitecode?code=%code%&shareCode=%sharecode%";
    }

    public static String getQrSpreadUrl() {
        // Likewise leaves %userId% and %invitationCode% in place.
        return "http://www.app.example/appapi/getqrspread/addorgenerator?userId=%userId%&invitationCode=%invitationCode%";
    }

    public static String getWechatArticleUrl() {
        return "http://mp.weixin.qq.com/s?__biz=MzAxMzE5OTc3Nw==&mid=204964370&idx=1&sn=fa3b0ce64f6494392cb6b8feba272851#rd";
    }

    public static String getQaUrl() {
        return "http://www.app.example/document/qa";
    }

    public static String getUserAgreementUrl() {
        return "http://www.app.example/document/useragreement";
    }

    public static String getPromoterAgreementUrl() {
        return "http://www.app.example/document/promoteragreement";
    }

    public static String getNoticeImageUrl() {
        return "http://www.app.example/document/promoternotice.png";
    }

    public static String getRechargeAgreementUrl() {
        return "http://www.app.example/document/rechargeagreement";
    }
}
