/*
 * Personal-center screen that shows the member header, balance, commission and unread-message dot,
 * and routes taps to the account screens. The header switches between logged-in and logged-out
 * layouts, then fades and scales its views as the app bar collapses. On resume and on each
 * "refreshMyInfo" EventBus tag, it asks the presenter for balance, promoter info and message
 * status, and the presenter reports back through the MyInfoView methods. Row taps that need an
 * account check login first and otherwise open LoginActivity with extras naming the target. The
 * fragment stays registered on EventBus from onCreate to onDestroy, and the presenter lives from
 * onViewCreated to onDestroy.
 */
package com.ixvoro.android.yolexi.ui.my;

import android.Manifest;
import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.androidlibs.common.util.ClassNames;
import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.model.dto.response.BalanceAccountResBean;
import com.ixvoro.android.yolexi.model.dto.response.MessageStatusResBean;
import com.ixvoro.android.yolexi.model.dto.response.PromoterResponse;
import com.ixvoro.android.yolexi.ui.base.BaseFragment;
import com.ixvoro.android.yolexi.ui.login.LoginActivity;
import com.ixvoro.android.yolexi.ui.my.address.ManagerAddressActivity;
import com.ixvoro.android.yolexi.ui.my.coupon.CouponManagerActivity;
import com.ixvoro.android.yolexi.ui.my.feedback.FeedbackActivity;
import com.ixvoro.android.yolexi.ui.my.invite.InviteActivity;
import com.ixvoro.android.yolexi.ui.my.message.MessageListActivity;
import com.ixvoro.android.yolexi.ui.my.more.MoreActivity;
import com.ixvoro.android.yolexi.ui.my.mvp.MyInfoPresenter;
import com.ixvoro.android.yolexi.ui.my.mvp.MyInfoView;
import com.ixvoro.android.yolexi.ui.my.promoter.PromoterActivity;
import com.ixvoro.android.yolexi.ui.my.recharge.RechargeActivity;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.widget.CustomAlertDialog;
import com.ixvoro.android.yolexi.util.DisplayUtils;
import com.ixvoro.android.yolexi.util.PermissionUtils;
import com.ixvoro.android.yolexi.util.SystemUtil;
import com.ixvoro.android.yolexi.util.anim.CustomInterpolator;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人中心
 **/

public class MyInfoFragment extends BaseFragment implements MyInfoView {

    /**
     * These view fields are filled by ButterKnife.bind in onCreateView and stay null until then.
     */
    @BindView(R.id.fragment_my_info_tvBalance)
    TextView tvBalance;
    @BindView(R.id.fragment_my_info_tvMemberPhone)
    TextView memberPhone;
    @BindView(R.id.fragment_my_info_tvRewardMoney)
    TextView tvRewardMoney;
    @BindView(R.id.fragment_my_info_rlLogin_header)
    RelativeLayout rlLoginHeader;
    @BindView(R.id.fragment_my_info_rlLogout_header)
    RelativeLayout rlLogoutHeader;
    @BindView(R.id.fragment_my_info_btn_login)
    Button btnLogin;
    @BindView(R.id.fragment_my_info_tvTitle)
    TextView tvTitle;
    @BindView(R.id.fragment_my_info_view_message_point)
    View messagePoint;
    @BindView(R.id.fragment_my_info_ivLogo)
    ImageView ivLogo;
    @BindView(R.id.fragment_my_info_tvCenterMessage)
    TextView tvCenterMessage;
    @BindView(R.id.fragment_my_info_ivCenterLogo)
    ImageView ivCenterLogo;
    @BindView(R.id.fragment_my_info_tvRecharge)
    TextView tvRecharge;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;

