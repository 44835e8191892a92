/*
 * Registers the current member as a promoter. When its view is created it shows the terms dialog
 * at once, caches the member and prefills the name and AliPay account fields from the server. On
 * the confirm button, validateAndSubmit checks the inputs in a fixed order and then calls
 * submitRegistration. A successful reply marks the cached member as a promoter, saves it to
 * UserPrefs and notifies the RegisterListener. Failures with code 403 or 1106 redirect to
 * LoginActivity.
 */
package com.ixvoro.android.yolexi.ui.my.promoter;

import android.accounts.NetworkErrorException;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.androidlibs.common.util.ClassNames;
import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.log.Logger;
import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.network.ProgressSubscriber;
import com.ixvoro.android.yolexi.network.UrlConfig;
import com.ixvoro.android.yolexi.util.ApiProvider;
import com.ixvoro.android.yolexi.util.StringUtils;
import com.ixvoro.android.yolexi.util.SystemUtil;
import com.ixvoro.android.yolexi.model.db.MemberBean;
import com.ixvoro.android.yolexi.model.dto.response.AliPayAccountResponse;
import com.ixvoro.android.yolexi.model.dto.response.PromoterRegisterResponse;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.base.BaseFragment;
import com.ixvoro.android.yolexi.ui.login.LoginActivity;
import com.ixvoro.android.yolexi.ui.web.YXWebActivity;
import com.ixvoro.android.yolexi.ui.widget.CancelableEditText;
import com.ixvoro.android.yolexi.ui.widget.PromoterNoticeDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 我的/申请推广员账户
 */
public class PromoterRegisterFragment extends BaseFragment implements PromoterNoticeDialog.NoticeListener {

    /**
     * Lets the host learn that registration succeeded; the fragment calls it only once the server
     * reports isSuccess.
     */
    public interface RegisterListener {
        void onRegistered();
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_promoter_name_edit_text)
    CancelableEditText nameEditText;//填写名字
    @BindView(R.id.activity_promoter_account_edit_text)
    CancelableEditText accountEditText;//填写支付宝
    @BindView(R.id.activity_promoter_checkbox)
    CheckBox checkbox;
    /**
     * Must be set through setRegisterListener before a successful reply arrives, because onSuccess
     * calls it without a null check.
     */
    private RegisterListener listener;
    /**
     * Cached in initViews; submitRegistration's onSuccess edits this same object and writes it
     * back to UserPrefs.
     */
    private MemberBean member;
    private Dialog noticeDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_promoter_login, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onConfirm() {
        if (noticeDialog.isShowing()) {
            noticeDialog.dismiss();
        }
    }

    private void initViews() {
        toolbar.setTitle("成为推广员");
        ((AppCompatActivity) this.getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) this.getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // 弹出推广员申请条例
        noticeDialog = new PromoterNoticeDialog(getContext(), R.style.noticeDialog, this);
        // The terms dialog opens every time the view is created, before the user touches anything;
        // onConfirm closes it.
        noticeDialog.show();
        member = UserPrefs.getInstance().getMember();
        try {
            // Prefills both fields asynchronously, so text the user has already typed can be
            // overwritten when the response arrives.
            loadAliPayAccount(member.code);
        } catch (NetworkErrorException e) {
            e.printStackTrace();
        }
        nameEditText.requestInputFocus();
        // Each field's enabled state follows whether it holds text, and clearing the field sets it
        // to disabled.
        nameEditText.setListener(new CancelableEditText.OnTextChangeListener() {
            @Override
            public void onTextChanged(String text) {
                if (StringUtils.isEmpty(text)) {
                    nameEditText.setEnabled(false);
                } else {
                    nameEditText.setEnabled(true);
                }
            }

            @Override
            public void onClear() {
                nameEditText.setEnabled(false);
            }
        });
        accountEditText.setListener(new CancelableEditText.OnTextChangeListener() {
            @Override
            public void onTextChanged(String text) {
                if (StringUtils.isEmpty(text)) {
                    accountEditText.setEnabled(false);
                } else {
                    accountEditText.setEnabled(true);
                }
            }

            @Override
            public void onClear() {
                accountEditText.setEnabled(false);
            }
        });
    }

