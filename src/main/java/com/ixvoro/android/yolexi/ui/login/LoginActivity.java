/*
 * Phone-number step of sign-in. The button is enabled only while the field has text, and a tap
 * checks the number against a local pattern before asking the AuthPresenter whether it is
 * registered. The presenter answers through onMobileChecked, which sends the number and any extras
 * this activity received on to PasswordActivity for a registered number or to RegisterActivity
 * otherwise. Opening this screen while a member is stored marks the login as expired.
 */
package com.ixvoro.android.yolexi.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.log.Logger;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.login.AuthContract.AuthPresenter;
import com.ixvoro.android.yolexi.ui.login.AuthContract.CheckMobileView;
import com.ixvoro.android.yolexi.ui.widget.CancelableEditText;
import com.ixvoro.android.yolexi.util.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements CheckMobileView {

    @BindView(R.id.activity_login_toolbar)
    Toolbar toolbar;

    @BindView(R.id.activity_login_edit_text)
    CancelableEditText activityLoginEditText;

    @BindView(R.id.activity_login_edit_button)
    Button activityLoginEditButton;

    //MVP
    private AuthPresenter presenter;

    //手机号码
    private String mobile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        //绑定UI
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        toolbar.setTitle("注册与登录");
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so these two
        // calls must stay in this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //MVP
        presenter = new LoginPresenter(this);

        //已有用户信息时，登录过期标记为true
        if(UserPrefs.getInstance().getMember() != null){

            UserPrefs.getInstance().setLoginExpired(true);
        }

        activityLoginEditText.setInputType(InputType.TYPE_CLASS_NUMBER);//输入框键盘的类型
        activityLoginEditText.showKeyboard();//显示键盘

        //设置监听输入框事件
        activityLoginEditText.setListener(new CancelableEditText.OnTextChangeListener() {
            //输入框内容改变事件
            @Override
            public void onTextChanged(String content) {
                //没有内容时，不可点击
                if(StringUtils.isEmpty(content)){
                    activityLoginEditButton.setEnabled(false);
                }else {
                    activityLoginEditButton.setEnabled(true);
                }

            }

            //点击x事件
            @Override
            public void onClear() {
                activityLoginEditButton.setEnabled(false);
            }
        });
    }

    //判断号码是否合法
    private boolean isValidPhone(String phone){
        // The number must be exactly eleven digits: a leading 1, a second digit from 3, 4, 5, 7 or
        // 8, then nine more digits. So 13812345678 passes, 12812345678 fails on its second digit,
        // and 1381234567 fails with only ten digits.
        Pattern p = Pattern.compile("^1[3|4|5|7|8][0-9]{9}$", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    @OnClick(R.id.activity_login_edit_button)
    public void onClick() {
        // Trimming first means input of only spaces gets the empty-number message instead of the
        // format message.
        mobile = activityLoginEditText.getEditText().trim();

        if(mobile.equals("")){
            Toast.makeText(this, getString(R.string.activity_login_phone_number_empty_text), Toast.LENGTH_LONG).show();
        }else if(!isValidPhone(mobile)){//校验号码是否合法
            Toast.makeText(this, getString(R.string.activity_login_check_phone_number_text), Toast.LENGTH_LONG).show();
        }else {
            //请求code
            try {
                // A failure from the presenter call is only logged, so the user stays on this
                // screen with no message.
                checkMobile(mobile);
            } catch (Exception e) {
                Logger.error("LoginActivity", "Exception:" + e);
                e.printStackTrace();
            }
        }
    }

    /**
     * 校验手机号码是否注册
     * @param mobile 手机号码
     */
    public void checkMobile(String mobile) throws Exception {
        presenter.checkMobile(mobile);
    }


    //根据是否已注册跳转页面
    @Override
    public void onMobileChecked(boolean registered) {
        // Reusing the incoming extras carries keys such as startActivity, which
        // PasswordActivity.onError sets, on to the next screen; mobile is added to that bundle or
        // overwrites it.
        Bundle bundle;
        if(getIntent().getExtras() == null){
            bundle = new Bundle();
        }else {
            bundle = getIntent().getExtras();
        }
        bundle.putString("mobile", mobile);

        if(registered){
            //跳转页面，已注册，跳转到密码输入页面
            ActivityManager.newBuilder()
                    .setTargetClass(PasswordActivity.class)
                    .setExtras(bundle)
                    .start();
        }else {
            //跳转页面，未注册，跳转到注册页面
            ActivityManager.newBuilder()
                    .setTargetClass(RegisterActivity.class)
                    .setExtras(bundle)
                    .start();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
