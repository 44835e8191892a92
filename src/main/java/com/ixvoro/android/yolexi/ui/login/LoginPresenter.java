/*
 * Runs the login, registration, SMS-code, password-reset and logout requests for the
 * authentication screens and reports each outcome back to one view. Every method takes a request
 * from ApiProvider's service, passes it through responseTransformer, and subscribes with a
 * subscriber built on the view's context. That subscriber's onSuccess and onFailure cast the view
 * to whichever AuthContract interface the call expects. Passwords are encoded, reversed and
 * encoded again before sending, and loginWithDigest applies the last two steps to a value that is
 * already encoded once. The ContextProvider given at construction is the shared state: it supplies
 * the context and is the object that gets cast, so it must implement the interface of each method
 * called on this presenter.
 */
package com.ixvoro.android.yolexi.ui.login;

import android.os.Bundle;
import android.util.Log;

import com.ixvoro.android.androidlibs.common.util.ClassNames;
import com.ixvoro.android.yolexi.log.Logger;
import com.ixvoro.android.yolexi.model.dto.response.CheckMobileRes;
import com.ixvoro.android.yolexi.model.dto.response.MemberResponse;
import com.ixvoro.android.yolexi.model.dto.response.SmsCode;
import com.ixvoro.android.yolexi.model.dto.response.StateResponse;
import com.ixvoro.android.yolexi.network.ProgressSubscriber;
import com.ixvoro.android.yolexi.network.SimpleSubscriber;
import com.ixvoro.android.yolexi.ui.base.ContextProvider;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.util.ApiProvider;
import com.ixvoro.android.yolexi.util.StringUtils;
import com.ixvoro.android.yolexi.util.SystemUtil;

public class LoginPresenter implements AuthContract.AuthPresenter {
    /**
     * The callbacks read this field when the response arrives, not when the request is made, so
     * reassigning it in between sends the result to the new view. Only view.getContext() is taken
     * at request time.
     */
    ContextProvider view;

    /**
     * Stored without a null check; a null view fails at the first view.getContext() in any
     * request.
     */
    public LoginPresenter(ContextProvider view) {
        this.view = view;
    }

    @Override
    public void checkMobile(String mobile) {
        // Tells the view whether the number is already registered; view must
        // implement AuthContract.CheckMobileView.
        ApiProvider.getService().checkMobile(mobile)
                .compose(ApiProvider.<CheckMobileRes>responseTransformer())
                .subscribe(new ProgressSubscriber<CheckMobileRes>(view.getContext()) {
                    // The cast happens here, so a view that is not a CheckMobileView fails only
                    // once a successful response arrives, not when checkMobile is called.
                    @Override
                    protected void onSuccess(CheckMobileRes checkMobileRes) {
                        ((AuthContract.CheckMobileView) view).onMobileChecked(checkMobileRes.isRegistered);
                    }

                    @Override
                    protected void onFailure(Integer code, String message) {
                        // Logged before the null check, so a failure without a code is logged but
                        // otherwise silent, with no toast and no redirect.
                        Logger.error("LoginPresenter", message);
                        if (code != null) {
                            SystemUtil.showToast(message);
                            // Only these two codes reopen LoginActivity; any other non-null code
                            // only shows the toast.
                            if (code == 403 || code == 1106) {
                                Bundle bundle = new Bundle();
                                // Hands LoginActivity the class name of the most recently tracked
                                // activity; the tracked list must not be empty.
                                bundle.putString("startActivity", ClassNames.nameOf(ActivityManager.getInstance().getActivities().getLast().getClass()));
                                // Starts LoginActivity through the ActivityManager builder, with
                                // the bundle as extras under the key "startActivity".
                                ActivityManager.newBuilder()
                                        .setTargetClass(LoginActivity.class)
                                        .setExtras(bundle)
                                        .start();
                            }
                        }
                    }
                });
    }

    @Override
    public void login(String mobile, String password, String version, String os) {
        // Encode, reverse, then encode again. register and resetPassword repeat exactly this
        // sequence, and loginWithDigest its last two steps on the first encode that UserPrefs keeps, so
        // changing it in one place makes that path send a different value for the same password.
        String encodePass1 = StringUtils.encode(password);
        // The reversal works on the encoded string, not on the raw password: a first result of
        // "a1b2" becomes "2b1a" before the second encode.
        String encodePass = StringUtils.encode(new StringBuilder(encodePass1).reverse().toString());
        // version and os come from the caller unchanged; register instead sends a fixed "android".
        ApiProvider.getService().login(mobile, encodePass, version, os).compose(ApiProvider.<MemberResponse>responseTransformer())
                .subscribe(new ProgressSubscriber<MemberResponse>(view.getContext()) {
                    @Override
                    protected void onSuccess(MemberResponse memberResponse) {
                        Log.i("LoginPresenter", "onNext");
                        // The view's type decides who gets the result; a view that is neither a
                        // LoginView nor a ResetPasswordView gets nothing, and LoginView is tested
                        // first.
                        if (view instanceof AuthContract.LoginView) {
                            ((AuthContract.LoginView) view).onMemberResult(memberResponse);
                        } else if (view instanceof AuthContract.ResetPasswordView) {
                            ((AuthContract.ResetPasswordView) view).onMemberResult(memberResponse);
                        }
                    }

                    @Override
                    protected void onFailure(Integer code, String message) {
                        // No logging here, unlike the other failure handlers; the code, which may
                        // be null, goes to the view as is.
                        if (view instanceof AuthContract.LoginView) {
                            ((AuthContract.LoginView) view).onError(code, message);
                        } else if (view instanceof AuthContract.ResetPasswordView) {
                            ((AuthContract.ResetPasswordView) view).onError(code, message);
                        }
                    }
                });
    }

