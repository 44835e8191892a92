/*
 * Shows the member page for a signed-in user. The member phone is filled from UserPrefs once the
 * view exists, and again whenever an EventBus "refresh" string arrives. Taps on the rows and the
 * message icon all go through one onClick switch. ButterKnife binds the views in onCreateView, so
 * the fields can be used from onViewCreated on. Tapping the phone text opens a confirm dialog, and
 * confirming dials either at once or after a CALL_PHONE request answered in
 * onRequestPermissionsResult; both paths end in dialPhone. The EventBus subscription lasts from
 * onCreate to onDestroy.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.util.PermissionUtils;
import com.ixvoro.android.yolexi.util.SystemUtil;
import com.ixvoro.android.yolexi.ui.base.BaseFragment;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.my.address.ManagerAddressActivity;
import com.ixvoro.android.yolexi.ui.my.coupon.CouponManagerActivity;
import com.ixvoro.android.yolexi.ui.my.invite.InviteActivity;
import com.ixvoro.android.yolexi.ui.my.more.MoreActivity;
import com.ixvoro.android.yolexi.ui.widget.CustomAlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的
 * 已登录
 */
public class MyInfoLogInFragment extends BaseFragment {

    @BindView(R.id.fragment_my_info_log_in_ivMessage)
    ImageView ivMessage;
    @BindView(R.id.fragment_my_info_log_in_rlAddress)
    RelativeLayout rlAddress;
    @BindView(R.id.fragment_my_info_log_in_rlCoupons)
    RelativeLayout rlCoupons;
    @BindView(R.id.fragment_my_info_log_in_rlInvite)
    RelativeLayout rlInvite;
    @BindView(R.id.fragment_my_info_log_in_rlPromoter)
    RelativeLayout rlPromoter;
    @BindView(R.id.fragment_my_info_log_in_rlFeedback)
    RelativeLayout rlFeedback;
    @BindView(R.id.fragment_my_info_log_in_rlMore)
    RelativeLayout rlMore;
    @BindView(R.id.fragment_my_info_log_in_tvPhone)
    TextView tvPhone;
    /**
     * The member's own number, kept apart from tvPhone, which holds the number this page dials.
     */
    @BindView(R.id.fragment_my_info_log_in_tvMemberPhone)
    TextView memberPhone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. EventBus needs the @Subscribe method below to
        // exist on this class, or register rejects it.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_my_info_log_in, container, false);

        // Binding must finish before the view is returned, because onViewCreated writes
        // memberPhone straight after.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The stored member is read each time the view is built, so a rebuilt view shows the
        // latest saved number.
        memberPhone.setText(UserPrefs.getInstance().getMember().mobile);
    }

    @OnClick({R.id.fragment_my_info_log_in_ivMessage, R.id.fragment_my_info_log_in_rlAddress,
            R.id.fragment_my_info_log_in_rlCoupons, R.id.fragment_my_info_log_in_rlInvite,
            R.id.fragment_my_info_log_in_rlPromoter, R.id.fragment_my_info_log_in_rlFeedback,
            R.id.fragment_my_info_log_in_rlMore, R.id.fragment_my_info_log_in_tvPhone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_my_info_log_in_ivMessage:// 消息
                SystemUtil.showToast("功能即将上线");
                break;
            case R.id.fragment_my_info_log_in_rlCoupons:// 优惠券
                // Flag 1 goes to CouponManagerActivity as an extra. The signed-out page sends the
                // same flag through the login screen instead.
                Bundle bundleCoupon = new Bundle();
                bundleCoupon.putInt("flag", 1);
                ActivityManager.newBuilder().setExtras(bundleCoupon).setTargetClass(CouponManagerActivity.class).start();
                break;
            case R.id.fragment_my_info_log_in_rlInvite:// 邀请好友
                ActivityManager.newBuilder().setTargetClass(InviteActivity.class).start();
                break;
            case R.id.fragment_my_info_log_in_rlAddress:// 地址管理
                // Flag 2 goes to the address screen, matching the value the signed-out page passes
                // on through login.
                Bundle bundleAddress = new Bundle();
                bundleAddress.putInt("flag", 2);
                ActivityManager.newBuilder().setExtras(bundleAddress).setTargetClass(ManagerAddressActivity.class).start();
                break;
            case R.id.fragment_my_info_log_in_rlPromoter:// 推广员
                break;
            case R.id.fragment_my_info_log_in_rlFeedback:// 意见反馈
                break;
            case R.id.fragment_my_info_log_in_rlMore:// 更多
                ActivityManager.newBuilder().setTargetClass(MoreActivity.class).start();
                break;
            case R.id.fragment_my_info_log_in_tvPhone:
                // The dialog shows tvPhone's current text. Its OK handler starts the call flow,
                // and cancel has no listener.
                final CustomAlertDialog alertDialog = new CustomAlertDialog(getActivity());
                alertDialog.show();
                alertDialog
                        .setMessage("" + tvPhone.getText().toString() + "")
                        .setOkButton("", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Request code 2 must match the case in
                                // onRequestPermissionsResult. Only a return of 1 dials here and
                                // closes the dialog. Any other value leaves the dialog open, and a
                                // granted request is dialled from that callback instead.
                                if (1 == PermissionUtils.requestFragmentPermission(MyInfoLogInFragment.this, Manifest.permission.CALL_PHONE,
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
        // Only one permission is requested, so only grantResults[0] is read. For example, {0}
        // dials, while {-1} or an empty array takes the denial branch.
        switch (requestCode) {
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
        // Spaces are stripped before parsing, so "400 800 1234" becomes "4008001234". ACTION_CALL
        // places the call without the dialer asking first, which is why CALL_PHONE is checked
        // before this runs.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("" + tvPhone.getText().toString().replace(" ", "")));
        // Starts the call screen in a new task rather than on top of the fragment's own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    //实现接收事件的回调
    @Subscribe
    public void onEventMainThread(String event) {
        // Every String posted on the default bus reaches this method. Only "refresh" re-reads the
        // member phone, and any other value is ignored.
        if ("refresh".equals(event)) {
            memberPhone.setText(UserPrefs.getInstance().getMember().mobile);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the default bus would keep referencing the destroyed fragment and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
