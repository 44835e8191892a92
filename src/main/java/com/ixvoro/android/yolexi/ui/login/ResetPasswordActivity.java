/*
 * Password-reset screen: the user enters a mobile number, prefilled from the "mobile" extra,
 * requests an SMS code with operate type "1", and submits a new password. updateSubmitButton
 * enables submit only when the mobile, code and new-password fields all hold text; on tap, the
 * number is matched against a pattern and the password length is checked before the presenter's
 * resetPassword is called. A successful StateResponse leads to presenter.login with the new
 * credentials, and the member that comes back is stored in UserPrefs before MainActivity opens.
 * Error codes 403 and 1106 redirect to LoginActivity.
 */
package com.ixvoro.android.yolexi.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.androidlibs.common.util.ClassNames;
import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.util.StringUtils;
import com.ixvoro.android.yolexi.util.SystemUtil;
import com.ixvoro.android.yolexi.model.db.MemberBean;
import com.ixvoro.android.yolexi.model.dto.response.MemberResponse;
import com.ixvoro.android.yolexi.model.dto.response.SmsCode;
import com.ixvoro.android.yolexi.model.dto.response.StateResponse;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.main.MainActivity;
import com.ixvoro.android.yolexi.ui.widget.CancelableEditText;
import com.ixvoro.android.yolexi.ui.widget.CustomToast;
import com.ixvoro.android.yolexi.ui.widget.timer.CountDownTimer;

import org.greenrobot.eventbus.EventBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 找回密码 界面
 *
 */
public class ResetPasswordActivity extends BaseActivity implements AuthContract.ResetPasswordView {

    @BindView(R.id.activity_reset_password_toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_reset_password_btnSmsCode)
    Button btnSmsCode;
    @BindView(R.id.activity_reset_password_btnSubmit)
    Button btnSubmit;
    @BindView(R.id.activity_reset_password_ivEye)
    ImageView ivEye;
    @BindView(R.id.activity_reset_password_etMobile)
    CancelableEditText etMobile;
    @BindView(R.id.activity_reset_password_etNewPass)
    CancelableEditText etNewPass;
    @BindView(R.id.activity_reset_password_etSmsCode)
    EditText etSmsCode;

