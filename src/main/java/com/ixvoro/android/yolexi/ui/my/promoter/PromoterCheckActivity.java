/*
 * Confirms a withdrawal of leftMoney with an SMS code. onCreate loads the phone account and shows
 * its number, and the code button starts a countdown and asks LoginPresenter to send the SMS, with
 * the outcome arriving in onSmsCodeResult or onError. Typing a code enables the confirm button,
 * which calls applyWithdrawal; success opens WithdrawalsSuccessActivity with leftMoney. In each
 * failure path, error code 403 or 1106 opens LoginActivity with the top activity's class name in
 * the "startActivity" extra.
 */
package com.ixvoro.android.yolexi.ui.my.promoter;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.log.Logger;
import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.network.ProgressSubscriber;
import com.ixvoro.android.yolexi.util.ApiProvider;
import com.ixvoro.android.yolexi.util.StringUtils;
import com.ixvoro.android.yolexi.util.SystemUtil;
import com.ixvoro.android.yolexi.model.dto.response.IsSuccessResponse;
import com.ixvoro.android.yolexi.model.dto.response.MemberResponse;
import com.ixvoro.android.yolexi.model.dto.response.PhoneAccountResponse;
import com.ixvoro.android.yolexi.model.dto.response.SmsCode;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;
import com.ixvoro.android.yolexi.ui.login.LoginActivity;
import com.ixvoro.android.yolexi.ui.login.AuthContract;
import com.ixvoro.android.yolexi.ui.login.LoginPresenter;
import com.ixvoro.android.yolexi.ui.widget.CancelableEditText;
import com.ixvoro.android.yolexi.ui.widget.timer.CountDownTimer;

/**
 * This activity implements the register view so the login presenter can report SMS and error
 * results here. The member callback below is left empty.
 */