    @Override
    public void sendSmsCode(String mobile, String smsType) {
        // mobile and smsType go to the service unchanged; this method checks neither.
        ApiProvider.getService().getSmsCode(mobile, smsType)
                .compose(ApiProvider.<SmsCode>responseTransformer())
                .subscribe(new ProgressSubscriber<SmsCode>(view.getContext()) {
                    @Override
                    protected void onSuccess(SmsCode smsCode) {
                        Logger.info("LoginPresenter", "onNext");
                        // Same type dispatch as login, with RegisterView tested first; any other
                        // view receives nothing.
                        if (view instanceof AuthContract.RegisterView) {
                            ((AuthContract.RegisterView) view).onSmsCodeResult(smsCode);
                        } else if (view instanceof AuthContract.ResetPasswordView) {
                            ((AuthContract.ResetPasswordView) view).onSmsCodeResult(smsCode);
                        }
                    }

                    @Override
                    protected void onFailure(Integer code, String message) {
                        Logger.error("LoginPresenter", message);
                        // Errors follow the same dispatch as successes, so a view of neither type
                        // is not told about a failure either.
                        if (view instanceof AuthContract.RegisterView) {
                            ((AuthContract.RegisterView) view).onError(code, message);
                        } else if (view instanceof AuthContract.ResetPasswordView) {
                            ((AuthContract.ResetPasswordView) view).onError(code,message);
                        }
                    }
                });
    }

    @Override
    public void register(String mobile, String password, String smsCode) {
        String encodePass1 = StringUtils.encode(password);
        String encodePass = StringUtils.encode(new StringBuilder(encodePass1).reverse().toString());
        // The platform is fixed to "android" and the two trailing arguments are always null;
        // unlike login, no version is sent.
        ApiProvider.getService().register(mobile, encodePass, smsCode, "android", null, null)
                .compose(ApiProvider.<MemberResponse>responseTransformer())
                .subscribe(new ProgressSubscriber<MemberResponse>(view.getContext()) {
                    @Override
                    protected void onSuccess(MemberResponse memberResponse) {
                        // The cast on the next line is unconditional: a view that is not a
                        // RegisterView throws ClassCastException inside the callback.
                        Logger.info("LoginPresenter", "onNext");
                        ((AuthContract.RegisterView) view).onMemberResult(memberResponse);
                    }

                    @Override
                    protected void onFailure(Integer code, String message) {
                        Logger.error("LoginPresenter", message);
                        ((AuthContract.RegisterView) view).onError(code, message);
                    }
                });
    }

    @Override
    public void resetPassword(String mobile, String smsCode, String password) {
        String encodePass1 = StringUtils.encode(password);
        // Same encode, reverse and encode as login, so a later login with the new password sends
        // the same value this request stores.
        String encodePass = StringUtils.encode(new StringBuilder(encodePass1).reverse().toString());
        // The service takes mobile, smsCode, then the encoded password, the same order as this
        // method's own parameters.
        ApiProvider.getService().resetPassword(mobile,
                smsCode, encodePass)
                .compose(ApiProvider.<StateResponse>responseTransformer())
                .subscribe(new ProgressSubscriber<StateResponse>(view.getContext()) {
                    @Override
                    protected void onSuccess(StateResponse stateResponse) {
                        // Cast without an instanceof check, so the view must be a
                        // ResetPasswordView.
                        Logger.info("LoginPresenter", "onNext");
                        ((AuthContract.ResetPasswordView) view).onStateResult(stateResponse);
                    }

                    @Override
                    protected void onFailure(Integer code, String message) {
                        Logger.error("LoginPresenter", message);
                        ((AuthContract.ResetPasswordView) view).onError(code, message);
                    }
                });
    }

    @Override
    public void loginWithDigest(String mobile, String password, String version, String os) {
        // password is already encoded once: UserPrefs keeps only that digest.
        String encodePass = StringUtils.encode(new StringBuilder(password).reverse().toString());
        // Same login request as login, but subscribed with SimpleSubscriber instead of
        // ProgressSubscriber, and results go only to a LoginView.
        ApiProvider.getService().login(mobile, encodePass, version, os).compose(ApiProvider.<MemberResponse>responseTransformer())
                .subscribe(new SimpleSubscriber<MemberResponse>(view.getContext()) {
                    // No instanceof check here, unlike login: a view that is not a LoginView
                    // throws ClassCastException on success or failure.
                    @Override
                    protected void onSuccess(MemberResponse memberResponse) {
                        ((AuthContract.LoginView) view).onMemberResult(memberResponse);
                    }

                    @Override
                    protected void onFailure(Integer code, String message) {
                        ((AuthContract.LoginView) view).onError(code, message);
                    }
                });
    }

    @Override
    public void logout() {
        // Logs the member out on the server and delivers the state to the view; nothing is released here, and the view
        // must implement AuthContract.StateView.
        ApiProvider.getService().logout()
                .compose(ApiProvider.<StateResponse>responseTransformer())
                .subscribe(new ProgressSubscriber<StateResponse>(view.getContext()) {
                    @Override
                    protected void onSuccess(StateResponse stateResponse) {
                        ((AuthContract.StateView) view).onStateResult(stateResponse);
                    }

                    @Override
                    protected void onFailure(Integer code, String message) {
                        ((AuthContract.StateView) view).onError(code, message);
                    }
                });
    }
}
