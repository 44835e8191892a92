/*
 * Shows the member page for a signed-out user. The login button and five rows start LoginActivity.
 * The coupon, invite and address rows also pass the target screen's class name under
 * "startActivity", and coupon and address add their flag. The More row opens MoreActivity
 * directly. ButterKnife binds three fields and eight click targets in onCreateView. Tapping the
 * phone text runs the same confirm-and-dial flow as the signed-in page: a CALL_PHONE request with
 * code 2, then a call either at once or from onRequestPermissionsResult, with both ending in
 * dialPhone. Unlike the signed-in page, this one keeps no EventBus subscription.
 */
package com.ixvoro.android.yolexi.ui.my;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.androidlibs.common.util.ClassNames;
import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.util.PermissionUtils;
import com.ixvoro.android.yolexi.util.SystemUtil;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;
import com.ixvoro.android.yolexi.ui.base.BaseFragment;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.login.LoginActivity;
import com.ixvoro.android.yolexi.ui.my.address.ManagerAddressActivity;
import com.ixvoro.android.yolexi.ui.my.coupon.CouponManagerActivity;
import com.ixvoro.android.yolexi.ui.my.invite.InviteActivity;
import com.ixvoro.android.yolexi.ui.my.more.MoreActivity;
import com.ixvoro.android.yolexi.ui.widget.CustomAlertDialog;

/**
 * 我的
 * 未登录
 */
public class MyInfoLogOutFragment extends BaseFragment {

    @BindView(R.id.fragment_my_info_log_out_btn_login)
    Button btnLogin;
    @BindView(R.id.fragment_my_info_log_out_rlMore)
    RelativeLayout rlMore;
    @BindView(R.id.fragment_my_info_log_out_tvPhone)
    TextView tvPhone;

    /**
     * Scratch extras. Each click that needs extras sets a fresh Bundle here before starting the
     * login screen, so no values carry over between clicks.
     */
    private Bundle bundle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_my_info_log_out, container, false);

        // Five of the clickable rows have no field. Binding still attaches their clicks, so the
        // @OnClick list, not the fields, decides what can be tapped.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick({R.id.fragment_my_info_log_out_btn_login, R.id.fragment_my_info_log_out_rlCoupons,
            R.id.fragment_my_info_log_out_rlInvite, R.id.fragment_my_info_log_out_rlAddress,
            R.id.fragment_my_info_log_out_rlPromoter, R.id.fragment_my_info_log_out_rlSuggestion,
            R.id.fragment_my_info_log_out_rlMore, R.id.fragment_my_info_log_out_tvPhone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_my_info_log_out_btn_login:// 登录
                ActivityManager.newBuilder().setTargetClass(LoginActivity.class).start();
                break;
            case R.id.fragment_my_info_log_out_rlCoupons:// 优惠券
                bundle = new Bundle();
                // ClassNames.nameOf turns the target class into a string. It is sent with the same
                // flag 1 that the signed-in page passes straight to CouponManagerActivity.
                bundle.putString("startActivity", ClassNames.nameOf(CouponManagerActivity.class));
                bundle.putInt("flag", 1);
                ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setExtras(bundle).start();
                // Reads the last entry of ActivityManager's activity list right after starting
                // login, and hands its class to ClassNames.setClassName. Only the coupon row does
                // this.
                BaseActivity activity = ActivityManager.getInstance().getActivities().getLast();
                ClassNames.setClassName("", activity.getClass());
                break;
            case R.id.fragment_my_info_log_out_rlInvite:// 邀请好友
                bundle = new Bundle();
                // The invite screen takes no flag, so only its class name is passed.
                bundle.putString("startActivity", ClassNames.nameOf(InviteActivity.class));
                ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setExtras(bundle).start();
                break;
            case R.id.fragment_my_info_log_out_rlAddress:// 地址管理
                bundle = new Bundle();
                bundle.putString("startActivity", ClassNames.nameOf(ManagerAddressActivity.class));
                // The address flag 2 travels alongside the target name, as the signed-in page
                // sends it directly.
                bundle.putInt("flag", 2);
                ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setExtras(bundle).start();
                break;
            case R.id.fragment_my_info_log_out_rlPromoter:// 推广员
                // The promoter and feedback rows open login with no extras, so no target screen
                // goes with them.
                ActivityManager.newBuilder().setTargetClass(LoginActivity.class).start();
                break;
            case R.id.fragment_my_info_log_out_rlSuggestion:// 意见反馈
                ActivityManager.newBuilder().setTargetClass(LoginActivity.class).start();
                break;
            case R.id.fragment_my_info_log_out_rlMore:// 更多
                // More is reachable without signing in and opens directly, the same as on the
                // signed-in page.
                ActivityManager.newBuilder().setTargetClass(MoreActivity.class).start();
                break;
            case R.id.fragment_my_info_log_out_tvPhone:
                final CustomAlertDialog alertDialog = new CustomAlertDialog(getActivity());
                alertDialog.show();
                alertDialog
                        .setMessage("" + tvPhone.getText().toString() + "")
                        .setOkButton("", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                // Request code 2 pairs with the case in
                                // onRequestPermissionsResult. A return of 1 dials at once, and any
                                // other value leaves the call to that callback.
                                if (1 == PermissionUtils.requestFragmentPermission(MyInfoLogOutFragment.this, Manifest.permission.CALL_PHONE,
                                        2, "该操作需要获取权限...")) {
                                    dialPhone();
                                    alertDialog.dismiss();
                                }
                            }
                        })
                        .setCancelButton("", null);

                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only one permission is requested, so grantResults[0] decides. For example, {0}
            // dials, while {-1} or an empty array goes to the denial branch.
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 用户允许改权限，0 表示允许，-1 表示拒绝。(PERMISSION_GRANTED = 0 , PERMISSION_DENIED = -1)
                    // 申请成功，拨打电话
                    dialPhone();
                } else {
                    // 用户拒绝申请
                    SystemUtil.showToast("");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 直接拨打电话
     */
    private void dialPhone() {
        // Spaces are stripped, so "400 800 1234" is parsed as "4008001234". ACTION_CALL dials with
        // no further prompt, which is why CALL_PHONE is checked before this runs.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("" + tvPhone.getText().toString().replace(" ", "")));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