    public void setRegisterListener(RegisterListener listener) {
        this.listener = listener;
    }

//    completed register推广员
    public void submitRegistration(String code, String name, String account) throws NetworkErrorException {
        // Sends the code, trimmed name and account exactly as validated, and the progress
        // subscriber is tied to the host activity.
        ApiProvider.getService()
                .registerPromoter(code, name, account)
                .compose(ApiProvider.<PromoterRegisterResponse>responseTransformer())
                .subscribe(new ProgressSubscriber<PromoterRegisterResponse>(getActivity()) {
                    @Override
                    protected void onSuccess(PromoterRegisterResponse response) {
                        if (response.isSuccess) {
                            SystemUtil.showToast("申请成功");
                            member.isPromoter = true;
                            // The stored account is read from the field again at reply time,
                            // trimmed, rather than taken from the submitted value.
                            member.aliPayAccountDisplay = accountEditText.getEditText().trim();
                            // Saving the member lets other screens, such as PromoterMainFragment's
                            // AliPay label, read the promoter flag and the account.
                            UserPrefs.getInstance().setMember(member);
                            listener.onRegistered();
                        } else {
                            // When isSuccess is false, the server's own message is shown instead
                            // of the success toast.
                            SystemUtil.showToast(response.message);
                        }
                    }

                    @Override
                    protected void onFailure(Integer code, String msg) {
                        Logger.log("RXSubscriber", msg);
                        SystemUtil.showToast("请求失败，请稍后重试");
                        if (code != null) {
                            if(code==403||code==1106){
                                Bundle bundle = new Bundle();
                                bundle.putString("startActivity", ClassNames.nameOf(ActivityManager.getInstance().getActivities().getLast().getClass()));
                                ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setExtras(bundle).start();
                            }
                        }
                    }
                });
    }

    private void loadAliPayAccount(String memberCode) throws NetworkErrorException {
        ApiProvider.getService()
                .getAliPayAccount(memberCode)
                .compose(ApiProvider.<AliPayAccountResponse>responseTransformer())
                .subscribe(new ProgressSubscriber<AliPayAccountResponse>(getContext()) {
                    @Override
                    protected void onSuccess(AliPayAccountResponse response) {
                        // A null response leaves both fields as the user left them.
                        if (response != null) {
                            accountEditText.setEditText(response.alipayAccount);
                            nameEditText.setEditText(response.name);
                        }
                    }

                    @Override
                    protected void onFailure(Integer code, String msg) {
                        SystemUtil.showToast("获取支付宝账号信息失败，请返回重试");
                        Logger.log("PromoterRegisterFragment", msg);
                        if (code != null) {
                            if(code==403||code==1106){
                                Bundle bundle = new Bundle();
                                bundle.putString("startActivity", ClassNames.nameOf(ActivityManager.getInstance().getActivities().getLast().getClass()));
                                ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setExtras(bundle).start();
                            }
                        }
                    }
                });
    }

    /**
     * The checks stop at the first failure, in this order: empty name, name shorter than 2
     * characters, empty account, unchecked agreement, account format. For example, "  A " trims to
     * "A", whose length is 1, so the second toast is shown.
     */
    private void validateAndSubmit() {
        String name = nameEditText.getEditText().trim();
        if (name.isEmpty()) {
            SystemUtil.showToast("阁下您的姓名好像忘了填写了");
            return;
        }
        if (name.length() < 2) {
            SystemUtil.showToast("姓名不能少于2个字哦~");
            return;
        }

        String account = accountEditText.getEditText().trim();
        if (account.isEmpty()) {
            SystemUtil.showToast("阁下您的账户好像忘了填写了");
            return;
        }

        if (!checkbox.isChecked()) {
            SystemUtil.showToast("阁下您必须同意协议");
            return;
        }

        Pattern pattern;
        // An "@" selects the email pattern, and anything else is treated as a mobile number.
        if (account.contains("@")) {
            pattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
        }else{
            // Eleven digits starting with 1 and then 3 to 9; for example "13800000000" passes, but
            // "12345678901" fails on its second digit.
            pattern = Pattern.compile("^1[3-9][0-9]{9}$");
        }
        Matcher matcher = pattern.matcher(account);
        if (!matcher.matches()) {
            SystemUtil.showToast("支付宝账号格式不对哦~");
            return;
        }

        try {
            // The member code is read from UserPrefs at submit time. It is not taken from the
            // member cached in initViews.
            submitRegistration(UserPrefs.getInstance().getMember().code, name, account);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick({R.id.promoter_tvDetail, R.id.activity_promoter_sure_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.promoter_tvDetail:
                // The web screen receives a fixed title and the agreement URL from UrlConfig
                // through the extras keys "title" and "url".
                Bundle bundle = new Bundle();
                bundle.putString("title", "推广员申请协议");
                bundle.putString("url", UrlConfig.getPromoterAgreementUrl());
                ActivityManager.newBuilder().setTargetClass(YXWebActivity.class).setExtras(bundle).start();
                break;
            case R.id.activity_promoter_sure_button:
                validateAndSubmit();
                break;
        }
    }
}
