/*
 * Exercises the promoter screens against the stub server through AppDriver, using three kinds of
 * stub member: one not yet a promoter (13900139001), one who stays unregistered (13800138000), and
 * a registered promoter (13900139000). Each test signs in and opens the promoter home directly
 * with openPromoterHome. Most tests close the notice dialog with closeNotice before tapping
 * anything; the promoter's home opens that notice only from its detail view. Toasts are read with
 * ShadowToast here, not through the driver.
 */
package com.ixvoro.android.yolexi.ui.my.promoter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixvoro.android.yolexi.AppDriver;
import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.network.UrlConfig;
import com.ixvoro.android.yolexi.ui.login.LoginActivity;
import com.ixvoro.android.yolexi.ui.my.invite.InviteActivity;
import com.ixvoro.android.yolexi.ui.web.YXWebActivity;
import com.ixvoro.android.yolexi.ui.widget.CancelableEditText;
import com.ixvoro.android.yolexi.ui.widget.PromoterNoticeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import stub.Members;

/** The promoter screens as the My tab's promoter row opens them, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class PromoterTest {

    /**
     * Made anew before each test in start(), so no screen, dialog or login carries over between
     * tests.
     */
    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = new AppDriver();
    }

    /** Signs the member in and opens the promoter home as the My tab's promoter row does. */
    private void openPromoterHome(String mobile) throws Exception {
        app.loginAs(mobile);
        app.launch(PromoterActivity.class, new Intent(RuntimeEnvironment.getApplication(), PromoterActivity.class));
        app.run(10000);
    }

    /**
     * CancelableEditText's getEditText and setEditText read and write the wrapped text as a
     * String, which is how the tests fill and check these fields.
     */
    private CancelableEditText field(int id) {
        return (CancelableEditText) app.current.findViewById(id);
    }

    private void assertToast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Scans every shown dialog and keeps the last PromoterNoticeDialog in that order. A notice
     * must have been shown first, or the isShowing call has nothing to act on. After its close
     * button, the driver runs so the screen underneath can settle.
     */
    private void closeNotice() throws Exception {
        Dialog notice = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            notice = dialog instanceof PromoterNoticeDialog ? dialog : notice;
        }
        assertTrue(notice.isShowing());
        notice.findViewById(R.id.close).performClick();
        assertFalse(notice.isShowing());
        app.run(1000);
    }

    /**
     * Compares only this view's own visibility, not isShown, so a parent's visibility does not
     * affect the result.
     */
    private boolean shown(int id) {
        return app.current.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void assertShows(String... texts) {
        // Passes the whole text list as the failure message, so a missing text can be found in the
        // report.
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList(texts)));
    }

    @Test
    public void memberRegistersAndSeesAnEmptyAccount() throws Exception {
        openPromoterHome("13900139001");
        closeNotice();
        // Name and account are prefilled from the member's data. The account is then replaced with
        // a phone number before the agreement box is ticked and the form is sent.
        assertEquals("王小二", field(R.id.activity_promoter_name_edit_text).getEditText());
        assertEquals("wangxiaoer@example.com", field(R.id.activity_promoter_account_edit_text).getEditText());
        field(R.id.activity_promoter_account_edit_text).setEditText("19900139001");
        ((CheckBox) app.current.findViewById(R.id.activity_promoter_checkbox)).setChecked(true);
        app.click(R.id.activity_promoter_sure_button);
        assertToast("申请成功");
        Members.Member member = app.server.members.byMobile.get("13900139001");
        assertTrue(member.isPromoter);
        assertEquals("19900139001", member.alipayAccount);
        // After registering, the same screen becomes the account view with a 0.0 balance and the
        // new account.
        assertShows("推广员账户", "0.0", "19900139001");

        // With nothing to withdraw, the button only shows a toast and stays on the promoter
        // screen. The three record screens that follow each show their empty state.
        app.click(R.id.activity_promoter_btn_withdrawals);
        assertToast("当前无现金提现");
        assertTrue(app.current instanceof PromoterActivity);
        app.click(R.id.activity_promoter_info_invite);
        assertTrue(app.current instanceof PromoterInvitationActivity);
        assertTrue(shown(R.id.view_no_message));
        assertFalse(shown(R.id.activity_invite_full));
        app.back();
        app.click(R.id.activity_promoter_info_record);
        assertTrue(shown(R.id.view_no_message));
        assertFalse(shown(R.id.activity_reward_record));
        app.back();
        app.click(R.id.activity_promoter_info_withdrawals);
        assertTrue(app.current instanceof PresentRecordActivity);
        assertTrue(shown(R.id.activity_present_record_empty));
    }

    @Test
    public void registerChecksInTheCodesOrderAndOpensTheAgreement() throws Exception {
        openPromoterHome("13800138000");
        closeNotice();
        // Each row is name, account, agreement flag (any non-empty value ticks the box) and the
        // expected toast. Every row but the last passes the checks before it, so the rows fix the
        // order: name missing, name too short (" 李 " counts as one character), account blank,
        // agreement unticked, then account format.
        String[][] steps = {
                {"", "", "", "阁下您的姓名好像忘了填写了"},
                {" 李 ", "", "", "姓名不能少于2个字哦~"},
                {"李四", " ", "", "阁下您的账户好像忘了填写了"},
                {"李四", "lisi@example.com", "", "阁下您必须同意协议"},
                {"李四", "lisi@example", "checked", "支付宝账号格式不对哦~"},
                {"李四", "12900000000", "checked", "支付宝账号格式不对哦~"},
        };
        for (String[] step : steps) {
            field(R.id.activity_promoter_name_edit_text).setEditText(step[0]);
            field(R.id.activity_promoter_account_edit_text).setEditText(step[1]);
            ((CheckBox) app.current.findViewById(R.id.activity_promoter_checkbox)).setChecked(!step[2].isEmpty());
            app.click(R.id.activity_promoter_sure_button);
            assertToast(step[3]);
        }
        // No step registered the member on the server.
        assertFalse(app.server.members.byMobile.get("13800138000").isPromoter);

        app.click(R.id.promoter_tvDetail);
        assertTrue(app.current instanceof YXWebActivity);
        assertEquals(UrlConfig.getPromoterAgreementUrl(), app.current.getIntent().getStringExtra("url"));
    }

    @Test
    public void promoterSeesBalanceInviteesRewardsAndWithdrawals() throws Exception {
        openPromoterHome("13900139000");
        // The promoter's home shows the 18.8 balance and the masked mobile without the notice. The
        // notice appears only after the detail view is tapped.
        assertShows("18.8", "139****9000");
        app.click(R.id.detail_view);
        closeNotice();

        app.click(R.id.activity_promoter_info_invite);
        assertShows("2人", "137****7002", "2017-03-05", "137****7001", "2017-02-10");
        app.click(R.id.go_invite_btn);
        assertTrue(app.current instanceof InviteActivity);
        app.back();
        // Two backs: one leaves InviteActivity, one leaves the invitees list, so the next row is
        // tapped on the promoter home.
        app.back();

        app.click(R.id.activity_promoter_info_record);
        assertTrue(app.current instanceof RewardRecordActivity);
        assertShows("￥28.8", "2017-03-01 12:30", "+8.8", "2017-02-12 18:00", "+20.0");
        app.back();

        app.click(R.id.activity_promoter_info_withdrawals);
        assertTrue(app.current instanceof PresentRecordActivity);
        assertShows("2017-03-02 09:15", "提现成功", "-10.00", "余额：18.80");
    }

    @Test
    public void refusedLoginOpensTheLoginScreenToComeBack() throws Exception {
        app.loginAs("13900139000");
        // signed in again on another phone: the token this app holds is no longer valid
        app.server.members.signIn(app.server.members.byMobile.get("13900139000"));
        app.launch(PromoterActivity.class, new Intent(RuntimeEnvironment.getApplication(), PromoterActivity.class));
        app.run(10000);
        assertTrue(app.current instanceof LoginActivity);
        assertEquals(PromoterActivity.class.getName(), app.current.getIntent().getStringExtra("startActivity"));
    }

    @Test
    public void withdrawalChecksTheAmountAndTheSmsCode() throws Exception {
        openPromoterHome("13900139000");
        app.click(R.id.activity_promoter_btn_withdrawals);
        assertTrue(app.current instanceof WithdrawalsActivity);
        assertShows("18.8元", "139****9000");
        // Each pair is typed amount and expected toast. "" and "." both count as no amount, 18.9
        // is above the 18.8 balance, and 4.9 is below the minimum of 5.
        String[][] amounts = {{"", "必须输入提取金额哦~"}, {".", "必须输入提取金额哦~"}, {"18.9", "您提取的金额大于您拥有的金额，请重试哦~"},
                {"4.9", "每次提现必须大于5元哦~"}};
        for (String[] amount : amounts) {
            field(R.id.activity_login_edit_text).setEditText(amount[0]);
            app.click(R.id.activity_withdrawals_sure_btn);
            assertToast(amount[1]);
        }
        // The all-amount button fills in the whole balance, 18.8.
        app.click(R.id.all_count_btn);
        assertEquals("18.8", field(R.id.activity_login_edit_text).getEditText());
        field(R.id.activity_login_edit_text).setEditText("10");
        app.click(R.id.activity_withdrawals_sure_btn);

        assertTrue(app.current instanceof PromoterCheckActivity);
        assertShows("验证码将发送到您的手机139****9000");
        app.click(R.id.activity_promoter_btnSmsCode);
        assertToast("发送成功");
        // Once the code is sent, the button is disabled and shows a countdown ending in 秒.
        TextView smsButton = app.current.findViewById(R.id.activity_promoter_btnSmsCode);
        assertFalse(smsButton.isEnabled());
        assertTrue(smsButton.getText().toString().endsWith("秒"));
        String code = app.server.members.smsCode("13900139000", "4");
        // Swaps the code's first digit for another one, 9 for 0 and anything else for 9, so the
        // typed code always differs from the real one. For example, 4821 becomes 9821 and 9134
        // becomes 0134.
        field(R.id.activity_promoter_etSmsCode).setEditText(code.charAt(0) == '9' ? "0" + code.substring(1) : "9" + code.substring(1));
        app.click(R.id.activity_withdrawals_sure_btn);
        assertToast("验证码错误");
        assertTrue(app.current instanceof PromoterCheckActivity);
        field(R.id.activity_promoter_etSmsCode).setEditText(code);
        app.click(R.id.activity_withdrawals_sure_btn);

        assertTrue(app.current instanceof WithdrawalsSuccessActivity);
        assertShows("¥10.0", "139****9000");
        app.click(R.id.act_withdrawals_suc_btn);
        assertTrue(app.current instanceof PromoterActivity);
        // 18.8 minus the 10 withdrawn leaves 8.8 on the home screen. The newest withdrawal record
        // shows as pending, with the amount, the balance after it, and the pending color.
        assertShows("8.8");
        app.click(R.id.activity_promoter_info_withdrawals);
        List<String> texts = app.texts();
        int pending = texts.indexOf("提现-审核中");
        assertEquals(Arrays.asList("提现-审核中", "-10.00"), texts.subList(pending, pending + 2));
        assertEquals("余额：8.80", texts.get(pending + 3));
        assertEquals(app.current.getResources().getColor(R.color.COLOR_ff8b823),
                ((TextView) app.current.findViewById(R.id.reward_state_tv)).getCurrentTextColor());
    }
}