public class PromoterCheckActivity extends BaseActivity implements AuthContract.RegisterView {
    @BindView(R.id.activity_promoter_number_tv)
    TextView promoterNumberTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_promoter_etSmsCode)
    CancelableEditText promoterEtSmsCode;
    @BindView(R.id.activity_promoter_btnSmsCode)
    Button promoterBtnSmsCode;
    @BindView(R.id.activity_withdrawals_sure_btn)
    Button withdrawalsSureBtn;
    private AuthContract.AuthPresenter presenter;
    /**
     * Filled from the phone account response and used only for the label; the SMS button reads the
     * mobile from UserPrefs instead.
     */
    private String mobile;

    /**
     * Taken from the "leftMoney" intent extra and parsed with Double.valueOf on submit, so it must
     * be a numeric string.
     */
    private String leftMoney;
    /**
     * Reused for each successful submit, which writes the same "leftMoney" key.
     */
    private Bundle resultBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promoter_check);
        ButterKnife.bind(this);
        initView();
        // On a network exception the stack trace is printed and the page stays without a phone
        // number.
        try {
            loadPhoneAccount();
        } catch (NetworkErrorException e) {
            e.printStackTrace();
        }
    }

    private void loadPhoneAccount() throws NetworkErrorException {
        ApiProvider.getService().getPhoneAccount(UserPrefs.getInstance().getMember().code).compose(ApiProvider.<PhoneAccountResponse>responseTransformer()).subscribe(new ProgressSubscriber<PhoneAccountResponse>(this) {
            @Override
            protected void onSuccess(PhoneAccountResponse response) {
                mobile = response.mobile;
                promoterNumberTv.setText("验证码将发送到您的手机" + mobile);
            }

            @Override
            protected void onFailure(Integer errorCode, String message) {
                Logger.info("PromoterCheckActivity", message);
                Logger.info("PromoterCheckActivity", errorCode + "");
                if (errorCode != null) {
                    if (errorCode == 403 || errorCode == 1106) {//需要重新登录
                        Bundle bundle = new Bundle();
                        // Names the class of the last activity in ActivityManager's list and
                        // passes it to LoginActivity.
                        bundle.putString("startActivity", com.ixvoro.android.androidlibs.common.util.ClassNames.nameOf(ActivityManager.getInstance().getActivities().getLast().getClass()));
                        ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setExtras(bundle).start();
                    }
                }
            }
        });
    }

    private void initView() {
        toolbar.setTitle("获取验证码");
        setSupportActionBar(toolbar);
        //设置导航按钮
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);//始终显示键盘
        resultBundle = new Bundle();
        leftMoney = getIntent().getStringExtra("leftMoney");
        presenter = new LoginPresenter(this);
        // Limits the code field to numeric input.
        promoterEtSmsCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        promoterEtSmsCode.setListener(new CancelableEditText.OnTextChangeListener() {
            @Override
            public void onTextChanged(String text) {
                // The confirm button's background and enabled state follow the text: any text
                // enables it, and empty text or onClear disables it.
                if (!StringUtils.isEmpty(text)) {
                    withdrawalsSureBtn.setBackgroundResource(R.drawable.stroke_btn_pink_solid_pink);
                    withdrawalsSureBtn.setEnabled(true);
                } else {
                    withdrawalsSureBtn.setBackgroundResource(R.drawable.stroke_btn_gray_solid_gray);
                    withdrawalsSureBtn.setEnabled(false);
                }
            }

            @Override
            public void onClear() {
                withdrawalsSureBtn.setBackgroundResource(R.drawable.stroke_btn_gray_solid_gray);
                withdrawalsSureBtn.setEnabled(false);
            }
        });
    }

    private void verifySmsCode() {
        // Trimmed, so a code made only of spaces counts as empty.
        String smsCode = promoterEtSmsCode.getEditText().trim();
        if (smsCode.isEmpty()) {
            SystemUtil.showToast("陛下您必须输入验证码");
        } else {
            try {
                submitSmsCode();
            } catch (NetworkErrorException e) {
                e.printStackTrace();
            }
        }
    }

    private void submitSmsCode() throws NetworkErrorException {
        // Sends the member code, leftMoney as a double and the trimmed code; if leftMoney is null
        // or not numeric, parsing throws before any request is made.
        ApiProvider.getService().applyWithdrawal(UserPrefs.getInstance().getMember().code,Double.valueOf(leftMoney), promoterEtSmsCode.getEditText().trim())
                .compose(ApiProvider.<IsSuccessResponse>responseTransformer()).subscribe(new ProgressSubscriber<IsSuccessResponse>(this) {
            @Override
            protected void onSuccess(IsSuccessResponse isSuccessResponse) {
                // A reply with isSuccess false shows its message and leaves the user on this page
                // to retry.
                if (!isSuccessResponse.isSuccess) {
                    SystemUtil.showToast(isSuccessResponse.message);
                } else {
                    //放入leftMoney
                    resultBundle.putString("leftMoney", leftMoney);
                    //跳转提交成功页面
                    ActivityManager.newBuilder().setTargetClass(WithdrawalsSuccessActivity.class).setExtras(resultBundle).start();
                }
            }

            @Override
            protected void onFailure(Integer errorCode, String message) {
                Logger.info("PromoterCheckActivity", message);
                Logger.info("PromoterCheckActivity", errorCode + "");
                if (errorCode != null) {
                    if (errorCode == 403 || errorCode == 1106) {//需要重新登录
                        Bundle bundle = new Bundle();
                        bundle.putString("startActivity", com.ixvoro.android.androidlibs.common.util.ClassNames.nameOf(ActivityManager.getInstance().getActivities().getLast().getClass()));
                        ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setExtras(bundle).start();
                    } else if (errorCode == 1102) {

                    }
                }
            }
        });

    }

    //获取验证码
    public void sendSmsCode(String phoneNum) {
        //60秒倒计时，每秒更新一次按钮
        new CountDownTimer(60000L, 1000L, promoterBtnSmsCode, "重新获取").start();
        // Asks the presenter to send the SMS; its result is reported back through onSmsCodeResult
        // or onError.
        presenter.sendSmsCode(phoneNum, "4");
    }

    @OnClick({R.id.activity_promoter_btnSmsCode, R.id.activity_withdrawals_sure_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_promoter_btnSmsCode:
                // This local variable shadows the field and takes the mobile from UserPrefs, not
                // from the loaded phone account.
                String mobile = UserPrefs.getInstance().getMember().mobile;
                sendSmsCode(mobile);
                break;
            case R.id.activity_withdrawals_sure_btn://提交短信
                verifySmsCode();
                break;
        }
    }

    @Override
    public void onSmsCodeResult(SmsCode smsCode) {
        if (smsCode.isSuccess) {
            SystemUtil.showToast("发送成功");
        } else {
            SystemUtil.showToast("发送失败");
        }
    }

    @Override
    public void onMemberResult(MemberResponse response) {

    }

    @Override
    public void onError(Integer errorCode, String message) {
        // Shows the message for every error, then also opens login for 403 or 1106.
        SystemUtil.showToast(message);
        if (errorCode != null) {
            if (errorCode == 403 || errorCode == 1106) {//需要重新登录
                Bundle bundle = new Bundle();
                bundle.putString("startActivity", com.ixvoro.android.androidlibs.common.util.ClassNames.nameOf(ActivityManager.getInstance().getActivities().getLast().getClass()));
                ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setExtras(bundle).start();
            }
        }
    }

    @Override
    public Context getContext() {
        // Returns the activity so the presenter has a Context.
        return PromoterCheckActivity.this;
    }
}
