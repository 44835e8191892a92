/*
 * Robolectric tests that launch MainActivity through a fresh AppDriver and check the home tab, the
 * cart, the checkout dialog and the city screen. Each test drives the UI by clicks, touches and
 * clock moves, and reads back views, toasts, dialogs, started activities and the cart saved in the
 * UserPrefs singleton. Some tests edit the driver's stub server (goods per city, cart-price rules,
 * members) and then reload, so the next answer reflects the edit. The private helpers below locate
 * views in the current activity, read the Glide request tagged on an image and reset UserPrefs by
 * reflection so the saved cart is read back from storage.
 */
package com.ixvoro.android.yolexi.ui.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvoro.android.yolexi.AppDriver;
import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.model.dto.request.Order;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.login.LoginActivity;
import com.ixvoro.android.yolexi.ui.main.MainActivity;
import com.ixvoro.android.yolexi.ui.order.OrderMessageActivity;
import com.ixvoro.android.yolexi.ui.web.YXWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home tab (goods, banners, cart, checkout) and the city choice, from MainActivity against the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class HomePageTest {

    /**
     * Base of every asserted image URL; each expected URL appends a size folder and a file name to
     * it.
     */
    private static final String IMAGES = "http://www.app.example/img/";
    /**
     * Mobile used both for app.loginAs and as the key into the stub server's members.byMobile.
     */
    private static final String MEMBER = "13500135000";
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        // Each test builds its own driver; every later launch, click and server edit in that test
        // goes through this instance.
        app = new AppDriver();
    }

    @Test
    public void homeShowsTheCityGoodsInTabsAndTurningBannersAndReloadsOnPull() throws Exception {
        openHome();
        assertEquals("上海市", text(R.id.city_tv));
        TabLayout tabs = view(R.id.tabs);
        assertEquals(Arrays.asList("衣物", "鞋类", "限时特惠"), tabNames(tabs));
        // Only the third tab has its promotion dot shown, so the dot follows per-tab data rather
        // than tab position.
        assertEquals(View.GONE, tabs.getTabAt(0).getCustomView().findViewById(R.id.promotion_point_view).getVisibility());
        assertEquals(View.VISIBLE, tabs.getTabAt(2).getCustomView().findViewById(R.id.promotion_point_view).getVisibility());
        // The selected first tab and the unselected second tab load different icon files, which is
        // how selection shows in the tab strip.
        assertEquals(IMAGES + "64x64/3FA9F5.png", imageOf(tabs.getTabAt(0).getCustomView().findViewById(R.id.icon_pic)));
        assertEquals(IMAGES + "64x64/BBBBBB.png", imageOf(tabs.getTabAt(1).getCustomView().findViewById(R.id.icon_pic)));
        assertEquals(Arrays.asList("衬衫", "西裤", "大衣", "羊绒衫"), names());
        assertEquals(View.VISIBLE, view(R.id.banner).getVisibility());
        assertEquals(View.GONE, view(R.id.one_banner).getVisibility());
        // The banner's second child holds one indicator view per turning page, so three children
        // means three banner pages.
        assertEquals(3, ((ViewGroup) ((ViewGroup) view(R.id.banner)).getChildAt(1)).getChildCount());

        // Adds a fifth goods entry to Shanghai's first tab on the stub server; nothing changes on
        // screen until the pull-down reload below.
        app.server.goods.goodsByCity.getAsJsonArray("上海市").get(0).getAsJsonObject().getAsJsonArray("goods").add(new JsonParser().parse(
                "{guid: 1005, name: '风衣', description: '干洗护理', payPrice: 40, totalPrice: 55, type: 2}"));
        pullDown(view(R.id.fragment_home_page_ptr_frame));
        assertEquals(Arrays.asList("衬衫", "西裤", "大衣", "羊绒衫", "风衣"), names());

        // Every tab moved to the second page: no tab and no goods are left.
        for (JsonElement tab : app.server.goods.goodsByCity.getAsJsonArray("上海市")) {
            // Flags each Shanghai tab with inSecondPage, after which the reload leaves the tab
            // strip and the list empty.
            tab.getAsJsonObject().addProperty("inSecondPage", true);
        }
        pullDown(view(R.id.fragment_home_page_ptr_frame));
        assertEquals(0, tabs.getTabCount());
        assertTrue(names().isEmpty());
    }

    @Test
    @Config(qualifiers = "h470dp")
    public void aTabShowsItsIconAndGoodsFromTheTop() throws Exception {
        openHome();
        RecyclerView list = view(R.id.recyclerView);
        list.scrollToPosition(3);
        app.run(1000);
        // Confirms the list really scrolled before switching tabs, so the later check for position
        // 0 proves the switch resets it.
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        TabLayout tabs = view(R.id.tabs);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        app.run(5000);
        assertEquals(Arrays.asList("运动鞋", "皮鞋"), names());
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        // After the switch the two icon URLs change places: the newly selected second tab gets its
        // own icon and the first tab gets the one the second tab had before.
        assertEquals(IMAGES + "64x64/8E6FD8.png", imageOf(tabs.getTabAt(1).getCustomView().findViewById(R.id.icon_pic)));
        assertEquals(IMAGES + "64x64/BBBBBB.png", imageOf(tabs.getTabAt(0).getCustomView().findViewById(R.id.icon_pic)));
    }

    @Test
    public void aTurningBannerWithALinkOpensItsPage() throws Exception {
        openHome();
        ViewPager pager = (ViewPager) ((ViewGroup) view(R.id.banner)).getChildAt(0);
        ViewGroup dots = (ViewGroup) ((ViewGroup) view(R.id.banner)).getChildAt(1);
        // The page showing when the test starts carries a link, so the tap opens the web screen
        // with that banner's title and URL.
        currentPage(pager).performClick();
        app.run(5000);
        assertTrue(app.current instanceof YXWebActivity);
        assertEquals("新用户首单特惠", app.current.getIntent().getStringExtra("title"));
        assertEquals("http://www.app.example/activity/first-order", app.current.getIntent().getStringExtra("url"));
        // Back returns to MainActivity so the banner keeps turning for the next check.
        app.current.onBackPressed();
        app.run(3000);

        int page = pager.getCurrentItem();
        // The banner turns after 3 s; the next frame draws the pager where its scroll ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3800));
        pager.computeScroll();
        assertEquals(page + 1, pager.getCurrentItem());
        // The current dot is the one after the old page, wrapping over three dots: from page 2 the
        // dot checked is (2 + 1) % 3 = 0.
        assertEquals(R.drawable.icon_current_pink, shadowOf(((ImageView) dots.getChildAt((page + 1) % 3)).getDrawable()).getCreatedFromResId());
        currentPage(pager).performClick();
        app.run(3000);
        // The page turned to has no link, so tapping it leaves MainActivity on top.
        assertTrue(app.current instanceof MainActivity);
    }

    @Test
    public void cartRowsCountUpAndDownAndSaleGoodsFollowTheirTimes() throws Exception {
        openHome();
        View shirt = row("衬衫");
        shirt.findViewById(R.id.add_button).performClick();
        shirt.findViewById(R.id.add_button).performClick();
        app.run(3000);
        // Two taps on add give a count of 2, show the full-cart image and save one cart line with
        // amount 2 rather than two lines.
        assertEquals("2", text(shirt, R.id.text_number));
        assertEquals(View.VISIBLE, view(R.id.order_full_image).getVisibility());
        assertEquals(1, savedCart().size());
        assertEquals(2, savedCart().get(0).amount);
        shirt.findViewById(R.id.reduction_button).performClick();
        app.run(1000);
        assertEquals("1", text(shirt, R.id.text_number));
        // top_text shows the cart's unit total across rows, here 1 after one reduction.
        assertEquals("1", text(R.id.top_text));
        assertEquals(1, savedCart().get(0).amount);
        shirt.findViewById(R.id.reduction_button).performClick();
        app.run(1000);
        // At a count of 0 the minus button and the count both hide, and the empty-cart image
        // returns.
        assertEquals(View.GONE, shirt.findViewById(R.id.reduction_button).getVisibility());
        assertEquals(View.GONE, shirt.findViewById(R.id.text_number).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.order_empty_image).getVisibility());

        TabLayout tabs = view(R.id.tabs);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        app.run(5000);
        View coat = row("羽绒服特价");
        assertEquals("距活动结束", text(coat, R.id.sale_state_tv));
        assertEquals("01", text(coat, R.id.count_down_hour_time_tv));
        coat.findViewById(R.id.add_button).performClick();
        // After one add the button still takes clicks; after the second it stops, so this row caps
        // the count at 2.
        assertTrue(coat.findViewById(R.id.add_button).isClickable());
        coat.findViewById(R.id.add_button).performClick();
        assertEquals("2", text(coat, R.id.text_number));
        assertFalse(coat.findViewById(R.id.add_button).isClickable());
        View sheet = row("床单四件套");
        assertEquals("距活动开始", text(sheet, R.id.sale_state_tv));
        // A sale that has not started hides its add and remove controls.
        assertEquals(View.GONE, sheet.findViewById(R.id.choose_layout).getVisibility());
        // Both finished and sold-out rows show the over_finish_icon, each with its own drawable;
        // iconOf also checks that the icon is visible.
        assertEquals(R.drawable.over, iconOf(row("窗帘清洗")));
        assertEquals(View.GONE, row("窗帘清洗").findViewById(R.id.time_check_ll).getVisibility());
        assertEquals(R.drawable.sall_out, iconOf(row("毛毯特价")));

        // Three minutes of looper time are enough for the not-yet-started sale to start and show
        // its controls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertEquals("距活动结束", text(sheet, R.id.sale_state_tv));
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.choose_layout).getVisibility());
        // The app measures the end from the wall clock, which the looper's clock does not move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
        // After 19 minutes in total the same sale has ended: its timer hides and the over icon
        // shows.
        assertEquals(View.GONE, sheet.findViewById(R.id.time_check_ll).getVisibility());
        assertEquals(R.drawable.over, iconOf(sheet));
    }

    @Test
    public void checkoutShowsTheCartPricedByTheServerAndPaysOrClears() throws Exception {
        openHome();
        app.click(R.id.checkout_btn);
        // An empty cart never opens the dialog; a toast asks for goods first.
        assertEquals("必须要选择商品", ShadowToast.getTextOfLatestToast());
        View shirt = row("衬衫");
        shirt.findViewById(R.id.add_button).performClick();
        app.click(R.id.checkout_btn);
        // With goods in the cart but no login, checkout opens LoginActivity and shows a toast.
        assertTrue(app.current instanceof LoginActivity);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        app.current.onBackPressed();
        app.run(3000);

        app.loginAs(MEMBER);
        app.click(R.id.checkout_btn);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("衬衫", text(dialog, R.id.text_name));
        // One shirt at 12.0: the first-order rule makes that unit 1 and the 10.0 delivery fee
        // applies under 99.0, so the total is 1 + 10 = 11.0 and the saving is 11.0.
        assertEquals("￥12.0", text(dialog, R.id.text_price));
        assertEquals("￥11.0", text(dialog, R.id.price_text));
        assertEquals("运费10.0元", text(dialog, R.id.discount_tv));
        assertTrue(text(dialog, R.id.free_postage_tv).startsWith("满99.0"));
        assertEquals("立减11.0元", text(dialog, R.id.first_discount_tv));
        dialog.findViewById(R.id.add_button).performClick();
        app.run(5000);
        // The dialog's add button changes the same saved line as the home row: the count becomes 2
        // there and in the row.
        assertEquals("2", text(dialog, R.id.text_number));
        assertEquals(2, savedCart().get(0).amount);
        // Two shirts on a first order cost 1 each, so 2 + 10 delivery = 12.0.
        assertEquals("￥12.0", text(dialog, R.id.price_text));
        assertEquals("2", text(row("衬衫"), R.id.text_number));

        dialog.findViewById(R.id.payment_choose_layout).performClick();
        app.run(5000);
        assertTrue(app.current instanceof OrderMessageActivity);
        // The total shown in the dialog, 12.0, is passed to the order screen as the price extra.
        assertEquals(12.0, app.current.getIntent().getDoubleExtra("price", 0), 0.001);
        app.current.onBackPressed();
        app.run(3000);

        app.click(R.id.checkout_btn);
        Dialog cart = ShadowDialog.getLatestDialog();
        // clean_all asks first; the cart is emptied only after the confirm dialog's button is
        // pressed.
        cart.findViewById(R.id.clean_all).performClick();
        app.run(1000);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定清空购物车吗？", text(confirm.getWindow().getDecorView(), R.id.dialog_custom_alert_message));
        confirm.findViewById(R.id.dialog_custom_alert_btnCancel).performClick();
        app.run(3000);
        // That button closes the cart dialog, empties the saved cart, resets the shirt row and
        // shows the empty-cart image again.
        assertFalse(cart.isShowing());
        assertTrue(UserPrefs.getInstance().getOrders().isEmpty());
        assertEquals(View.GONE, row("衬衫").findViewById(R.id.text_number).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.order_empty_image).getVisibility());
    }

    @Test
    public void cartPriceFollowsTheFirstOrderRulesOfTheCity() throws Exception {
        openHome();
        app.loginAs(MEMBER);
        // First order: 3 units at 1 yuan, dearest first; the total passes the free-delivery threshold.
        assertEquals(Arrays.asList("￥53.0", "立减99.0元"), checkout(order(1003, 45, 2, true), order(1001, 12, 2, true), order(1004, 38, 1, false)));
        // No discountable line: full price plus the express fee.
        assertEquals(Arrays.asList("￥48.0", "立减0.0元"), checkout(order(1004, 38, 1, false)));
        JsonObject shanghai = app.server.goods.cartPriceByCity.getAsJsonObject("上海市");
        shanghai.addProperty("isFirstOrderExpressFree", true);
        // With the first-order delivery free: two shirts at 1 each give 2.0 and save 2 × 11 =
        // 22.0.
        assertEquals(Arrays.asList("￥2.0", "立减22.0元"), checkout(order(1001, 12, 2, true)));
        shanghai.addProperty("isFirstOrderDiscount", false);
        // With the first-order discount off the saving line hides, so checkout returns only the
        // total, 24.0 with delivery still free.
        assertEquals(Arrays.asList("￥24.0"), checkout(order(1001, 12, 2, true)));
        app.server.members.byMobile.get(MEMBER).placedOrders = 1;
        // One earlier order ends the first-order rules: 24 + 10 delivery = 34.0.
        assertEquals(Arrays.asList("￥34.0"), checkout(order(1001, 12, 2, true)));
        // 90 + 24 = 114, above 99, so no delivery fee is added.
        assertEquals(Arrays.asList("￥114.0"), checkout(order(1003, 45, 2, true), order(1001, 12, 2, true)));

        Order coat = order(1101, 29, 2, false);
        // Type 1 with eachOrderSaleCountLimit 2 makes this a sale line already at its limit.
        coat.type = 1;
        coat.eachOrderSaleCountLimit = 2;
        checkout(coat);
        ShadowDialog.getLatestDialog().findViewById(R.id.add_button).performClick();
        app.run(3000);
        // Adding past the limit shows a toast and leaves the saved amount at 2.
        assertEquals("超过最大购买数量", ShadowToast.getTextOfLatestToast());
        assertEquals(2, UserPrefs.getInstance().getOrders().get(0).amount);
    }

    @Test
    public void aNotOpenCityShowsTheServerMessageAndAnExpiredLoginOpensLogin() throws Exception {
        openHome();
        app.click(R.id.choose_city_btn);
        app.click(R.id.tianjin_btn);
        assertTrue(app.current instanceof MainActivity);
        // For a city that is not open, home shows the server's message in dianjia_view and hides
        // both the tabs and the goods list.
        assertEquals(View.VISIBLE, view(R.id.dianjia_view).getVisibility());
        assertEquals("天津市暂未开通洗涤服务，\n敬请期待", text(view(R.id.dianjia_view), R.id.text_tip));
        assertEquals(View.GONE, view(R.id.tabs).getVisibility());
        assertEquals(View.GONE, view(R.id.recyclerView).getVisibility());

        app.loginAs(MEMBER);
        // The stub server now rejects this member's token, so the next home load for an open city
        // fails on the login check.
        app.server.members.byMobile.get(MEMBER).token = "expired";
        app.click(R.id.choose_city_btn);
        app.click(R.id.shanghao_btn);
        assertTrue(app.current instanceof LoginActivity);
        // The goods answer opens login first (the banners' answer opens it once more).
        assertEquals(MainActivity.class.getName(), ActivityManager.getInstance().findActivity(LoginActivity.class).getIntent().getStringExtra("startActivity"));
    }

    @Test
    public void withoutNetworkTheHomePageOffersARetry() throws Exception {
        // Saved first, so network(online) can restore the real connection later in the test.
        NetworkInfo online = ((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        network(null);
        openHome();
        assertEquals(View.VISIBLE, view(R.id.view_net_error).getVisibility());
        // With no network the city cannot be found, so the city label shows the failure text.
        assertEquals("定位失败", text(R.id.city_tv));
        app.click(R.id.view_net_error_btnRetry);
        // Retry while still offline keeps the error view up.
        assertEquals(View.VISIBLE, view(R.id.view_net_error).getVisibility());

        network(online);
        app.click(R.id.view_net_error_btnRetry);
        // Once the network is back, retry hides the error and loads Shanghai's goods.
        assertEquals(View.GONE, view(R.id.view_net_error).getVisibility());
        assertEquals("上海市", text(R.id.city_tv));
        assertEquals(Arrays.asList("衬衫", "西裤", "大衣", "羊绒衫"), names());
    }

    @Test
    public void theCityScreenKeepsAnOpenCityAndItsButtonsChooseOne() throws Exception {
        openHome();
        // Puts a line in the cart so the city switch below can be seen clearing it.
        row("衬衫").findViewById(R.id.add_button).performClick();
        app.click(R.id.choose_city_btn);
        assertTrue(app.current instanceof CityChooseActivity);
        assertEquals("上海市", text(R.id.location_tv));
        assertEquals(View.GONE, view(R.id.have_no_data_rl).getVisibility());
        // The city list is empty, yet the no-data view stays hidden while a city is located.
        assertEquals(0, ((RecyclerView) view(R.id.recyclerView)).getAdapter().getItemCount());
        app.click(R.id.beijin_btn);
        assertTrue(app.current instanceof MainActivity);
        // Choosing another open city saves it as the address city, clears the cart and reloads
        // home for that city.
        assertEquals("北京市", UserPrefs.getInstance().getAddress().city);
        assertTrue(UserPrefs.getInstance().getOrders().isEmpty());
        assertEquals("北京市", text(R.id.city_tv));
        assertEquals(Arrays.asList("衣物", "鞋类"), tabNames((TabLayout) view(R.id.tabs)));
        assertEquals(Arrays.asList("棉服"), names());
        // Beijing has no turning-banner pages, so no indicators are made.
        assertEquals(0, ((ViewGroup) ((ViewGroup) view(R.id.banner)).getChildAt(1)).getChildCount());
        assertEquals(View.VISIBLE, view(R.id.order_empty_image).getVisibility());

        app.click(R.id.choose_city_btn);
        app.click(R.id.tianjin_btn);
        app.click(R.id.choose_city_btn);
        assertEquals("很抱歉，您所在的城市未开通洗涤服务。", ShadowToast.getTextOfLatestToast());
        assertEquals("暂未开通服务", text(R.id.gps_tv));
        // Picking a city that is not open does not change the saved city; reopening the city
        // screen shows a toast and the not-open label.
        assertEquals("上海市", UserPrefs.getInstance().getAddress().city);
    }

    @Test
    public void locatingSavesTheCityFoundAndHomeFollowsIt() throws Exception {
        openHome();
        app.click(R.id.choose_city_btn);
        app.click(R.id.choose_city_layout);
        // Before any fix exists, tapping to locate shows the failure text and offers a retry.
        assertEquals("定位失败", text(R.id.location_tv));
        assertEquals("重新定位", text(R.id.is_open_tv));

        app.locateAt(118.80, 32.06);
        app.click(R.id.choose_city_layout);
        app.locateAt(118.80, 32.06);
        app.run(10000);
        assertEquals("南京市", text(R.id.location_tv));
        assertEquals("暂未开通服务", text(R.id.gps_tv));
        // A located city that is not open is shown but not saved; the address stays Shanghai.
        assertEquals("上海市", UserPrefs.getInstance().getAddress().city);

        app.click(R.id.choose_city_layout);
        app.locateAt(120.16, 30.27);
        app.run(10000);
        assertEquals("杭州市", text(R.id.location_tv));
        assertEquals("GPS定位", text(R.id.is_open_tv));
        // A located open city is saved and labelled as a GPS fix.
        assertEquals(View.GONE, view(R.id.have_no_data_rl).getVisibility());
        app.current.onBackPressed();
        app.run(5000);
        assertEquals("杭州市", text(R.id.city_tv));
        assertEquals(Arrays.asList("T恤", "风衣"), names());
        // Hangzhou's home has a single still banner in one_banner instead of the turning banner,
        // and tapping it opens its linked page.
        assertEquals(View.GONE, view(R.id.banner).getVisibility());
        assertEquals(IMAGES + "640x320/BA68C8.png", imageOf(view(R.id.one_banner)));
        app.click(R.id.one_banner);
        assertTrue(app.current instanceof YXWebActivity);
        assertEquals("杭州开城特惠", app.current.getIntent().getStringExtra("title"));
        assertEquals("http://www.app.example/activity/hangzhou", app.current.getIntent().getStringExtra("url"));
    }

    /** The phone's network changes (null: none), as the system tells the app. */
    private static void network(NetworkInfo info) {
        // Sets the active network on the shadow ConnectivityManager, then broadcasts the
        // connectivity change so the app's receivers act on it.
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the main looper until idle so the broadcast is handled before the caller checks the
        // UI.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pulls the view down by touch and lets the app's clock run while its header springs back (the
     * header's scroller re-posts itself until its time is up, which a still clock never reaches).
     */
    private void pullDown(View frame) throws Exception {
        // Every event shares this timestamp; only the y position changes along the drag.
        long now = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 50, 0));
        // Eighteen moves from y 60 to 400 in steps of 20, a drag of 350 px from the down point at
        // y 50.
        for (int y = 60; y <= 400; y += 20) {
            frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 400, 0));
        // 300 frames of 16 ms move the clock 4.8 s; each frame runs at most 100 queued main-looper
        // tasks.
        for (int frames = 0; frames < 300; frames++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            for (int tasks = 0; tasks < 100 && !shadowOf(Looper.getMainLooper()).isIdle(); tasks++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            Thread.sleep(2);
        }
        // Lets the reload started by the pull finish before the caller checks the goods.
        app.run(5000);
    }

    private void openHome() throws Exception {
        app.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The launch is followed by ten seconds of driver run, so the home page's data has arrived
        // before any assertion.
        app.run(10000);
    }

    /** Opens the checkout dialog for this saved cart; its total and, if shown, its first-order saving. */
    private List<String> checkout(Order... cart) throws Exception {
        // Replaces the whole saved cart, so each call prices only the lines it passes.
        UserPrefs.getInstance().setOrders(new ArrayList<>(Arrays.asList(cart)));
        app.click(R.id.checkout_btn);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The list always starts with the total; a second entry is added only while the saving
        // line is visible, which is why some asserts expect one string.
        List<String> shown = new ArrayList<>(Arrays.asList(text(dialog, R.id.price_text)));
        if (dialog.findViewById(R.id.first_discount_tv).getVisibility() == View.VISIBLE) {
            shown.add(text(dialog, R.id.first_discount_tv));
        }
        // Dismissed after reading, so the next call opens a fresh dialog.
        ShadowDialog.getLatestDialog().dismiss();
        app.run(1000);
        return shown;
    }

    /** The cart as saved, read back as the app does when it starts again. */
    private static List<Order> savedCart() throws Exception {
        // Clearing the private static instance makes the next getInstance build a new UserPrefs
        // from storage; later getInstance calls in the test use that new object.
        Field instance = UserPrefs.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return UserPrefs.getInstance().getOrders();
    }

    /**
     * Builds a cart line with guid, unit price, amount and first-order flag; the name is derived
     * from the guid, and type and sale limit keep their defaults unless the caller sets them.
     */
    private static Order order(long guid, double price, int amount, boolean discount) {
        Order order = new Order();
        order.gUid = guid;
        order.name = "goods " + guid;
        order.payPrice = price;
        order.amount = amount;
        order.inFirstOrderDiscount = discount;
        return order;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        // Looks only in the current activity; a wrong target type fails when the result is used,
        // and an id absent there gives null.
        return (T) app.current.findViewById(id);
    }

    private String text(int id) {
        // Searches the whole window, so it also finds views outside the activity's content view.
        return text(app.current.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<String> tabNames(TabLayout tabs) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each tab's label is the icon_text of its custom view.
            names.add(text(tabs.getTabAt(i).getCustomView(), R.id.icon_text));
        }
        return names;
    }

    /** The names of the goods rows shown. */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        RecyclerView list = view(R.id.recyclerView);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Rows without a laid-out holder are skipped, so the result depends on the screen
            // height the test configures.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                View title = holder.itemView.findViewById(R.id.des_text);
                // Ordinary rows hold their name in des_text; sale rows, which lack it, use
                // sale_tv.
                names.add(text(holder.itemView, title != null ? R.id.des_text : R.id.sale_tv));
            }
        }
        return names;
    }

    private View row(String name) {
        RecyclerView list = view(R.id.recyclerView);
        // A name not shown gives index -1, no holder, and a NullPointerException.
        return list.findViewHolderForAdapterPosition(names().indexOf(name)).itemView;
    }

    /** The URL that Glide was asked to load into this view. */
    private static String imageOf(ImageView view) throws Exception {
        // The view's tag holds the Glide request; its private field model is the URL that was
        // asked for. A view with no tag gives a NullPointerException here.
        Object request = view.getTag();
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return (String) model.get(request);
    }

    private static int iconOf(View saleRow) {
        ImageView icon = saleRow.findViewById(R.id.over_finish_icon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        // Returns the resource the drawable was created from, so tests compare drawable ids rather
        // than pixels.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The shown page is the child whose left edge matches the pager's scroll offset;
            // mid-scroll no child matches and the assertion error follows.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }
}