    /**
     * Preferences singleton used for login state and the member; it is set in onViewCreated before
     * initHeader reads it.
     */
    private UserPrefs userConfig;
    /**
     * Created in onViewCreated with this fragment as its MyInfoView, and detached in onDestroy.
     */
    private MyInfoPresenter presenter;
    /**
     * Scratch extras shared by every click branch and by buildLoginExtras; each branch overwrites
     * it before launching.
     */
    private Bundle bundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so a posted refreshMyInfo tag reaches
        // onEventMainThread for the whole life of the fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_main_my_info, container, false);
        // Fills every @BindView field from the inflated root; all later view access depends on
        // this.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userConfig = UserPrefs.getInstance();
        // userConfig and presenter must exist before initHeader reads login state; onResume, which
        // uses the presenter, runs after this in the lifecycle.
        presenter = new MyInfoPresenterImpl(this);
        initHeader();
    }

    @OnClick({R.id.fragment_my_info_rlCoupons, R.id.fragment_my_info_rlAddress, R.id.fragment_my_info_rlFeedback, R.id.fragment_my_info_rlMore, R.id.fragment_my_info_rlPhone,R.id.fragment_my_info_btn_login,
            R.id.fragment_my_info_rlBalance,R.id.fragment_my_info_rlPromoter,R.id.fragment_my_info_rlInvite,R.id.fragment_my_info_tvMessage})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_my_info_btn_login://登录
                MobclickAgent.onEvent(getActivity(), "Login_Register");
                ActivityManager.newBuilder().setTargetClass(LoginActivity.class).start();
                break;
            case R.id.fragment_my_info_tvMessage://消息
                MobclickAgent.onEvent(getActivity(), "MessageList");
                if (userConfig.getMember() != null && !userConfig.isLoginExpired()) {
                    ActivityManager.newBuilder().setTargetClass(MessageListActivity.class).start();
                } else {
                    // The login extras carry the target's class name under the key startActivity.
                    bundle = buildLoginExtras(MessageListActivity.class);
                    ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setExtras(bundle).start();
                }
                break;
            case R.id.fragment_my_info_rlBalance://余额
                MobclickAgent.onEvent(getActivity(), "Go2Recharge");
                if (userConfig.getMember() != null && !userConfig.isLoginExpired()) {
                    ActivityManager.newBuilder().setTargetClass(RechargeActivity.class).start();
                } else {
                    bundle = buildLoginExtras(RechargeActivity.class);
                    ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setExtras(bundle).start();
                }
                break;
            case R.id.fragment_my_info_rlPromoter://提成
                MobclickAgent.onEvent(getActivity(), "Promoter");
                if (userConfig.getMember() != null && !userConfig.isLoginExpired()) {
                    ActivityManager.newBuilder().setTargetClass(PromoterActivity.class).start();
                } else {
                    bundle = buildLoginExtras(PromoterActivity.class);
                    ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setExtras(bundle).start();
                }
                break;
            case R.id.fragment_my_info_rlInvite://邀请
                MobclickAgent.onEvent(getActivity(), "Invite");
                if (userConfig.getMember() != null && !userConfig.isLoginExpired()) {
                    ActivityManager.newBuilder().setTargetClass(InviteActivity.class).start();
                } else {
                    bundle = buildLoginExtras(InviteActivity.class);
                    ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setExtras(bundle).start();
                }
                break;
            case R.id.fragment_my_info_rlCoupons://优惠券
                MobclickAgent.onEvent(getActivity(), "CouponManager");
                if (userConfig.getMember() != null && !userConfig.isLoginExpired()) {
                    // flag 1 is put both in the direct launch and in the login extras, so the same
                    // value is sent whichever path is taken.
                    bundle = new Bundle();
                    bundle.putInt("flag", 1);
                    ActivityManager.newBuilder().setExtras(bundle).setTargetClass(CouponManagerActivity.class).start();
                } else {
                    bundle = buildLoginExtras(CouponManagerActivity.class);
                    bundle.putInt("flag", 1);
                    ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setExtras(bundle).start();
                }
                break;
            case R.id.fragment_my_info_rlAddress://地址管理
                MobclickAgent.onEvent(getActivity(), "ManagerAddress");
                if (userConfig.getMember() != null && !userConfig.isLoginExpired()) {
                    bundle = new Bundle();
                    // Address management uses flag 2, again in both branches.
                    bundle.putInt("flag", 2);
                    ActivityManager.newBuilder().setExtras(bundle).setTargetClass(ManagerAddressActivity.class).start();
                } else {
                    bundle = buildLoginExtras(ManagerAddressActivity.class);
                    bundle.putInt("flag", 2);
                    ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setExtras(bundle).start();
                }
                break;
            case R.id.fragment_my_info_rlFeedback://反馈
                MobclickAgent.onEvent(getActivity(), "Feedback");
                if (userConfig.getMember() != null && !userConfig.isLoginExpired()) {
                    ActivityManager.newBuilder().setTargetClass(FeedbackActivity.class).start();
                } else {
                    bundle = buildLoginExtras(FeedbackActivity.class);
                    ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setExtras(bundle).start();
                }
                break;
            case R.id.fragment_my_info_rlMore://更多
                // More opens with no login gate and no analytics event.
                ActivityManager.newBuilder().setTargetClass(MoreActivity.class).start();
                break;
            case R.id.fragment_my_info_rlPhone://客服
                // Declared final so the inner OK listener can dismiss it.
                final CustomAlertDialog dialog = new CustomAlertDialog(getActivity());
                dialog.show();
                dialog.setMessage("是否呼叫400 000 0000？").setOkButton("呼叫", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Asks for CALL_PHONE with request code 2, which
                        // onRequestPermissionsResult matches. A return of 1 places the call at
                        // once; otherwise the call waits for that callback.
                        int granted = PermissionUtils.requestFragmentPermission(MyInfoFragment.this, Manifest.permission.CALL_PHONE, 2, "该操作需要获取权限...");
                        if (granted == 1) {
                            MobclickAgent.onEvent(getActivity(), "Call");
                            callCustomerService();
                            dialog.dismiss();
                        }
                    }
                }).setCancelButton("取消", null);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 2 is handled. An empty grantResults array counts as a denial and shows
        // the refusal toast.
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callCustomerService();
                } else {
                    SystemUtil.showToast("已拒绝授权...");
                    return;
                }
                break;
        }
    }

    /**
     * Sets the header content for the current login state, then adds the app bar scroll listener
     * that drives the fade. It runs from onViewCreated and again on each refreshMyInfo event.
     */
    private void initHeader() {
        // Turns off the built-in collapsing title; tvTitle is faded in by hand instead.
        collapsingToolbarLayout.setTitleEnabled(false);
        /*实现渐变效果--如果登录状态变化，则需重新更改配置*/
        if (userConfig.getMember() != null && !userConfig.isLoginExpired()) {/**已登录状态**/
            rlLogoutHeader.setVisibility(View.GONE);
            rlLoginHeader.setVisibility(View.VISIBLE);
            // The mobile number goes into both the expanded header and the collapsed title.
            memberPhone.setText(UserPrefs.getInstance().getMember().mobile);
            tvTitle.setText(UserPrefs.getInstance().getMember().mobile);
            tvTitle.setOnClickListener(null);
        } else {     /**未登录状态**/
            rlLogoutHeader.setVisibility(View.VISIBLE);
            rlLoginHeader.setVisibility(View.GONE);
            // When logged out, the reward reads 0元 and the balance is drawn from a fresh bean
            // whose accountBalance of 0 displays as 0.0元.
            tvRewardMoney.setText("0元");
            tvTitle.setText("登录/注册");
            // When logged out, tapping the collapsed title opens the login screen.
            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //登录注册跳转
                    MobclickAgent.onEvent(getActivity(), "Login_Register");
                    ActivityManager.newBuilder().setTargetClass(LoginActivity.class).start();
                }
            });
            showBalance(new BalanceAccountResBean());
        }

        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means fully expanded: title and small logo are hidden and the
                // title can't be tapped. The alpha check skips redundant setAlpha calls.
                if (verticalOffset == 0) {
                    if (tvTitle.getAlpha() != 0 || ivLogo.getAlpha() != 0) {
                        tvTitle.setAlpha(0f);
                        ivLogo.setAlpha(0f);
                    }
                    tvTitle.setClickable(false);
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    // Fully collapsed once the absolute offset reaches the total range, so the
                    // title becomes tappable. With a range of 0, any nonzero offset lands here, so
                    // the division below only runs with a positive range.
                    tvTitle.setClickable(true);
                } else {
                    tvTitle.setClickable(false);
                    // The ratio is the absolute offset over the range. With a range of 200 and an
                    // offset of -50, it is 0.25: title alpha 0.25, and the logo at alpha 0.25 and
                    // scale 0.25.
                    tvTitle.setAlpha(Math.abs(verticalOffset) / (appBarLayout.getTotalScrollRange() * 1.0f));
                    ivLogo.setAlpha(Math.abs(verticalOffset) / (appBarLayout.getTotalScrollRange() * 1.0f));
                    ivLogo.setScaleX(Math.abs(verticalOffset) / (appBarLayout.getTotalScrollRange() * 1.0f));
                    ivLogo.setScaleY(Math.abs(verticalOffset) / (appBarLayout.getTotalScrollRange() * 1.0f));

                    // Expanded-state views fade the opposite way at 1 minus the ratio, so 0.25
                    // collapsed leaves them at alpha 0.75.
                    btnLogin.setAlpha(1 - Math.abs(verticalOffset) / (appBarLayout.getTotalScrollRange() * 1.0f));
                    tvCenterMessage.setAlpha(1 - Math.abs(verticalOffset) / (appBarLayout.getTotalScrollRange() * 1.0f));
                    ivCenterLogo.setAlpha(1 - Math.abs(verticalOffset) / (appBarLayout.getTotalScrollRange() * 1.0f));
                    memberPhone.setAlpha(1 - Math.abs(verticalOffset) / (appBarLayout.getTotalScrollRange() * 1.0f));
                }
            }
        });
    }

    /***
     * 我的余额
     */
    private void loadBalance() {
        // getMember() must be non-null; callers reach this only through refreshIfLoggedIn.
        presenter.loadBalance(userConfig.getMember().code);
    }

    /***
     * 我的提成
     */
    private void loadPromoterInfo() {
        // Sends the member code for promoter info; showPromoterBalance is the MyInfoView method
        // that displays the reward balance.
        presenter.loadPromoterInfo(userConfig.getMember().code);
    }

    /**
     * 未读消息
     */
    private void loadMessageStatus() {
        // Sends the member code for message status; showMessageStatus toggles the unread dot.
        presenter.loadMessageStatus(userConfig.getMember().code);
    }

    /**
     * 联系客服
     */
    private void callCustomerService() {
        // ACTION_CALL places the call directly and needs CALL_PHONE, which is why both call paths
        // go through the permission request first.
        Intent intent = new Intent(Intent.ACTION_CALL,
                Uri.parse("tel:4000000000"));
        // Starts the call activity in a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 登录后跳转界面
     *
     * @param activityClass 启动的Activity
     */
    private Bundle buildLoginExtras(Class activityClass) {
        // Reassigns the shared bundle field as well as returning it, so callers that add a flag
        // afterwards modify this same object.
        bundle = new Bundle();
        bundle.putString("startActivity", ClassNames.nameOf(activityClass));
        return bundle;
    }

    private void refreshIfLoggedIn() {
        // Checks isLoggedIn together with expiry, which differs from the click gate. If the check
        // fails, nothing is requested and the header keeps the state set by initHeader.
        if (!userConfig.isLoginExpired() && userConfig.isLoggedIn()) {
            // The three requests go out back to back, and each result is shown on its own through
            // its view method.
            loadBalance();
            loadPromoterInfo();
            loadMessageStatus();
        }
    }

    private void startLogoAnimation() {
        // Animates from 0 to 1 over 1500 ms, so ivCenterLogo grows from nothing to full size along
        // the CustomInterpolator curve.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setEvaluator(new FloatEvaluator());
        valueAnimator.setInterpolator(new CustomInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // getAnimatedValue returns Object; the cast holds because ofFloat produces Float
                // values.
                ivCenterLogo.setScaleX((float) animation.getAnimatedValue());
                ivCenterLogo.setScaleY((float) animation.getAnimatedValue());
            }
        });
        valueAnimator.setDuration(1500).start();
    }

    @Subscribe
    public void onEventMainThread(String tag) {
        // Any posted String arrives here, but only refreshMyInfo acts: it re-runs the header
        // setup, the data refresh and the logo animation after a login change.
        if ("refreshMyInfo".equals(tag)) {
            initHeader();//重新设置头部的显示状态
            refreshIfLoggedIn();
            startLogoAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while the fragment is hidden, so the requests and animation run only when it is
        // shown.
        if (!isHidden()) {
            refreshIfLoggedIn();
            startLogoAnimation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops EventBus delivery to the destroyed fragment, then detaches the presenter from this
        // view.
        EventBus.getDefault().unregister(this);
        presenter.detachView();
    }

    @Override
    public void showMessageStatus(MessageStatusResBean statusResBean) {
        // Read messages hide the dot; unread messages show it.
        if (statusResBean.isReadMessages) { //true 表示消息已读
            messagePoint.setVisibility(View.GONE);
        } else { // false 表示消息未读
            messagePoint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showBalance(BalanceAccountResBean balance) {
        // For a balance of 12.5, result is 12.5元 and lastIndexOf finds 元 at 4. Characters 0 to 4
        // get the first color at 18dp, and the trailing 元 gets the second color at 13dp. Double
        // formatting makes 0 print as 0.0元.
        String result = balance.accountBalance + "元";
        SpannableString spannableString = new SpannableString(result);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#E05481")), 0, result.lastIndexOf("元"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtils.dip2px(getActivity(), 18f)), 0, result.lastIndexOf("元"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4A4A4A")), result.lastIndexOf("元"), result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtils.dip2px(getActivity(), 13f)), result.lastIndexOf("元"), result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvBalance.setText(spannableString);
    }

    @Override
    public void showPromoterBalance(PromoterResponse response) {
        // A null rewardBalance shows 0.0元; otherwise the Double's default string plus 元 is shown,
        // so 3.0 becomes 3.0元.
        if (response.rewardBalance != null && !"".equals(response.rewardBalance)) {
            String result = response.rewardBalance + "元";
            tvRewardMoney.setText(result);
        } else {
            tvRewardMoney.setText("0.0元");
        }
    }

    @Override
    public void showToast(String msg) {
        SystemUtil.showToast(msg);
    }

    @Override
    public Context getAppContext() {
        // Returns the host activity, which is null while the fragment is not attached.
        return getActivity();
    }
}
