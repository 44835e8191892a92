/*
 * Checks the My tab of MainActivity and the screens its rows open. Each test starts with a fresh
 * AppDriver. Some tests log in through loginAs before opening a screen, so the tab renders in its
 * logged-in state. Results are read from app.current, from toasts, from the stub server's stores
 * (members, messages, account feedback), and from app.outside for intents sent outside the app.
 * openMyTab repeats the launch, run and tab-click sequence that the sign-in tests use.
 */
package com.ixvoro.android.yolexi.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.ixvoro.android.yolexi.AppDriver;
import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.model.db.MemberBean;
import com.ixvoro.android.yolexi.ui.login.LoginActivity;
import com.ixvoro.android.yolexi.ui.main.MainActivity;
import com.ixvoro.android.yolexi.ui.my.address.ManagerAddressActivity;
import com.ixvoro.android.yolexi.ui.my.coupon.CouponManagerActivity;
import com.ixvoro.android.yolexi.ui.my.feedback.FeedbackActivity;
import com.ixvoro.android.yolexi.ui.my.invite.InviteActivity;
import com.ixvoro.android.yolexi.ui.my.message.MessageListActivity;
import com.ixvoro.android.yolexi.ui.my.more.MoreActivity;
import com.ixvoro.android.yolexi.ui.my.promoter.PromoterActivity;
import com.ixvoro.android.yolexi.ui.my.recharge.RechargeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The My tab of MainActivity, and the invite and feedback screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    private AppDriver app;

    @Before
    public void start() throws Exception {
        // No login happens here. Each test decides whether it starts signed out or calls loginAs
        // first.
        app = new AppDriver();
    }

    private void openMyTab() throws Exception {
        app.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        app.run(10000);
        app.click(R.id.activity_main_my_info_fragment_tab);
    }

    /**
     * isShown is false if the view or any of its ancestors is hidden, not only the view itself.
     */
    private boolean shown(int id) {
        return app.current.findViewById(id).isShown();
    }

    /**
     * Signed out, tapping a row goes through LoginActivity first. The target class name travels in
     * the "startActivity" extra, and after login the user lands on that target with flag 1 instead
     * of returning to the tab. Going back then shows the tab in its signed-in state.
     */
    @Test
    public void loggedOutRowLogsInThenOpensTheRow() throws Exception {
        openMyTab();
        assertTrue(shown(R.id.fragment_my_info_btn_login));
        app.click(R.id.fragment_my_info_rlCoupons);
        assertTrue(app.current instanceof LoginActivity);
        assertEquals(CouponManagerActivity.class.getName(), app.current.getIntent().getStringExtra("startActivity"));

        app.type(R.id.activity_login_edit_text, "13800138000");
        app.click(R.id.activity_login_edit_button);
        app.type(R.id.activity_password_edit_text, "123456");
        app.click(R.id.activity_password_btnLogin);
        assertTrue(app.current instanceof CouponManagerActivity);
        assertEquals(1, app.current.getIntent().getIntExtra("flag", 0));
        app.back();
        assertTrue(app.current instanceof MainActivity);
        assertTrue(shown(R.id.fragment_my_info_tvMemberPhone));
        assertTrue(app.texts().contains("13800138000"));
    }

    @Test
    public void loggedInShowsMemberAndOpensEachRow() throws Exception {
        // The message is added before the tab opens, so the unread dot shows on the first load.
        // The balance is read from the server's member and shown with a 元 suffix.
        MemberBean member = app.loginAs("13900139000");
        app.server.messages.add(member.code, "优惠券到账", "您获得一张优惠券", 0);
        openMyTab();
        assertTrue(app.texts().contains("13900139000"));
        assertFalse(shown(R.id.fragment_my_info_btn_login));
        assertTrue(shown(R.id.fragment_my_info_view_message_point));
        assertTrue(app.texts().contains(app.server.members.byMobile.get("13900139000").balance + "元"));
        assertTrue(app.texts().contains("18.8元"));

        // rows and screens are parallel arrays: the row at index i must open screens[i]. The class
        // is compared exactly, so a subclass would fail. Going back after each row returns to the
        // tab before the next click.
        int[] rows = {R.id.fragment_my_info_tvMessage, R.id.fragment_my_info_rlBalance, R.id.fragment_my_info_rlPromoter,
                R.id.fragment_my_info_rlInvite, R.id.fragment_my_info_rlCoupons, R.id.fragment_my_info_rlAddress,
                R.id.fragment_my_info_rlFeedback, R.id.fragment_my_info_rlMore};
        Class<?>[] screens = {MessageListActivity.class, RechargeActivity.class, PromoterActivity.class,
                InviteActivity.class, CouponManagerActivity.class, ManagerAddressActivity.class,
                FeedbackActivity.class, MoreActivity.class};
        for (int i = 0; i < rows.length; i++) {
            app.click(rows[i]);
            assertEquals(screens[i], app.current.getClass());
            app.back();
        }
    }

    @Test
    public void phoneRowAsksForThePermissionAndDials() throws Exception {
        openMyTab();
        app.click(R.id.fragment_my_info_rlPhone);
        app.click(R.id.dialog_custom_alert_btnOK);
        // Confirming the call dialog without CALL_PHONE granted sends nothing out of the app.
        assertTrue(app.outside.isEmpty());

        app.click(R.id.fragment_my_info_rlPhone);
        // The OK button of the latest dialog is clicked through ShadowDialog rather than through
        // the driver.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_custom_alert_btnOK).performClick();
        // the user allows the call in the system's dialog
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // After the permission is granted, running the loop lets the pending call go out. The call
        // intent is the first recorded outside intent.
        app.run(5000);
        assertEquals(Intent.ACTION_CALL, app.outside.get(0).getAction());
        assertEquals("tel:4000000000", app.outside.get(0).getDataString());
    }

    @Test
    public void feedbackIsSent() throws Exception {
        app.loginAs("13800138000");
        app.launch(FeedbackActivity.class, new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class));
        app.click(R.id.activity_feedback_btnSend);
        // An empty message is refused with the 1-300 text toast.
        assertEquals("请输入1-300个文字", app.toast());
        // new char[301] is all '\0', and the replace turns it into 301 copies of one character,
        // one more than the limit.
        app.type(R.id.activity_feedback_etFeedback, new String(new char[301]).replace('\0', '洗'));
        app.click(R.id.activity_feedback_btnSend);
        assertEquals("请输入1-300个文字", app.toast());
        // Neither refusal reaches the server.
        assertTrue(app.server.account.feedback.isEmpty());

        app.type(R.id.activity_feedback_etFeedback, " 衣服洗得很干净 ");
        app.click(R.id.activity_feedback_btnSend);
        assertEquals("反馈成功", app.toast());
        // The sent text clears the field. The server receives the member's mobile and the text
        // with its surrounding spaces trimmed.
        assertEquals("", ((EditText) app.current.findViewById(R.id.activity_feedback_etFeedback)).getText().toString());
        assertEquals("13800138000", app.server.account.feedback.get(0)[0]);
        assertEquals("衣服洗得很干净", app.server.account.feedback.get(0)[1]);
    }

    @Test
    public void inviteShowsTheCodeCopiesItAndSharesToWeChat() throws Exception {
        MemberBean member = app.loginAs("13800138000");
        app.launch(InviteActivity.class, new Intent(RuntimeEnvironment.getApplication(), InviteActivity.class));
        app.run(5000);
        assertTrue(app.texts().contains(member.shareCode));
        ImageView qr = (ImageView) app.current.findViewById(R.id.activity_invite_ivQRCode);
        // Polls in 100 ms steps, at most 50 times, until the QR image holds a TransitionDrawable.
        // Its second layer must be the GlideDrawable that was loaded.
        for (int i = 0; i < 50 && !(qr.getDrawable() instanceof TransitionDrawable); i++) {
            app.run(100);
        }
        assertTrue(((TransitionDrawable) qr.getDrawable()).getDrawable(1) instanceof GlideDrawable);

        app.click(R.id.activity_invite_tvCopyCode);
        assertEquals("复制成功", app.toast());
        ClipboardManager clipboard = (ClipboardManager) app.current.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the share code on the system clipboard as the first item of the
        // primary clip.
        assertEquals(member.shareCode, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        app.click(R.id.activity_invite_btnInvite);
        app.click(R.id.dialog_share_tvSession);
        // The WeChat share option gives the not-detected toast in this environment.
        assertEquals("未检测到微信", app.toast());

        // opened signed out, shared once signed in
        UserPrefs.getInstance().clearUserData();
        app.launch(InviteActivity.class, new Intent(RuntimeEnvironment.getApplication(), InviteActivity.class));
        app.run(5000);
        app.loginAs("13800138000");
        app.click(R.id.activity_invite_btnInvite);
        app.click(R.id.dialog_share_tvSession);
        assertEquals("未检测到微信", app.toast());
    }
}
