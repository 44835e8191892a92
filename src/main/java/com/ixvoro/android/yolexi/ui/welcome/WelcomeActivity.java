/*
 * Splash screen that starts an update check and waits for the string "upGrate" on the default
 * EventBus. When it arrives, it clears the cached orders and address and then chooses a path. With
 * a stored member, mobile number, password and unexpired login, it logs in again through
 * LoginPresenter, whose outcome arrives in onMemberResult or onError. Otherwise it wipes expired
 * user data and opens the guide on first launch or the main screen. The activity stays registered
 * with the bus from onCreate until onDestroy. A denied permission for request code 5 posts
 * "upGrate" itself, so startup continues without the download.
 */
package com.ixvoro.android.yolexi.ui.welcome;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.util.StatusBarUtils;
import com.ixvoro.android.yolexi.util.SystemUtil;
import com.ixvoro.android.yolexi.util.UpgradeManager;
import com.ixvoro.android.yolexi.model.db.MemberBean;
import com.ixvoro.android.yolexi.model.dto.response.MemberResponse;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.guide.GuideActivity;
import com.ixvoro.android.yolexi.ui.login.AuthContract;
import com.ixvoro.android.yolexi.ui.login.LoginActivity;
import com.ixvoro.android.yolexi.ui.login.LoginPresenter;
import com.ixvoro.android.yolexi.ui.main.MainActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WelcomeActivity extends BaseActivity implements AuthContract.LoginView {
    /**
     * Created in initLoginState; login depends on it having been created first.
     */
    private AuthContract.AuthPresenter loginPresenter;
    private UserPrefs userPrefs;
    /**
     * Kept so onRequestPermissionsResult can call startDownload on the same instance that ran
     * checkUpdate.
     */
    private UpgradeManager upgradeManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        StatusBarUtils.tintStatusBar(this, getResources().getColor(R.color.white));
        //注册eventBus
        EventBus.getDefault().register(this);
        userPrefs = UserPrefs.getInstance();
        upgradeManager = new UpgradeManager(this, this);
        // The login flow does not start here; it waits for the "upGrate" event handled below.
        upgradeManager.checkUpdate();
        MobclickAgent.setDebugMode(true);
    }

    //收到 "upGrate" 事件后初始化登录状态
    @Subscribe
    public void onEventMainThread(String event) {
        // Every String posted on the default bus reaches this method, and anything other than
        // "upGrate" is ignored.
        if ("upGrate".equals(event)) {
            initLoginState();
        }
    }

    /**
     * Clears the cached order list and address before any login attempt, then creates the
     * presenter that autoLogin needs.
     */
    private void initLoginState() {
        userPrefs.setOrders(new ArrayList<>());
        userPrefs.setAddress(null);
        loginPresenter = new LoginPresenter(this);
        autoLogin();
    }

    /**
     * Auto-login needs all four conditions: a member, its mobile number, a saved password, and a
     * login not flagged as expired. For example, a saved member and password with the expired flag
     * set go to the else branch, which wipes user data and navigates without any network call.
     */
    private void autoLogin() {
        if (userPrefs.getMember() != null &&
                userPrefs.getMember().mobile != null &&
                userPrefs.getPassword() != null &&
                !userPrefs.isLoginExpired()) {
            // Records the sign-in with the analytics agent under the mobile number before the
            // request is sent.
            MobclickAgent.onProfileSignIn(userPrefs.getMember().mobile);
            // A NetworkErrorException is only printed, and this path starts no navigation itself.
            try {
                login(userPrefs.getMember().mobile, userPrefs.getPassword());
            } catch (NetworkErrorException e) {
                e.printStackTrace();
            }
        } else {
            // Only an expired login wipes stored user data; a missing member or password alone
            // leaves the data untouched.
            if (userPrefs.isLoginExpired()) {
                userPrefs.clearUserData();
            }
            navigateNext();
        }
    }

    /**
     * Sends the phone and password with the app version code and the platform name "android"; the
     * result comes back through onMemberResult or onError.
     */
    public void login(String phone, String password) throws NetworkErrorException {
        loginPresenter.loginWithDigest(phone, password, "" + SystemUtil.getVersionCode(), "android");
    }

    /**
     * On first launch it opens GuideActivity and clears the first-login flag after finishing, so
     * later launches go straight to MainActivity.
     */
    private void navigateNext() {
        if (userPrefs.isFirstLogin()) {
            ActivityManager.newBuilder().setTargetClass(GuideActivity.class).setAnimType(2).start();
            finish();
            userPrefs.setFirstLogin(false);
        } else {
            ActivityManager.newBuilder().setTargetClass(MainActivity.class).setAnimType(2).start();
            finish();
        }
    }

    @Override
    public void onMemberResult(MemberResponse memberResponse) {
        // A failed response still leaves the splash screen through navigateNext instead of opening
        // the login screen.
        if (!memberResponse.isSuccess) {
            navigateNext();
        } else {
            // Copies the response into a new MemberBean and stores it in place of the saved
            // member; the saved password is not changed here.
            MemberBean memberBean = new MemberBean();
            memberBean.code = memberResponse.code;
            memberBean.name = memberResponse.name;
            memberBean.token = memberResponse.token;
            memberBean.mobile = memberResponse.mobile;
            memberBean.aliPayAccountDisplay = memberResponse.alipayAccountDisplay;
            memberBean.defaultAddressBean = memberResponse.defaultAddress;
            memberBean.isPromoter = memberResponse.isPromoter;
            memberBean.shareCode = memberResponse.shareCode;
            UserPrefs.getInstance().setMember(memberBean);
            // Clearing the expired flag lets the autoLogin check pass on the next launch.
            if (userPrefs.isLoginExpired()) {
                userPrefs.setLoginExpired(false);
            }
            ActivityManager.newBuilder().setTargetClass(MainActivity.class).setAnimType(2).start();
            finish();
        }
    }

    @Override
    public void onError(Integer code, String msg) {
        SystemUtil.showToast(msg);
        ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setAnimType(2).start();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus no longer holds a reference to this
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 5 is handled; every other code falls through to default and is
        // ignored.
        switch (requestCode) {
            //判断请求码是否存在
            case 5:
                //如果用户勾选了允许 grantResults为0
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // On grant, the upgrade manager starts its download.
                    upgradeManager.startDownload(this);
                } else {
                    SystemUtil.showToast("已拒绝授权...");
                    // Posting "upGrate" reaches onEventMainThread, so a refusal still moves on to
                    // the login flow without updating.
                    EventBus.getDefault().post("upGrate");
                }
                break;
            default:
                break;
        }
    }
}
