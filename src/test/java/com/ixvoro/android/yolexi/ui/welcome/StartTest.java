/*
 * Robolectric tests that start the app from WelcomeActivity and check where it lands. The outcome
 * depends on the server's version fields, the login stored in UserPrefs, the location permission
 * and provider, and the network state. Several tests call start() more than once, and what
 * UserPrefs saved during one start shapes the next. setUp makes a new AppDriver for every test.
 */
package com.ixvoro.android.yolexi.ui.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.ixvoro.android.yolexi.AppDriver;
import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.model.db.MemberBean;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.first.HomePageFragment;
import com.ixvoro.android.yolexi.ui.guide.GuideActivity;
import com.ixvoro.android.yolexi.ui.login.LoginActivity;
import com.ixvoro.android.yolexi.ui.main.MainActivity;
import com.ixvoro.android.yolexi.ui.my.MyInfoFragment;
import com.ixvoro.android.yolexi.ui.order.list.MyOrderFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Starting the app as a phone does: update check, guide, auto-login, city, tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private AppDriver app;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // A new driver per test, so no test sees the screens of another.
        app = new AppDriver();
        // The Robolectric application, used for intents, system services and string lookups.
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Returns the welcome screen itself, so tests can check that it finished once startup handed
     * on to the next screen.
     */
    private WelcomeActivity start() throws Exception {
        WelcomeActivity welcome = app.launch(WelcomeActivity.class, new Intent(context, WelcomeActivity.class));
        app.run(15000);
        return welcome;
    }

    /**
     * Saves a member, password and cleared first-run flag, so start skips the guide and tries to
     * log in automatically. The token is one the tests can recognise, to tell whether auto-login
     * replaced it.
     */
    private void storeLogin(String mobile, String password) {
        MemberBean member = new MemberBean();
        member.mobile = mobile;
        member.token = "token-of-an-earlier-login";
        UserPrefs.getInstance().setMember(member);
        UserPrefs.getInstance().setPassword(password);
        UserPrefs.getInstance().setFirstLogin(false);
    }

    private String savedCity() {
        // Gives null when no address is saved at all.
        return UserPrefs.getInstance().getAddress() == null ? null : UserPrefs.getInstance().getAddress().city;
    }

    @Test
    public void firstRunShowsTheGuideWhoseLastPageOpensMainLaterRunsOpenMain() throws Exception {
        // On a first run the guide shows four pages, each with a dot, and the button on the last
        // page opens MainActivity.
        start();
        assertEquals(GuideActivity.class, app.current.getClass());
        ViewPager pages = app.current.findViewById(R.id.vp_guide);
        assertEquals(4, pages.getAdapter().getCount());
        LinearLayout dots = app.current.findViewById(R.id.activity_guide_bottom_point);
        assertEquals(4, dots.getChildCount());
        pages.setCurrentItem(3);
        app.run(1000);
        app.click(R.id.btn_login);
        assertTrue(app.current instanceof MainActivity);

        // The second start goes straight to MainActivity.
        start();
        assertTrue(app.current instanceof MainActivity);
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialogOptionalGoesOnForcedCloses() throws Exception {
        // A newer latest version with the minimum version unchanged gives the optional dialog.
        // Declining it lets startup continue, here to the guide, since this is a first run.
        app.server.latestVersion = 2;
        start();
        AlertDialog optional = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本，是否升级到新版本?", shadowOf(optional).getMessage().toString());
        optional.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        app.run(10000);
        assertTrue(app.current instanceof GuideActivity);

        // Raising the minimum makes the update forced. Declining the dialog, or backing out of it,
        // finishes the welcome screen.
        app.server.minimumVersion = 2;
        WelcomeActivity welcome = app.launch(WelcomeActivity.class, new Intent(context, WelcomeActivity.class));
        app.run(10000);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        app.run(1000);
        assertTrue(welcome.isFinishing());
        welcome = start();
        ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
        app.run(1000);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void aFailedDownloadClosesItsProgress() throws Exception {
        app.server.latestVersion = 2;
        // With storage permission granted, accepting the update starts a download. The test
        // expects that download to fail and its progress dialog to be dismissed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.run(10000);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void autoLoginStoresTheMember() throws Exception {
        // The right password succeeds, and the token the server holds for this member replaces the
        // stored one.
        storeLogin("13800138000", "123456");
        assertTrue(start().isFinishing());
        assertTrue(app.current instanceof MainActivity);
        assertEquals(app.server.members.byMobile.get("13800138000").token, UserPrefs.getInstance().getMember().token);
    }

    @Test
    public void aRefusedAutoLoginGoesOnToMain() throws Exception {
        // The wrong password is refused: MainActivity still opens and the earlier token is kept.
        storeLogin("13800138000", "654321");
        start();
        assertTrue(ActivityManager.getInstance().findActivity(MainActivity.class) != null);
        assertEquals("token-of-an-earlier-login", UserPrefs.getInstance().getMember().token);
    }

    @Test
    public void anAutoLoginErrorOpensLogin() throws Exception {
        // This mobile makes auto-login end in an error rather than a refusal, and startup then
        // opens LoginActivity.
        storeLogin("13900000000", "123456");
        start();
        assertTrue(app.current instanceof LoginActivity);
    }

    @Test
    public void theLocatedOpenCityIsSavedOtherwiseShanghai() throws Exception {
        // Skips the guide. Location permission and the network provider are both needed for a fix
        // to arrive.
        UserPrefs.getInstance().setFirstLogin(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        start();
        // These coordinates resolve to a city that gets saved as is, with the home tab shown
        // first.
        app.locateAt(120.16, 30.27);
        app.run(10000);
        assertEquals("杭州市", savedCity());
        assertTrue(((MainActivity) app.current).getSupportFragmentManager().getFragments().get(0) instanceof HomePageFragment);

        start();
        // These coordinates resolve to a city the test expects to be refused with the closed-city
        // toast, so Shanghai is saved.
        app.locateAt(118.80, 32.06);
        app.run(10000);
        assertEquals("上海市", savedCity());
        assertTrue(ShadowToast.showedToast(context.getString(R.string.activity_main_location_close)));

        // With the provider off no fix arrives: the failure toast shows and Shanghai is saved.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        start();
        assertEquals("上海市", savedCity());
        assertTrue(ShadowToast.showedToast(context.getString(R.string.activity_main_location_fail)));
    }

    @Test
    public void aRefusedPermissionFallsBackToShanghaiNoNetworkShowsHomeWithoutACity() throws Exception {
        // No location permission is granted here, and the saved city still ends up as Shanghai.
        UserPrefs.getInstance().setFirstLogin(false);
        start();
        assertEquals("上海市", savedCity());

        // With no active network, announced by broadcast, the next start leaves no address saved,
        // yet MainActivity still opens on the home tab.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        start();
        assertNull(savedCity());
        assertTrue(((MainActivity) app.current).getSupportFragmentManager().getFragments().get(0) instanceof HomePageFragment);
    }

    @Test
    public void tabsShowHomeOrdersAndMyAndTwoBacksExit() throws Exception {
        UserPrefs.getInstance().setFirstLogin(false);
        start();
        MainActivity main = (MainActivity) app.current;
        // Without a logged-in member the orders tab opens LoginActivity.
        app.click(R.id.activity_main_my_order_fragment_tab);
        assertTrue(app.current instanceof LoginActivity);

        app.loginAs("13800138000");
        app.back();
        app.click(R.id.activity_main_my_order_fragment_tab);
        assertTrue(visibleFragment(main) instanceof MyOrderFragment);
        app.click(R.id.activity_main_my_info_fragment_tab);
        assertTrue(visibleFragment(main) instanceof MyInfoFragment);
        app.click(R.id.activity_main_first_fragment_tab);
        assertTrue(visibleFragment(main) instanceof HomePageFragment);

        // The first back press keeps MainActivity open; only a second one finishes it.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Returns the first fragment that reports itself visible, or null if none does.
     */
    private static Object visibleFragment(MainActivity main) {
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }
}
