/*
 * Registration screen for a mobile number passed in the launching intent's extras: on creation it
 * requests an SMS code for that number with operate type "0" and shows the number in a TextView.
 * updateRegisterButton enables the register button only when the agreement checkbox is checked and
 * both the SMS code and password fields hold text. On submit, the inputs are checked again and the
 * LoginPresenter's register is called. The presenter answers through the RegisterView callbacks: a
 * successful member result is stored in UserPrefs and the screen navigates onward, while error
 * codes 403 and 1106 send the user to LoginActivity.
 */
package com.ixvoro.android.yolexi.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.androidlibs.common.util.ClassNames;
import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.util.StringUtils;
import com.ixvoro.android.yolexi.util.SystemUtil;
import com.ixvoro.android.yolexi.log.Logger;
import com.ixvoro.android.yolexi.model.db.MemberBean;
import com.ixvoro.android.yolexi.model.dto.response.MemberResponse;
import com.ixvoro.android.yolexi.model.dto.response.SmsCode;
import com.ixvoro.android.yolexi.network.UrlConfig;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.main.MainActivity;
import com.ixvoro.android.yolexi.ui.web.YXWebActivity;
import com.ixvoro.android.yolexi.ui.widget.CancelableEditText;
import com.ixvoro.android.yolexi.ui.widget.CustomToast;
import com.ixvoro.android.yolexi.ui.widget.timer.CountDownTimer;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册页
 *
 */
public class RegisterActivity extends BaseActivity implements AuthContract.RegisterView {

    @BindView(R.id.activity_register_checkbox)
    CheckBox checkbox;
    @BindView(R.id.activity_register_sure_button)
    Button registerBtn;
    @BindView(R.id.activity_register_toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_register_ivEye)
    ImageView ivEye;
    @BindView(R.id.activity_register_btnSmsCode)
    Button getCodeBtn;
    @BindView(R.id.activity_register_tvMobile)
    TextView tvMobile;
    @BindView(R.id.activity_register_etSmsCode)
    EditText smsCodeEdit;
    @BindView(R.id.activity_register_rlSmsHint)
    RelativeLayout rlSmsHint;
    @BindView(R.id.activity_register_password_edit_text)
    CancelableEditText etPassword;
    @BindView(R.id.activity_register_tvAcceptance)
    TextView tvAcceptance;