    private AuthContract.AuthPresenter presenter;
    /**
     * One listener is shared by the mobile and new-password fields, so clearing either disables
     * submit and editing either re-checks all three inputs.
     */
    private CancelableEditText.OnTextChangeListener listener = new CancelableEditText.OnTextChangeListener() {
        @Override
        public void onTextChanged(String text) {
            updateSubmitButton();
        }

        @Override
        public void onClear() {
            btnSubmit.setEnabled(false);
        }
    };
    private Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        ButterKnife.bind(this);
        extras = getIntent().getExtras();
        initView();
    }

    private void initView() {
        toolbar.setTitle("找回密码");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        presenter = new LoginPresenter(this);
        etMobile.setInputType(InputType.TYPE_CLASS_NUMBER);
        etMobile.setListener(listener);

        // Prefills the number passed by the caller, sets the selection in the field and raises the
        // keyboard for it.
        etMobile.setEditText(extras.getString("mobile"));
        etMobile.setEditTextSelection();
        etMobile.showKeyboard();

        // The SMS code field is a plain EditText, so it needs its own TextWatcher to run the same
        // button check as the shared listener.
        etSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etNewPass.setListener(listener);
        etNewPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    private void updateSubmitButton() {
        // Tests the raw, untrimmed text; trimming and format checks happen only on submit.
        if (!StringUtils.isEmpty(etMobile.getEditText())
                && !StringUtils.isEmpty(etSmsCode.getText().toString())
                && !StringUtils.isEmpty(etNewPass.getEditText())) {
            btnSubmit.setEnabled(true);
        } else {
            btnSubmit.setEnabled(false);
        }
    }

    private boolean isValidPhone(String phone) {
        // Requires exactly 11 characters: a leading 1, one character from the bracket class, then
        // nine digits. "13812345678" matches, while "12812345678" (second digit 2) and any
        // 10-digit number fail.
        String pattern = "^1[3|4|5|7|8][0-9]{9}$";
        Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(phone);
        return m.matches();
    }


    @Override
    public void onSmsCodeResult(SmsCode code) {
        if (code.isSuccess) {
            SystemUtil.showToast("发送成功");
        } else {
            SystemUtil.showToast("发送失败");
        }
    }

    @Override
    public void onStateResult(StateResponse result) {
        // Logs in with the trimmed mobile and new password still in the fields, the version code
        // converted to a string, and "android" as the os.
        if (result.isSuccess) {
            CustomToast.show(getResources().getDrawable(R.drawable.icon_toast_succeed), "新密码设置成功");
            presenter.login(etMobile.getEditText().trim(),
                                    etNewPass.getEditText().trim(),
                                    SystemUtil.getVersionCode() + "",
                                    "android");
        } else {
            SystemUtil.showToast(result.message);
        }
    }

    @Override
    public void onMemberResult(MemberResponse result) {
        if (!result.isSuccess) {
            SystemUtil.showToast(result.message);
        } else {
            // Copies the full set of member fields into the bean before storing it, and clears the
            // login-expired flag unconditionally.
            MemberBean bean = new MemberBean();
            bean.code = result.code;
            bean.name = result.name;
            bean.token = result.token;
            bean.mobile = result.mobile;
            bean.aliPayAccountDisplay = result.alipayAccountDisplay;
            bean.defaultAddressBean = result.defaultAddress;
            bean.isPromoter = result.isPromoter;
            bean.shareCode = result.shareCode;
            UserPrefs.getInstance().setMember(bean);
            UserPrefs.getInstance().setLoginExpired(false);
            // Unlike registration, there is no "startActivity" return path: a successful reset
            // always ends on MainActivity with clear-top.
            ActivityManager.newBuilder().setTargetClass(MainActivity.class).setClearTop(true).start();
            EventBus.getDefault().post("refresh");
            EventBus.getDefault().post("refreshMyInfo");
        }
    }

    @Override
    public void onError(Integer code, String message) {
        SystemUtil.showToast(message);
        // Same redirect rule as registration: for 403 or 1106, the class name of the last activity
        // in ActivityManager's list is passed to LoginActivity as "startActivity". The null check
        // avoids unboxing a null code.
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

    @OnClick({R.id.activity_reset_password_btnSmsCode, R.id.activity_reset_password_btnSubmit, R.id.activity_reset_password_ivEye})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_reset_password_btnSmsCode:
                // Starts a countdown of 60 000 ms in 1 000 ms steps on the button, then requests a
                // code with operate type "1" for the trimmed number in the field.
                new CountDownTimer(1 * 60 * 1000, 1000, btnSmsCode, "重新获取").start();
                presenter.sendSmsCode(etMobile.getEditText().trim(), "1");
                break;
            case R.id.activity_reset_password_ivEye:
                // A selected eye means the new password is shown as visible text and an unselected
                // eye masks it; the selection is set again after each input-type change.
                if (ivEye.isSelected()) {
                    ivEye.setSelected(false);
                    etNewPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    etNewPass.setEditTextSelection();
                } else {
                    ivEye.setSelected(true);
                    etNewPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    etNewPass.setEditTextSelection();
                }
                break;
            case R.id.activity_reset_password_btnSubmit:
                // An invalid number shows a toast and returns without checking the password.
                if (!isValidPhone(etMobile.getEditText().trim())) {
                    SystemUtil.showToast(getString(R.string.activity_login_check_phone_number_text));
                    return;
                }
                // Trimmed length must be 6 to 30 inclusive: 6 and 30 pass, 5 and 31 fail. The SMS
                // code gets no check here beyond the button's non-empty rule.
                int passwordLength = etNewPass.getEditText().trim().length();
                if (6 <= passwordLength && passwordLength <= 30) {
                    presenter.resetPassword(etMobile.getEditText().trim(),
                            etSmsCode.getText().toString().trim(),
                            etNewPass.getEditText().trim());
                } else {
                    SystemUtil.showToast("密码需在6-30位之间");
                }
                break;
            default:
                break;
        }
    }
}
