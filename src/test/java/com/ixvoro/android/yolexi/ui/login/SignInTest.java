/*
 * Drives the sign-in flows that start from the My tab's login button, which openLogin reaches
 * before each test by launching MainActivity and letting it run. Each test types and clicks
 * through AppDriver and then checks three things: the screen in app.current, the text of
 * app.toast(), and the stub server's member store. The mobile number decides the route. A number
 * the server holds leads to PasswordActivity, and one it lacks leads to RegisterActivity. A
 * finished login, registration or reset is also checked in UserPrefs, whose stored member must
 * carry the server's token.
 */
package com.ixvoro.android.yolexi.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvoro.android.yolexi.AppDriver;
import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.network.UrlConfig;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.main.MainActivity;
import com.ixvoro.android.yolexi.ui.web.YXWebActivity;
import com.ixvoro.android.yolexi.util.StringUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stub.Members;

/** Log in, register and reset the password, from the My tab's login button. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Replaced in openLogin before every test, so no screen or toast state carries from one test
     * to the next.
     */
    private AppDriver app;

    @Before
    public void openLogin() throws Exception {
        app = new AppDriver();
        app.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Lets MainActivity's startup work settle before the tab is clicked. The login button
        // exists only once the My tab fragment is shown, so the two clicks must come in this
        // order.
        app.run(10000);
        app.click(R.id.activity_main_my_info_fragment_tab);
        app.click(R.id.fragment_my_info_btn_login);
    }

    /**
     * The mobile button either moves to the next screen or raises a toast, depending on the number
     * typed.
     */
    private void enterMobile(String mobile) throws Exception {
        app.type(R.id.activity_login_edit_text, mobile);
        app.click(R.id.activity_login_edit_button);
    }

    /**
     * The id names a container whose first child is the real EditText. Only the variation bits are
     * compared, so the class bits don't matter. For example, TYPE_CLASS_TEXT |
     * TYPE_TEXT_VARIATION_PASSWORD is 0x81, and masking it with 0xff0 leaves 0x80, which counts as
     * masked.
     */
    private boolean masked(int id) {
        EditText field = (EditText) ((ViewGroup) app.current.findViewById(id)).getChildAt(0);
        return (field.getInputType() & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PASSWORD;
    }

    @Test
    public void phoneChecksThenPasswordLogin() throws Exception {
        // Blank spaces give the empty-number toast rather than the format toast. An 11-digit
        // number can still fail the format check. Only the third number moves on to the password
        // screen.
        enterMobile("  ");
        assertEquals(app.current.getString(R.string.activity_login_phone_number_empty_text), app.toast());
        enterMobile("12800138000");
        assertEquals(app.current.getString(R.string.activity_login_check_phone_number_text), app.toast());
        enterMobile("13800138000");
        assertTrue(app.current instanceof PasswordActivity);

        // Five characters keep the login button disabled. The field starts masked, and the eye
        // toggles it to plain text.
        app.type(R.id.activity_password_edit_text, "12345");
        assertFalse(app.current.findViewById(R.id.activity_password_btnLogin).isEnabled());
        assertTrue(masked(R.id.activity_password_edit_text));
        app.click(R.id.activity_password_ivEye);
        assertFalse(masked(R.id.activity_password_edit_text));

        // A wrong password shows the server's error text and leaves the user on the password
        // screen.
        app.type(R.id.activity_password_edit_text, "654321");
        app.click(R.id.activity_password_btnLogin);
        assertEquals("密码错误", app.toast());
        assertTrue(app.current instanceof PasswordActivity);

        app.type(R.id.activity_password_edit_text, "123456");
        app.click(R.id.activity_password_btnLogin);
        // A successful login returns to MainActivity. The prefs must then hold the server member's
        // token and code, and the password in its StringUtils.encode form.
        assertTrue(app.current instanceof MainActivity);
        Members.Member member = app.server.members.byMobile.get("13800138000");
        assertEquals(member.token, UserPrefs.getInstance().getMember().token);
        assertEquals(member.code, UserPrefs.getInstance().getMember().code);
        assertEquals(StringUtils.encode("123456"), UserPrefs.getInstance().getPassword());
        assertFalse(UserPrefs.getInstance().isLoginExpired());
    }

    @Test
    public void newMobileRegisters() throws Exception {
        enterMobile("13600136000");
        assertTrue(app.current instanceof RegisterActivity);
        // Reads the code the server issued when RegisterActivity opened. It is kept so it can be
        // compared with the resent one.
        String first = app.server.members.smsCode("13600136000", "0");
        // While the countdown text (digits followed by 秒) is shown, the resend button stays
        // disabled.
        assertTrue(app.texts().stream().anyMatch(text -> text.matches("\\d+秒")));
        assertFalse(app.current.findViewById(R.id.activity_register_btnSmsCode).isEnabled());
        // Idling the main looper for 61 seconds runs the countdown out and re-enables the button.
        // A different second code proves a new request went out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        app.click(R.id.activity_register_btnSmsCode);
        String code = app.server.members.smsCode("13600136000", "0");
        assertNotEquals(first, code);

        // Picks a code that can't match the real one: "111111" if the real code is "000000",
        // otherwise "000000".
        app.type(R.id.activity_register_etSmsCode, "000000".equals(code) ? "111111" : "000000");
        app.type(R.id.activity_register_password_edit_text, "abc123");
        // A code and a password alone don't enable the button. It enables only after the agreement
        // checkbox is ticked.
        assertFalse(app.current.findViewById(R.id.activity_register_sure_button).isEnabled());
        app.click(R.id.activity_register_checkbox);
        app.click(R.id.activity_register_sure_button);
        assertEquals("验证码错误", app.toast());
        // A refused code must not create the member on the server.
        assertFalse(app.server.members.byMobile.containsKey("13600136000"));

        // The agreement text opens YXWebActivity with the user-agreement URL in the "url" extra.
        // Going back returns to the filled-in form.
        app.click(R.id.activity_register_tvAcceptance);
        assertTrue(app.current instanceof YXWebActivity);
        assertEquals(UrlConfig.getUserAgreementUrl(), app.current.getIntent().getStringExtra("url"));
        app.back();
        // Reads the server's current code again right before submitting.
        app.type(R.id.activity_register_etSmsCode, app.server.members.smsCode("13600136000", "0"));
        app.click(R.id.activity_register_sure_button);
        assertTrue(app.current instanceof MainActivity);
        // After registering, MainActivity is the only activity left, so the login and register
        // screens were finished. The server keeps only Members.digest of the password.
        assertEquals(1, ActivityManager.getInstance().getActivities().size());
        Members.Member member = app.server.members.byMobile.get("13600136000");
        assertEquals(Members.digest("abc123"), member.passwordDigest);
        assertEquals(member.token, UserPrefs.getInstance().getMember().token);
    }

    @Test
    public void forgottenPasswordIsReset() throws Exception {
        enterMobile("13800138000");
        // The reset screen shows the mobile typed earlier, so the number is carried over from the
        // password screen.
        app.click(R.id.activity_password_tvForgetPass);
        assertTrue(app.current instanceof ResetPasswordActivity);
        assertTrue(app.texts().contains("13800138000"));
        app.click(R.id.activity_reset_password_btnSmsCode);
        // Here the code is requested by the button press, unlike registration, where it arrives
        // when the screen opens.
        String code = app.server.members.smsCode("13800138000", "1");
        assertTrue(app.texts().stream().anyMatch(text -> text.matches("\\d+秒")));

        // Same wrong-code choice as in registration: it can never equal the issued code.
        app.type(R.id.activity_reset_password_etSmsCode, "000000".equals(code) ? "111111" : "000000");
        app.type(R.id.activity_reset_password_etNewPass, "newpass1");
        app.click(R.id.activity_reset_password_btnSubmit);
        assertEquals("验证码错误", app.toast());

        app.type(R.id.activity_reset_password_etSmsCode, code);
        app.click(R.id.activity_reset_password_btnSubmit);
        // A successful reset also logs the member in and leaves MainActivity alone on the stack.
        assertTrue(app.current instanceof MainActivity);
        assertEquals(1, ActivityManager.getInstance().getActivities().size());
        Members.Member member = app.server.members.byMobile.get("13800138000");
        assertEquals(Members.digest("newpass1"), member.passwordDigest);
        assertEquals(member.token, UserPrefs.getInstance().getMember().token);
        // The My tab header now shows the mobile, and the 登录/注册 text is gone.
        TextView header = app.current.findViewById(R.id.fragment_my_info_tvMemberPhone);
        assertTrue(header.isShown());
        assertEquals("13800138000", header.getText().toString());
        assertFalse(app.texts().contains("登录/注册"));
    }
}