    private String mobile;
    private AuthContract.AuthPresenter presenter;
    /**
     * Extras of the launching intent: "mobile" is read at start, an optional "startActivity" class
     * name is read after success, and the whole bundle is forwarded to that activity.
     */
    private Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        extras = getIntent().getExtras();
        initView();

    }

    private void initView() {
        toolbar.setTitle("注册与登录");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        presenter = new LoginPresenter(this);
        mobile = extras.getString("mobile");
        // An empty "mobile" extra ends the screen here with a toast, before any listener is
        // attached or SMS code is requested.
        if (mobile.equals("")) {
            Toast.makeText(this, getString(R.string.activity_login_phone_number_empty_text),
                    Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        smsCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change to the SMS code re-runs updateRegisterButton, so deleting the last
                // digit disables the button again.
                updateRegisterButton();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPassword.setListener(new CancelableEditText.OnTextChangeListener() {
            @Override
            public void onTextChanged(String text) {
                updateRegisterButton();
            }

            @Override
            public void onClear() {
                // Clearing the password disables the button directly, since an empty password can
                // never satisfy updateRegisterButton.
                registerBtn.setEnabled(false);
            }
        });
        etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        tvMobile.setText(mobile);
        // The first code is requested automatically, so the countdown on the code button is
        // already running when the screen appears.
        sendSmsCode(mobile);
    }

    public void sendSmsCode(String mobile) {
        // 1 * 60 * 1000 = 60 000 ms in total with 1 000 ms steps, so the custom CountDownTimer on
        // getCodeBtn runs for 60 steps, with "重新获取" as its text argument; a new timer is started
        // on every call, including each tap of the button.
        new CountDownTimer(1 * 60 * 1000, 1000, getCodeBtn, "重新获取").start();
        // "0" is the operate type sent for registration; ResetPasswordActivity sends "1" for its
        // code request.
        presenter.sendSmsCode(mobile, "0");
    }


    @OnClick({R.id.activity_register_checkbox, R.id.activity_register_btnSmsCode, R.id.activity_register_ivEye, R.id.activity_register_sure_button, R.id.activity_register_tvAcceptance})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_register_checkbox:
                // Toggling the agreement checkbox re-evaluates whether registration may be
                // submitted.
                updateRegisterButton();
                break;
            case R.id.activity_register_btnSmsCode:
                sendSmsCode(mobile);
                break;
            case R.id.activity_register_ivEye:
                // The eye icon's selected state records the active mode: selected shows the
                // password as visible text, unselected masks it, and the selection is set again
                // after either change.
                if (ivEye.isSelected()) {
                    ivEye.setSelected(false);
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    etPassword.setEditTextSelection();
                } else {
                    ivEye.setSelected(true);
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    etPassword.setEditTextSelection();
                }
                break;
            case R.id.activity_register_tvAcceptance:
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户洗衣协议");
                bundle.putString("url", UrlConfig.getUserAgreementUrl());
                ActivityManager.newBuilder().setTargetClass(YXWebActivity.class).setExtras(bundle).start();
                break;
            case R.id.activity_register_sure_button:
                // Inputs are checked again after trimming, in a fixed order: empty code, then
                // empty password, then length; only the first failing check shows a toast.
                String smsCode = smsCodeEdit.getText().toString().trim();
                String password = etPassword.getEditText().trim();
                if (smsCode.equals("")) {
                    Toast.makeText(this, getString(R.string.activity_register_sms_code_text),
                            Toast.LENGTH_LONG).show();
                } else if (password.equals("")) {
                    Toast.makeText(this, getString(R.string.activity_login_password_empty_text),
                            Toast.LENGTH_LONG).show();
                } else if (password.length() < 6 || password.length() > 30) {
                    Toast.makeText(this, getString(R.string.activity_login_password_invalid_text),
                            Toast.LENGTH_LONG).show();
                } else {
                    // Exceptions thrown out of register are logged and swallowed, leaving the
                    // screen open; outcomes reported by the presenter arrive through
                    // onMemberResult and onError.
                    try {
                        presenter.register(mobile, password, smsCode);
                    } catch (Exception e) {
                        Logger.error("RegisterActivity", "Exception:" + e);
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void updateRegisterButton() {
        // All three conditions must hold. The raw, untrimmed texts are tested here, unlike the
        // submit check.
        if (checkbox.isChecked()
                && !StringUtils.isEmpty(smsCodeEdit.getText().toString())
                && !StringUtils.isEmpty(etPassword.getEditText())) {
            registerBtn.setEnabled(true);
        } else {
            registerBtn.setEnabled(false);
        }
    }


    @Override
    public void onSmsCodeResult(SmsCode code) {
        // Only the outcome is shown; the countdown already started keeps running whether sending
        // succeeded or failed.
        if (code.isSuccess) {
            SystemUtil.showToast("发送成功");
        } else {
            SystemUtil.showToast("发送失败");
        }
    }

    @Override
    public void onMemberResult(MemberResponse result) {
        if (!result.isSuccess) {
            SystemUtil.showToast(result.message);
        } else {
            CustomToast.show(getResources().getDrawable(R.drawable.icon_toast_succeed), "注册成功");
            // Only code, mobile, token and shareCode are copied into the stored bean, unlike
            // ResetPasswordActivity, which also copies name, default address, Alipay account and
            // promoter fields.
            MemberBean bean = new MemberBean();
            bean.code = result.code;
            bean.mobile = result.mobile;
            bean.token = result.token;
            bean.shareCode = result.shareCode;
            UserPrefs.getInstance().setMember(bean);
            // The expired flag is cleared only when set, so after registration the stored member
            // counts as logged in.
            if (UserPrefs.getInstance().isLoginExpired()) {
                UserPrefs.getInstance().setLoginExpired(false);
            }
            // "startActivity" holds the class name of the screen to return to. If no instance of
            // it is in ActivityManager's stack, MainActivity is first started with clear-top so
            // the target opens above it; 500 ms later the target itself is started with the same
            // extras and clear-top.
            if (extras.containsKey("startActivity")) {
                if (ActivityManager.getInstance().findActivity(ClassNames.toClass(extras.getString("startActivity"), Class.class)) == null) {
                    ActivityManager.newBuilder().setTargetClass(MainActivity.class).setClearTop(true).start();
                }
                // 跳转到 startActivity 指定的页面
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ActivityManager.newBuilder()
                                .setTargetClass(ClassNames.toClass(extras.getString("startActivity"), Class.class))
                                .setExtras(extras)
                                .setClearTop(true)
                                .start();
                    }
                }, 500);
            } else {
                ActivityManager.newBuilder().setTargetClass(MainActivity.class).setClearTop(true).start();
            }

            // These two string events are posted on every successful registration, after
            // navigation has been requested.
            EventBus.getDefault().post("refresh");
            EventBus.getDefault().post("refreshMyInfo");
        }
    }

    @Override
    public void onError(Integer code, String message) {
        SystemUtil.showToast(message);
        // The null check guards unboxing of the Integer. For 403 or 1106, LoginActivity is opened
        // with the class name of the last activity in ActivityManager's list as "startActivity",
        // the same key this screen reads after a successful result.
        if (code != null && (code == 403 || code == 1106)) {
            Bundle bundle = new Bundle();
            bundle.putString("startActivity", ClassNames.nameOf(ActivityManager.getInstance().getActivities().getLast().getClass()));
            ActivityManager.newBuilder()
                    .setTargetClass(LoginActivity.class)
                    .setExtras(bundle)
                    .start();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

}
