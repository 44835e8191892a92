package com.ixvoro.android.yolexi.ui.login;

import com.ixvoro.android.yolexi.model.dto.response.MemberResponse;
import com.ixvoro.android.yolexi.model.dto.response.SmsCode;
import com.ixvoro.android.yolexi.model.dto.response.StateResponse;
import com.ixvoro.android.yolexi.ui.base.ContextProvider;

/**
 * 用户鉴权逻辑接口
 */
public interface AuthContract {

    interface CheckMobileView extends ContextProvider<AuthPresenter> {
        void onMobileChecked(boolean registered);
    }

    interface LoginView extends ContextProvider<AuthPresenter> {
        void onMemberResult(MemberResponse result);

        /**
         * errCode may be null. Screens check for null before comparing it.
         */
        void onError(Integer errCode, String message);
    }

    //注册界面视图接口
    interface RegisterView extends ContextProvider<AuthPresenter> {
        void onMemberResult(MemberResponse result);

        // 短信发送结果
        void onSmsCodeResult(SmsCode result);

        void onError(Integer errCode, String message);
    }

    //重置密码界面视图接口
    interface ResetPasswordView extends ContextProvider<AuthPresenter> {
        void onMemberResult(MemberResponse result);

        //短信发送结果
        void onSmsCodeResult(SmsCode result);

        /**
         * Called with the reset result. On success ResetPasswordActivity follows up with
         * login.
         */
        void onStateResult(StateResponse result);

        void onError(Integer errCode, String message);
    }

    interface StateView extends ContextProvider<AuthPresenter> {
        void onStateResult(StateResponse result);

        void onError(Integer errCode, String message);
    }

    /**
     * One presenter serves every view here. Each screen calls only the methods its flow needs.
     */
    interface AuthPresenter {
        // 发送短信验证码
        void sendSmsCode(String mobile, String operateType);

        // 注册
        void register(String mobile, String password, String smsCode);

        void checkMobile(String mobile);

        /**
         * ResetPasswordActivity passes the app version code as a string and "android" as os.
         */
        void login(String mobile, String password, String version, String os);

        //重置密码
        void resetPassword(String mobile, String smsCode, String password);

        /**
         * Logs in again with the stored password digest; WelcomeActivity passes the app version
         * code as a string and "android" as os.
         */
        void loginWithDigest(String mobile, String password, String version, String os);

        void logout();
    }
}
