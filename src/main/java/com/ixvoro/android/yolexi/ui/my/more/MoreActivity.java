/*
 * Lists account and info entries, opening other screens or in-app web pages on click, and handles
 * logout. If no user is logged in at creation, the password, payment-binding and logout entries
 * are hidden. Logout is confirmed in a dialog and handed to LoginPresenter, which reports back
 * through onStateResult or onError. Any result clears stored user data, returns to MainActivity
 * and posts refresh events, while an auth error code sends the user to the login screen.
 */
package com.ixvoro.android.yolexi.ui.my.more;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.androidlibs.common.util.ClassNames;
import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.util.SystemUtil;
import com.ixvoro.android.yolexi.model.dto.response.StateResponse;
import com.ixvoro.android.yolexi.network.UrlConfig;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.login.AuthContract;
import com.ixvoro.android.yolexi.ui.login.LoginActivity;
import com.ixvoro.android.yolexi.ui.login.LoginPresenter;
import com.ixvoro.android.yolexi.ui.main.MainActivity;
import com.ixvoro.android.yolexi.ui.my.more.about.AboutActivity;
import com.ixvoro.android.yolexi.ui.my.more.bindalipay.BindAliPayActivity;
import com.ixvoro.android.yolexi.ui.my.more.modifypwd.ModifyPwdActivity;
import com.ixvoro.android.yolexi.ui.web.YXWebActivity;
import com.ixvoro.android.yolexi.ui.widget.CustomAlertDialog;
import com.ixvoro.android.yolexi.ui.widget.CustomToast;
import com.ixvoro.android.yolexi.ui.widget.ShareDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 更多
 */
public class MoreActivity extends BaseActivity implements AuthContract.StateView {

    /**
     * Assigned during ButterKnife.bind by MoreActivityUnbinder, which also routes every listed
     * view's click to onClick.
     */
    @BindView(R.id.activity_more_toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_more_rlModifyPwd)
    RelativeLayout rlModifyPwd;
    @BindView(R.id.activity_more_rlBindZhiFuBao)
    RelativeLayout rlBindZhiFuBao;
    @BindView(R.id.activity_more_rlRecommend)
    RelativeLayout rlRecommend;
    @BindView(R.id.activity_more_rlProblem)
    RelativeLayout rlProblem;
    @BindView(R.id.activity_more_rlRange)
    RelativeLayout rlRange;
    @BindView(R.id.activity_more_rlAbout)
    RelativeLayout rlAbout;
    @BindView(R.id.activity_more_btnLoginOut)
    Button btnLoginOut;

    /**
     * Rebuilt on each web-entry click, so extras from an earlier click never carry over.
     */
    private Bundle webArgs;
    private AuthContract.AuthPresenter loginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        toolbar.setTitle("更多");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // This activity is the presenter's StateView, so logout outcomes arrive in onStateResult
        // and onError.
        loginPresenter = new LoginPresenter(this);
        // Visibility is decided once, at creation, from the login state.
        if (!UserPrefs.getInstance().isLoggedIn()) {
            rlModifyPwd.setVisibility(View.GONE);
            rlBindZhiFuBao.setVisibility(View.GONE);
            btnLoginOut.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.activity_more_rlModifyPwd, R.id.activity_more_rlBindZhiFuBao,
            R.id.activity_more_rlRecommend, R.id.activity_more_rlProblem, R.id.activity_more_rlRange,
            R.id.activity_more_rlAbout, R.id.activity_more_btnLoginOut})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_more_rlModifyPwd:
                ActivityManager.newBuilder().setTargetClass(ModifyPwdActivity.class).start();
                break;
            case R.id.activity_more_rlBindZhiFuBao:
                ActivityManager.newBuilder().setTargetClass(BindAliPayActivity.class).start();
                break;
            case R.id.activity_more_rlRecommend:
                new ShareDialog(this)
                        .setListener(new ShareDialog.ShareListener() {
                            @Override
                            public void onShareTimeline() {
                            }

                            @Override
                            public void onShareSession() {
                            }

                            @Override
                            public void onShareFavorite() {
                            }
                        }).show();
                break;
            case R.id.activity_more_rlProblem:
                // YXWebActivity receives its page through the "title" and "url" extras; this entry
                // opens the common-questions page.
                webArgs = new Bundle();
                webArgs.putString("title", "常见问题");
                webArgs.putString("url", UrlConfig.getQaUrl());
                ActivityManager.newBuilder().setTargetClass(YXWebActivity.class).setExtras(webArgs).start();
                break;
            case R.id.activity_more_rlRange:
                webArgs = new Bundle();
                // Uses the same extras, with the service-range title and the article URL from
                // UrlConfig.
                webArgs.putString("title", "服务范围");
                webArgs.putString("url", UrlConfig.getWechatArticleUrl());
                ActivityManager.newBuilder().setTargetClass(YXWebActivity.class).setExtras(webArgs).start();
                break;
            case R.id.activity_more_rlAbout:
                ActivityManager.newBuilder().setTargetClass(AboutActivity.class).start();
                break;
            case R.id.activity_more_btnLoginOut:
                // The OK button calls logout and then dismisses the dialog; the cancel button is
                // given a null listener.
                final CustomAlertDialog dialog = new CustomAlertDialog(this);
                dialog.show();
                dialog.setMessage("确定要退出登录吗?")
                        .setOkButton("退出", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loginPresenter.logout();
                                dialog.dismiss();
                            }
                        })
                        .setCancelButton("取消", null);
                break;
        }
    }

    @Override
    public void onStateResult(StateResponse result) {
        if (result.isSuccess) {
            CustomToast.show(
                    getResources().getDrawable(R.drawable.icon_toast_succeed),
                    result.message == null ? "退出登录成功" : result.message);
        } else {
            CustomToast.show(
                    getResources().getDrawable(R.drawable.icon_error),
                    result.message == null ? "退出登录失败" : result.message);
        }
        UserPrefs.getInstance().clearUserData();

        // MainActivity is started with clear-top set, and then two plain string events are posted
        // for subscribers that match those names.
        ActivityManager.newBuilder().setTargetClass(MainActivity.class).setClearTop(true).start();
        EventBus.getDefault().post("homeListRefresh");
        EventBus.getDefault().post("refreshMyInfo");
    }

    @Override
    public void onError(Integer errorCode, String errorMessage) {
        SystemUtil.showToast(errorMessage);
        // errorCode is checked for null first, because comparing a null Integer with 403 would
        // unbox and throw. Only codes 403 and 1106 lead to the login screen.
        if (errorCode != null && (errorCode == 403 || errorCode == 1106)) {
            Bundle args = new Bundle();
            // The "startActivity" extra carries the class name of the last activity in
            // ActivityManager's list.
            args.putString("startActivity", ClassNames.nameOf(
                    ActivityManager.getInstance().getActivities().getLast().getClass()));
            ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setExtras(args).start();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

}
