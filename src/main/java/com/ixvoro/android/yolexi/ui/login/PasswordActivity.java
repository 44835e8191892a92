/*
 * Password step of sign-in. It reads the mobile number and an optional startActivity target from
 * its extras, enables login only for a trimmed password of 6 to 30 characters, and sends the
 * credentials with the app version code to the AuthPresenter. onMemberResult, on success, stores
 * the password and a MemberBean in UserPrefs, clears the expired flag, navigates and posts refresh
 * events; otherwise it shows the server message. onError reopens LoginActivity for codes 403 and
 * 1106, recording the top activity so that login can return there.
 */
package com.ixvoro.android.yolexi.ui.login;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.androidlibs.common.util.ClassNames;
import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.log.Logger;
import com.ixvoro.android.yolexi.model.db.MemberBean;
import com.ixvoro.android.yolexi.model.dto.response.MemberResponse;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.login.AuthContract.AuthPresenter;
import com.ixvoro.android.yolexi.ui.login.AuthContract.LoginView;
import com.ixvoro.android.yolexi.ui.main.MainActivity;
import com.ixvoro.android.yolexi.ui.widget.CancelableEditText;
import com.ixvoro.android.yolexi.ui.widget.CustomToast;
import com.ixvoro.android.yolexi.util.SystemUtil;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * 密码登录
 */
public class PasswordActivity extends BaseActivity implements LoginView {

    @BindView(R.id.activity_password_edit_text)
    CancelableEditText passwordEditText;

    @BindView(R.id.activity_password_toolbar)
    Toolbar toolbar;

    @BindView(R.id.activity_password_ivEye)
    ImageView ivEye;

    @BindView(R.id.activity_password_btnLogin)
    Button loginButton;

    @BindView(R.id.activity_password_tvForgetPass)
    TextView tvForgetPass;

    //MVP
    private AuthPresenter presenter;


    //手机号码
    private String mobile;
    //密码
    private String password;
    //bundle
    private Bundle arguments;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        //绑定UI
        ButterKnife.bind(this);

        // The extras must be present: initViews reads mobile from them at once, and onMemberResult
        // later looks in them for startActivity.
        arguments = getIntent().getExtras();
        initViews();
    }


    private void initViews() {
        toolbar.setTitle("登录");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        presenter = new LoginPresenter(this);

        mobile = arguments.getString("mobile");
        if(mobile.equals("")){
            Toast.makeText(this, getString(R.string.activity_login_phone_number_empty_text), Toast.LENGTH_LONG).show();
            // finish only schedules closing, so the setup below still runs on this activity.
            finish();
        }

        loginButton.setEnabled(false);//登录按钮不可用
        ivEye.setSelected(false);//眼睛按键
        passwordEditText.showKeyboard();//弹出键盘

        //设置监听事件
        passwordEditText.setListener(new CancelableEditText.OnTextChangeListener() {
            @Override
            public void onTextChanged(String content) {
                // Takes the trimmed length: "abc12" (5) keeps the button disabled and "abc123" (6)
                // enables it. password is captured only when the length is valid, so it can keep
                // an older value while the button is disabled.
                int length = passwordEditText.getEditText().trim().length();
                //判断密码长度
                if (length < 6 || length > 30) {
                    loginButton.setEnabled(false);
                } else {
                    password = passwordEditText.getEditText().trim();
                    loginButton.setEnabled(true);
                }
            }

            @Override
            public void onClear() {
                loginButton.setEnabled(false);
            }
        });


        //默认为密文显示
        passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

        //初始化密码
        password = passwordEditText.getEditText().trim();
    }

    @OnClick({R.id.activity_password_ivEye, R.id.activity_password_tvForgetPass, R.id.activity_password_btnLogin})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.activity_password_ivEye:
                // The eye's selected state records whether the password is currently shown, and
                // each tap flips it together with the input type.
                if (ivEye.isSelected()) {
                    ivEye.setSelected(false);
                    passwordEditText
                            .setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    passwordEditText.setEditTextSelection();
                } else {
                    ivEye.setSelected(true);

                    passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    passwordEditText.setEditTextSelection();
                }
                break;

            case R.id.activity_password_tvForgetPass:
                //忘记密码
                ActivityManager.newBuilder().setTargetClass(ResetPasswordActivity.class)
                        .setExtras(arguments).start();

                break;
            case R.id.activity_password_btnLogin:
                //统计密码登录
                MobclickAgent.onProfileSignIn(mobile);
                try {
                    login(mobile, password);
                } catch (NetworkErrorException e) {
                    Logger.error("PasswordActivity", "Exception:" + e);
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * 密码登录
     * @param mobile 手机号
     * @param password 密码
     */
    public void login(final String mobile,  String password)
            throws NetworkErrorException {

        // Concatenating with "" turns the version code into the String the presenter takes.
        presenter.login(mobile, password, "" + SystemUtil.getVersionCode(), "android");
    }

    @Override
    public void onMemberResult(MemberResponse result) {
        if (!result.isSuccess) {
            CustomToast.show(getResources().getDrawable(R.drawable.icon_error),
                    result.message);
        } else {
            //存储密码到本地
            UserPrefs.getInstance().setPassword(password);

            CustomToast.show(getResources().getDrawable(R.drawable.icon_toast_succeed),
                    "登录成功");

            //保存用户信息
            MemberBean memberBean = new MemberBean();
            memberBean.code = result.code;
            memberBean.name = result.name;
            memberBean.token = result.token;
            memberBean.mobile = result.mobile;
            memberBean.aliPayAccountDisplay = result.alipayAccountDisplay;
            memberBean.defaultAddressBean = result.defaultAddress;
            memberBean.isPromoter = result.isPromoter;
            memberBean.shareCode = result.shareCode;

            UserPrefs.getInstance().setMember(memberBean);

            // Clears the expired flag that LoginActivity sets when a stored member already exists.
            if (UserPrefs.getInstance().isLoginExpired()) {
                UserPrefs.getInstance().setLoginExpired(false);
            }

            // When a return target is given and is not on the activity stack, MainActivity is
            // started with clear-top so it sits beneath the target. After 500 ms the target itself
            // is started with the same extras, also with clear-top.
            if (arguments.containsKey("startActivity")) {
                Class activityClass = ClassNames.toClass(arguments.getString("startActivity"), Class.class);
                if (ActivityManager.getInstance().findActivity(activityClass) == null) {
                    ActivityManager.newBuilder().setTargetClass(MainActivity.class).setClearTop(true).start();
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ActivityManager.newBuilder().setTargetClass(ClassNames.toClass(arguments.getString("startActivity"), Class.class))
                                .setExtras(arguments).setClearTop(true).start();
                    }
                }, 500);
            } else {
                ActivityManager.newBuilder().setTargetClass(MainActivity.class).setClearTop(true).start();
            }

            // Two String events go out on the default EventBus after navigation has been started.
            EventBus.getDefault().post("refresh");
            EventBus.getDefault().post("refreshMyInfo");
        }
    }

    @Override
    public void onError(Integer errorCode, String message) {
        SystemUtil.showToast(message);
        // The null check comes before unboxing the Integer. For 403 or 1106, the class name of the
        // last activity in ActivityManager's list becomes startActivity, which onMemberResult uses
        // to return there after a fresh login.
        if (errorCode != null && (errorCode == 403 || errorCode == 1106)) {
            BaseActivity activity = ActivityManager.getInstance().getActivities().getLast();
            Bundle bundle = new Bundle();
            bundle.putString("startActivity", ClassNames.nameOf(activity.getClass()));
            ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setExtras(bundle).start();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
