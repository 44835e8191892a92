/*
 * Drives the More screen and the screens its rows open through AppDriver, with a stub server
 * behind it. The driver is made fresh in start(), so each test begins signed out unless it calls
 * loginAs. The helpers read app.current, so they only work once a launch or a click has put the
 * expected screen in front. Results are checked in three places: on the screen and in its toasts,
 * in the stub server's member record, and in UserPrefs, so a change is checked both remotely and
 * locally.
 */
package com.ixvoro.android.yolexi.ui.my.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixvoro.android.yolexi.AppDriver;
import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.network.UrlConfig;
import com.ixvoro.android.yolexi.ui.main.MainActivity;
import com.ixvoro.android.yolexi.ui.my.more.about.AboutActivity;
import com.ixvoro.android.yolexi.ui.my.more.bindalipay.BindAliPayActivity;
import com.ixvoro.android.yolexi.ui.my.more.modifypwd.ModifyPwdActivity;
import com.ixvoro.android.yolexi.ui.web.YXWebActivity;
import com.ixvoro.android.yolexi.util.SystemUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.Members;

/** More (opened by the My tab's row), About, change password and the Alipay account. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = new AppDriver();
    }

    /**
     * Reaches More the way a user does: start MainActivity, let its loading run, switch to the My
     * tab, then tap its More row. The final check fails the test early if the row opened another
     * screen.
     */
    private void openMore() throws Exception {
        app.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        app.run(10000);
        app.click(R.id.activity_main_my_info_fragment_tab);
        app.click(R.id.fragment_my_info_rlMore);
        assertTrue(app.current instanceof MoreActivity);
    }

    /**
     * Checks that a row opened this screen, and when url is non-null also checks the "url" extra
     * it was started with. It then goes back, so the next row is tapped on More again. A null url
     * skips only the extra check; the class check still runs.
     */
    private void open(Class<?> screen, String url) throws Exception {
        assertEquals(screen, app.current.getClass());
        if (url != null) {
            assertEquals(url, app.current.getIntent().getStringExtra("url"));
        }
        app.back();
    }

    /**
     * Each field is a ViewGroup whose first child is the EditText. Masking with
     * TYPE_MASK_VARIATION drops the class and flag bits: TYPE_CLASS_TEXT |
     * TYPE_TEXT_VARIATION_PASSWORD masks to TYPE_TEXT_VARIATION_PASSWORD alone, so it can be
     * compared directly with the variation constants.
     */
    private int variation(int field) {
        return ((EditText) ((ViewGroup) app.current.findViewById(field)).getChildAt(0)).getInputType() & InputType.TYPE_MASK_VARIATION;
    }

    private MenuItem save(int toolbar) {
        return ((Toolbar) app.current.findViewById(toolbar)).getMenu().findItem(R.id.menu_save);
    }

    /**
     * Fires the save item through the toolbar's menu, not through a view click, and then runs the
     * driver so the request and its toast can complete.
     */
    private void press(int toolbar) throws Exception {
        ((Toolbar) app.current.findViewById(toolbar)).getMenu().performIdentifierAction(R.id.menu_save, 0);
        app.run(10000);
    }

    @Test
    public void rowsShareAndLogOut() throws Exception {
        app.loginAs("13800138000");
        openMore();
        app.click(R.id.activity_more_rlProblem);
        open(YXWebActivity.class, UrlConfig.getQaUrl());
        app.click(R.id.activity_more_rlRange);
        open(YXWebActivity.class, UrlConfig.getWechatArticleUrl());
        app.click(R.id.activity_more_rlAbout);
        open(AboutActivity.class, null);
        app.click(R.id.activity_more_rlModifyPwd);
        open(ModifyPwdActivity.class, null);
        app.click(R.id.activity_more_rlBindZhiFuBao);
        open(BindAliPayActivity.class, null);

        // The share dialog must be showing after the tap. Picking the session target must close it
        // and leave the user on More, not on another screen.
        app.click(R.id.activity_more_rlRecommend);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        app.click(R.id.dialog_share_tvSession);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(app.current instanceof MoreActivity);

        // Logging out is checked on both sides: the server clears the member's token, UserPrefs
        // drops the member and the stored password, and the My tab shows its login button again.
        app.click(R.id.activity_more_btnLoginOut);
        app.click(R.id.dialog_custom_alert_btnOK);
        assertEquals("已退出登录", app.toast());
        assertNull(app.server.members.byMobile.get("13800138000").token);
        assertNull(UserPrefs.getInstance().getMember());
        assertNull(UserPrefs.getInstance().getPassword());
        assertTrue(app.current instanceof MainActivity);
        assertTrue(app.current.findViewById(R.id.fragment_my_info_btn_login).isShown());
    }

    @Test
    public void loggedOutMoreHidesTheMemberRows() throws Exception {
        // Without loginAs, the rows that need a member (change password, Alipay, log out) are not
        // shown, while About still is.
        openMore();
        assertFalse(app.current.findViewById(R.id.activity_more_rlModifyPwd).isShown());
        assertFalse(app.current.findViewById(R.id.activity_more_rlBindZhiFuBao).isShown());
        assertFalse(app.current.findViewById(R.id.activity_more_btnLoginOut).isShown());
        assertTrue(app.current.findViewById(R.id.activity_more_rlAbout).isShown());
    }

    @Test
    public void aboutShowsVersionAndAgreement() throws Exception {
        app.launch(AboutActivity.class, new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));
        // The title joins a fixed name with SystemUtil.getVersionName(), so the test follows
        // whatever version the build reports.
        assertTrue(app.texts().contains("洁衣坊" + SystemUtil.getVersionName()));
        app.click(R.id.activity_about_tvAcceptance);
        open(YXWebActivity.class, UrlConfig.getUserAgreementUrl());
    }

    @Test
    public void passwordIsChanged() throws Exception {
        String token = app.loginAs("13800138000").token;
        app.launch(ModifyPwdActivity.class, new Intent(RuntimeEnvironment.getApplication(), ModifyPwdActivity.class));
        app.run(2000);
        int toolbar = R.id.activity_modify_pwd_toolbar;
        // Save stays disabled with only the old password typed. It turns on once the new one has
        // text, even a too-short one like "12345", which is refused only when pressed.
        app.type(R.id.activity_modify_pwd_etOldPwd, "654321");
        assertFalse(save(toolbar).isEnabled());
        app.type(R.id.activity_modify_pwd_etNewPwd, "12345");
        assertTrue(save(toolbar).isEnabled());
        press(toolbar);
        assertEquals(app.current.getString(R.string.activity_login_new_password_invalid_text), app.toast());

        app.type(R.id.activity_modify_pwd_etNewPwd, "secret99");
        // One checkbox switches both fields between the visible-password and password variations.
        // The second tap turns them back.
        app.click(R.id.activity_modify_pwd_cbShowPwd);
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, variation(R.id.activity_modify_pwd_etOldPwd));
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, variation(R.id.activity_modify_pwd_etNewPwd));
        app.click(R.id.activity_modify_pwd_cbShowPwd);
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, variation(R.id.activity_modify_pwd_etNewPwd));
        // The old password here is wrong, so the request fails and the stub still holds the digest
        // of "123456".
        press(toolbar);
        assertEquals("原密码错误", app.toast());
        assertEquals(Members.digest("123456"), app.server.members.byMobile.get("13800138000").passwordDigest);

        // With the right old password the change succeeds. The server gets the new digest and a
        // new token, that token is also saved locally, and the screen finishes itself.
        app.type(R.id.activity_modify_pwd_etOldPwd, "123456");
        press(toolbar);
        assertEquals("修改密码成功", app.toast());
        Members.Member member = app.server.members.byMobile.get("13800138000");
        assertEquals(Members.digest("secret99"), member.passwordDigest);
        assertNotEquals(token, member.token);
        assertEquals(member.token, UserPrefs.getInstance().getMember().token);
        assertTrue(app.current.isFinishing());
    }

    @Test
    public void alipayAccountIsBoundAndChanged() throws Exception {
        app.loginAs("13800138000");
        app.launch(BindAliPayActivity.class, new Intent(RuntimeEnvironment.getApplication(), BindAliPayActivity.class));
        app.run(2000);
        int toolbar = R.id.activity_bind_alipay_toolbar;
        // The save item reads 确定 while no account is bound. Binding changes it to 换绑 and locks the
        // name field.
        assertEquals("确定", save(toolbar).getTitle());
        // Validation order: the one-character name is refused before the account is looked at.
        // Then an email without a top-level domain is refused. Then a phone-style account is
        // accepted.
        app.type(R.id.activity_bind_alipay_etName, "张");
        app.type(R.id.activity_bind_alipay_etAliAccount, "13912345678");
        press(toolbar);
        assertEquals("姓名不能少于2个字哦~", app.toast());
        app.type(R.id.activity_bind_alipay_etName, "张三");
        app.type(R.id.activity_bind_alipay_etAliAccount, "zhangsan@example");
        press(toolbar);
        assertEquals("支付宝账号格式不对哦~", app.toast());

        app.type(R.id.activity_bind_alipay_etAliAccount, "19912345678");
        press(toolbar);
        assertEquals("19912345678", app.server.members.byMobile.get("13800138000").alipayAccount);
        // The server keeps the full account, while the local member holds the masked form for
        // display: "19912345678" becomes "199****5678", keeping the first three and the last four
        // digits.
        assertEquals("199****5678", UserPrefs.getInstance().getMember().aliPayAccountDisplay);
        assertEquals("换绑", save(toolbar).getTitle());
        assertFalse(app.current.findViewById(R.id.activity_bind_alipay_etName).isEnabled());

        // the next visit shows the bound account; 换绑 opens it for a new one
        app.launch(BindAliPayActivity.class, new Intent(RuntimeEnvironment.getApplication(), BindAliPayActivity.class));
        app.run(5000);
        assertTrue(app.texts().contains("张三"));
        assertTrue(app.texts().contains("199****5678"));
        // Pressing 换绑 on a bound account clears the form and turns the item back to 确定.
        press(toolbar);
        assertEquals("确定", save(toolbar).getTitle());
        assertFalse(app.texts().contains("张三"));
    }
}
