/*
 * Runs the promoter account screen: it shows the reward balance and the member's AliPay account,
 * and it routes taps to withdrawal, invite, reward-record and withdrawal-record screens. Each
 * onResume reloads the promoter info, writes the balance into tvMoney and stores the whole
 * response in extras under "object". The withdraw button reads the balance back from tvMoney's
 * text, and the withdraw and withdrawal-record screens receive extras. The notice dialog is built
 * on demand and closed again through onConfirm.
 */
package com.ixvoro.android.yolexi.ui.my.promoter;

import android.accounts.NetworkErrorException;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.androidlibs.common.util.ClassNames;
import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.log.Logger;
import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.network.ProgressSubscriber;
import com.ixvoro.android.yolexi.util.ApiProvider;
import com.ixvoro.android.yolexi.util.SystemUtil;
import com.ixvoro.android.yolexi.model.dto.response.PromoterResponse;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.base.BaseFragment;
import com.ixvoro.android.yolexi.ui.login.LoginActivity;
import com.ixvoro.android.yolexi.ui.widget.PromoterNoticeDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * /我的/推广会员账户
 */
public class PromoterMainFragment extends BaseFragment implements PromoterNoticeDialog.NoticeListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_promoter_money_text)
    TextView tvMoney;
    @BindView(R.id.activity_promoter_btn_withdrawals)
    Button btnWithdrawals;//提现
    /**
     * Despite its view id, this view is a TextView that shows the member's masked AliPay account.
     */
    @BindView(R.id.imageView3)
    TextView tvAliPayAccount;
    /**
     * A single Bundle shared by onSuccess and the click handler; it is empty until the first
     * promoter info response arrives.
     */
    private Bundle extras;
    /**
     * Stays null until the detail view is tapped, and onConfirm depends on that having happened.
     */
    private Dialog noticeDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_promoter, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        extras = new Bundle();
        toolbar.setTitle("推广员账户");
        ((PromoterActivity) getActivity()).setSupportActionBar(toolbar);
        ((PromoterActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Read from the stored member once, when the view is created; later changes to the account
        // are not reflected until the view is recreated.
        tvAliPayAccount.setText(UserPrefs.getInstance().getMember().aliPayAccountDisplay);
    }

    private void refreshBalance() {
        try {
            requestPromoterInfo();
        } catch (NetworkErrorException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume keeps the balance current after returning from the withdrawal
        // screen.
        refreshBalance();
    }

    //我的 推广会员账户
    private void requestPromoterInfo() throws NetworkErrorException {
        ApiProvider.getService()
                .getPromoterInfo(UserPrefs.getInstance().getMember().code)
                .compose(ApiProvider.<PromoterResponse>responseTransformer())
                .subscribe(new ProgressSubscriber<PromoterResponse>(this.getActivity()) {
                    @Override
                    protected void onSuccess(PromoterResponse response) {
                        // tvMoney doubles as the source of the balance for the withdraw check, so
                        // its text must stay a number that Float.valueOf can parse.
                        tvMoney.setText(String.valueOf(response.rewardBalance));
                        // Putting the response under the same key replaces the previous one, so
                        // extras always holds the latest promoter info.
                        extras.putSerializable("object", response);
                    }

                    @Override
                    protected void onFailure(Integer code, String msg) {
                        Logger.log("PromoterMainFragment", msg);
                        Logger.log("PromoterMainFragment", code + "");
                        if (code != null) {
                            if(code==403||code==1106){
                                Bundle bundle = new Bundle();
                                // As on the other promoter screens, the last activity's class name
                                // travels under "startActivity" to LoginActivity.
                                bundle.putString("startActivity", ClassNames.nameOf(ActivityManager.getInstance().getActivities().getLast().getClass()));
                                ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setExtras(bundle).start();
                            }
                            if(code==1102){

                            }
                        }
                    }
                });
    }

    @OnClick({R.id.activity_promoter_btn_withdrawals, R.id.detail_view, R.id.activity_promoter_info_invite,
            R.id.activity_promoter_info_record, R.id.activity_promoter_info_withdrawals})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_promoter_btn_withdrawals://提现
                MobclickAgent.onEvent(this.getActivity(),"PromoterWithdraw");
                // The balance is parsed back from the displayed text; for example "12.5" gives
                // 12.5f and opens WithdrawalsActivity, while "0.0" gives 0f and shows a toast
                // instead.
                if (tvMoney != null && Float.valueOf(tvMoney.getText().toString()) != 0f) {
                    ActivityManager.newBuilder().setTargetClass(WithdrawalsActivity.class).setExtras(extras).start();
                } else {
                    SystemUtil.showToast("当前无现金提现");
                }
                break;
            case R.id.detail_view:
                // A new dialog is created on every tap and replaces the reference, so onConfirm
                // always dismisses the most recently shown one.
                noticeDialog = new PromoterNoticeDialog(getContext(), R.style.noticeDialog, this);
                noticeDialog.show();
                break;
            case R.id.activity_promoter_info_invite:
                ActivityManager.newBuilder().setTargetClass(PromoterInvitationActivity.class).requireLogin(true).start();//我邀请的人
                break;
            case R.id.activity_promoter_info_record:
                ActivityManager.newBuilder().setTargetClass(RewardRecordActivity.class).requireLogin(true).start();//收益记录
                break;
            case R.id.activity_promoter_info_withdrawals:
                // This screen gets the same extras as withdrawals, so it sees the promoter
                // response only after a load has succeeded.
                ActivityManager.newBuilder().setTargetClass(PresentRecordActivity.class).setExtras(extras).start();//提现记录
                break;
        }
    }


    @Override
    public void onConfirm() {
        // The isShowing check makes repeated confirms harmless once the dialog is already closed.
        if (noticeDialog.isShowing()) {
            noticeDialog.dismiss();
        }
    }
}
