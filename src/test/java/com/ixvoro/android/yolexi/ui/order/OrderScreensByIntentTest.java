/*
 * Starts each order screen directly with an explicit intent and the extras it reads, signed in as
 * 13800138000 against the stub server. RecordingWebView is set as the shadow for every WebView in
 * these tests, so the order page's loads can all be read back in order. The drop-off helpers
 * prepare state before launching: a city in UserPrefs, an enabled network provider, and a
 * send-hours window around the current time. locateAt then reaches into the map screen's location
 * client to fix what its geocoder answers before a location fix is fed in. Intents that leave the
 * app are read from app.outside.
 */
package com.ixvoro.android.yolexi.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.amap.api.maps2d.AMap;
import com.google.gson.JsonArray;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.ixvoro.android.yolexi.AppDriver;
import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.model.db.AddressBean;
import com.ixvoro.android.yolexi.model.dto.request.Order;
import com.ixvoro.android.yolexi.model.dto.response.DianjiaPOIResponse;
import com.ixvoro.android.yolexi.model.dto.response.OrderPaymentResBean;
import com.ixvoro.android.yolexi.ui.bean.TimeBean;
import com.ixvoro.android.yolexi.ui.order.billtrace.BillTraceActivity;
import com.ixvoro.android.yolexi.ui.order.comment.OrderCommentActivity;
import com.ixvoro.android.yolexi.ui.order.detail.OrderVerifyClothesActivity;
import com.ixvoro.android.yolexi.ui.order.dianjialocation.MapLocationActivity;
import com.ixvoro.android.yolexi.ui.order.follow.FollowListActivity;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The order screens no screen opens, each started by an explicit intent with the extras it reads. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OrderScreensByIntentTest.RecordingWebView.class)
public class OrderScreensByIntentTest {

    /** Keeps every address a web view is asked to load: Robolectric's own keeps the last only, and the
     *  order page's screen loads a javascript: address after the page. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * Every address passed to loadUrl for this view, in call order. Each one is still handed
         * on to Robolectric's own shadow.
         */
        final List<String> urls = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            urls.add(url);
            super.loadUrl(url);
        }
    }

    private AppDriver app;
    /**
     * Read when the test object is made, which is after Robolectric has set up the application.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() throws Exception {
        app = new AppDriver();
        app.loginAs("13800138000");
    }

    /**
     * Puts all the given extras on one explicit intent for the screen, launches it, and runs the
     * driver so its first load completes.
     */
    private void open(Class<? extends Activity> screen, Bundle extras) throws Exception {
        app.launch(screen, new Intent(context, screen).putExtras(extras));
        app.run(5000);
    }

    /** Taps the detail line of the tracking row at this position. */
    private void tapTrackingRow(int position) throws Exception {
        // Scrolling first makes sure the row is laid out, because findViewByPosition returns a
        // view only for attached rows.
        RecyclerView list = app.current.findViewById(R.id.activity_follow_list_recyclerView);
        list.scrollToPosition(position);
        app.run(500);
        list.getLayoutManager().findViewByPosition(position)
                .findViewById(R.id.activity_order_detail_tvOrderFollowStatusFirstTwo).performClick();
        app.run(5000);
    }

    /**
     * Uses the same id as both "guid" and "resGuid". Item and inspection lines are paired by
     * index: the first item goes with the first note.
     */
    private Bundle tracking(long guid) {
        Bundle extras = new Bundle();
        extras.putLong("guid", guid);
        extras.putLong("resGuid", guid);
        extras.putStringArrayList("orderDetailOne", new ArrayList<>(List.of("衬衫 x2", "床单 x2")));
        extras.putStringArrayList("orderDetailTwo", new ArrayList<>(List.of("袖口污渍", "无异常")));
        return extras;
    }

    @Test
    public void trackingShowsARowPerStatusNewestFirstAndEachRowsAction() throws Exception {
        open(FollowListActivity.class, tracking(1013));
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("订单跟踪", "洗护中", "验衣已完成：查看验衣信息>", "验衣中", "门店已收衣",
                "请将衣物送至门店", "送洗门店：优乐洗徐家汇店 联系方式：02164000001>")));
        // Rows are newest first, so the later status 洗护中 appears above 验衣中.
        assertTrue(texts.indexOf("洗护中") < texts.indexOf("验衣中"));

        tapTrackingRow(0);
        assertTrue(app.current instanceof OrderVerifyClothesActivity);
        assertTrue(app.texts().containsAll(List.of("验衣信息", "衬衫 x2", "袖口污渍", "床单 x2", "无异常")));
        app.current.finish();
        app.run(1000);

        // Row 3's action asks to call the shop. While CALL_PHONE is not granted, confirming gives
        // a toast and nothing leaves the app. Once it is granted, confirming again sends
        // ACTION_CALL with the shop's tel: number.
        tapTrackingRow(3);
        app.click(R.id.dialog_custom_alert_btnOK);
        assertEquals("已经禁止获取拨打电话权限", app.toast());
        assertTrue(app.outside.isEmpty());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        app.click(R.id.dialog_custom_alert_btnOK);
        assertEquals(Intent.ACTION_CALL, app.outside.get(0).getAction());
        assertEquals("tel:02164000001", app.outside.get(0).getDataString());

        open(FollowListActivity.class, tracking(1011));
        tapTrackingRow(7);
        app.click(R.id.dialog_custom_alert_btnOK);
        assertEquals("tel:4008200000", app.outside.get(1).getDataString());
        tapTrackingRow(1);
        assertTrue(app.current instanceof BillTraceActivity);
        assertEquals(1011, app.current.getIntent().getLongExtra("guid", 0));
        app.current.finish();
        app.run(1000);
        // The row that showed 查看物流信息, recycled for 等待取衣 (no action), does nothing when tapped.
        RecyclerView list = app.current.findViewById(R.id.activity_follow_list_recyclerView);
        // Rebinds the row at position 1, which has a logistics action, with status 8, which has
        // none. Tapping it must leave the user on tracking, so binding must replace the earlier
        // click action.
        RecyclerView.ViewHolder recycled = list.findViewHolderForAdapterPosition(1);
        list.getAdapter().bindViewHolder(recycled, 8);
        recycled.itemView.findViewById(R.id.activity_order_detail_tvOrderFollowStatusFirstTwo).performClick();
        app.run(1000);
        assertTrue(app.current instanceof FollowListActivity);
        tapTrackingRow(0);
        assertTrue(app.current instanceof OrderCommentActivity);
        assertEquals(1011, app.current.getIntent().getLongExtra("guid", 0));

        // Order 1001 is already reviewed, so its top row shows thanks and tapping it gives a toast
        // instead of opening the review screen.
        open(FollowListActivity.class, tracking(1001));
        assertTrue(app.texts().contains("感谢您的评价，欢迎再次体验哦～"));
        tapTrackingRow(0);
        assertTrue(app.current instanceof FollowListActivity);
        assertEquals("已经评论过，无需继续评论", app.toast());
    }

    @Test
    public void orderWebPageNamesTheOrderAndTokenAndItsBridgeOpensTheFinishedScreen() throws Exception {
        Bundle extras = new Bundle();
        extras.putLong("guid", 1013);
        open(OrderWebActivity.class, extras);
        WebView web = app.current.findViewById(R.id.activity_order_web_view);
        // The first load names the order guid, source=android and the member's current token. This
        // needs the shadow above, because the javascript: load that comes after the page replaces
        // what Robolectric's own shadow keeps.
        assertEquals("https://203.0.113.10/Shop.Web/order/status?guid=1013&source=android&token="
                + app.server.members.byMobile.get("13800138000").token, ((RecordingWebView) shadowOf(web)).urls.get(0));
        // A link to another site opens in the browser, not in this page with its bridge.
        WebResourceRequest link = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse("https://elsewhere.example/"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        app.run(1000);
        // The link must not be loaded in the web view, and it must leave the app as an intent with
        // that address.
        assertTrue(!((RecordingWebView) shadowOf(web)).urls.contains("https://elsewhere.example/"));
        assertEquals("https://elsewhere.example/", app.outside.get(0).getDataString());
        ((OrderWebActivity.JsBridge) shadowOf(web).getJavascriptInterface("Contact")).jumpTo(0);
        app.run(5000);
        assertTrue(app.current instanceof OrderFinishActivity);
        assertTrue(app.texts().contains("订单编号：1013"));
    }

    /** Opens the drop-off screen while the shop is open (and with a shop, if given), as its caller would. */
    private void openDropOff(DianjiaPOIResponse shop) throws Exception {
        // Sets the city the map screen compares the located city against, and enables the network
        // provider so location can be requested.
        AddressBean city = new AddressBean();
        city.city = "上海市";
        UserPrefs.getInstance().setAddress(city);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        OrderPaymentResBean hours = new OrderPaymentResBean();
        // Makes the shop open from an hour before now to an hour after, so the screen treats the
        // shop as open. A null shop leaves the shop unchosen.
        hours.sendWashTimeStart = DateTime.now().minusHours(1).toString("HH:mm");
        hours.sendWashTimeEnd = DateTime.now().plusHours(1).toString("HH:mm");
        Bundle extras = new Bundle();
        extras.putSerializable("DinajiaTime", hours);
        extras.putSerializable("Dinajia", shop);
        extras.putDouble("price", 55.0);
        open(OrderDianJiaActivity.class, extras);
    }

    /** Sets a fix at this place, which the host's geocoder finds in this city. */
    private void locateAt(double lng, double lat, String city) throws Exception {
        Address address = new Address(Locale.CHINA);
        address.setLocality(city);
        // Reaches the activity's "locationClient" field and that object's "geocoder" field by
        // reflection, and sets the address list the geocoder returns. Any fix then resolves to
        // this city.
        shadowOf(ReflectionHelpers.<Geocoder>getField(ReflectionHelpers.getField(app.current, "locationClient"), "geocoder"))
                .setFromLocation(List.of(address));
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLongitude(lng);
        fix.setLatitude(lat);
        // The fix is stamped with the current time before it is sent through the shadow
        // LocationManager, and the driver then runs so the screen can react.
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        app.run(5000);
    }

    @Test
    public void shopMapListsNearbyShopsFindsByKeywordAndSendsTheChosenShopBack() throws Exception {
        openDropOff(null);
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("设置预约信息", "点击选择", "演示用户", "13800138000", "订单总额:￥ 55.0 |")));
        // Without a chosen shop, the next button stays disabled.
        assertTrue(!app.current.findViewById(R.id.activity_order_message_next_button).isEnabled());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        app.click(R.id.activity_order_message_set_dianjia_location_rl);
        assertTrue(app.current instanceof MapLocationActivity);
        locateAt(121.47, 31.23, "上海市");
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("1.优乐洗人民广场店", "441.0m", "2.优乐洗南京东路店", "1.4km")));
        RecyclerView shops = app.current.findViewById(R.id.recycler_view);
        assertEquals(3, shops.getAdapter().getItemCount());
        AMap map = ((MapView) app.current.findViewById(R.id.map_view)).getMap();
        // Zooms out to level 11 before reading the markers the map has on screen, so the second
        // shop can be picked by its title.
        map.moveCamera(CameraUpdateFactory.zoomTo(11));
        app.run(1000);
        Marker second = map.getMapScreenMarkers().stream().filter(m -> "优乐洗南京东路店".equals(m.getTitle())).findFirst().get();
        ((AMap.OnMarkerClickListener) app.current).onMarkerClick(second);
        app.run(1000);
        int pink = app.current.getResources().getColor(R.color.common_light_pink);
        assertEquals(pink, ((android.widget.TextView) shops.getLayoutManager().findViewByPosition(1).findViewById(R.id.title_tv)).getCurrentTextColor());

        // Typing a keyword opens the search layout. Its single result, once tapped, goes back to
        // the drop-off screen as the chosen shop and enables next.
        app.type(R.id.search_edit_tv, "南京");
        app.run(5000);
        assertEquals(View.VISIBLE, app.current.findViewById(R.id.search_layout).getVisibility());
        RecyclerView found = app.current.findViewById(R.id.recycler_view_location);
        assertEquals(1, found.getAdapter().getItemCount());
        found.getLayoutManager().findViewByPosition(0).findViewById(R.id.click_layout).performClick();
        app.run(5000);
        assertTrue(app.current instanceof OrderDianJiaActivity);
        assertTrue(app.texts().contains("优乐洗南京东路店"));
        assertTrue(app.current.findViewById(R.id.activity_order_message_next_button).isEnabled());
    }

    @Test
    public void billTracesShowAParcelWithNoScansAsEmpty() throws Exception {
        // Removes "traces" from the first parcel of stub order 1012, so that parcel shows the
        // empty message while its number is still listed.
        ReflectionHelpers.<JsonArray>getField(app.server.orders.byGuid.get(1012L), "parcels").get(0).getAsJsonObject().remove("traces");
        Bundle extras = new Bundle();
        extras.putLong("guid", 1012);
        open(BillTraceActivity.class, extras);
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("包裹1", "包裹2", "SF1012000001", "暂无物流信息")));
    }

    @Test
    public void dropOffWithoutTheShopsHoursOpensWithNoSendTime() throws Exception {
        // With no extras at all the screen still opens, with its title and next disabled.
        open(OrderDianJiaActivity.class, new Bundle());
        assertTrue(app.texts().contains("设置预约信息"));
        assertTrue(!app.current.findViewById(R.id.activity_order_message_next_button).isEnabled());
    }

    @Test
    public void shopMapShowsTheOutOfAreaViewOrTheRefusedPermission() throws Exception {
        openDropOff(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        app.click(R.id.activity_order_message_set_dianjia_location_rl);
        // A fix that the geocoder places in another city shows the out-of-area view.
        locateAt(120.16, 30.27, "杭州市");
        assertTrue(app.texts().contains("当前定位城市不在所选城市服务范围内"));
        app.current.finish();
        app.run(1000);

        // With the location permission refused, opening the map shows a toast, and the drop-off
        // screen shows its location-empty layout instead.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        app.click(R.id.activity_order_message_set_dianjia_location_rl);
        assertEquals("需要开启定位权限", app.toast());
        assertEquals(View.VISIBLE, app.current.findViewById(R.id.location_empty_layout).getVisibility());
    }

    @Test
    public void dropOffChecksNameAndPhoneThenConfirmsWithTheShopAndItsSendWindow() throws Exception {
        DianjiaPOIResponse shop = new DianjiaPOIResponse();
        shop.guid = 502;
        shop.shopName = "优乐洗人民广场店";
        Order shirts = new Order();
        shirts.gUid = 1001;
        shirts.amount = 2;
        // Stores one order line in UserPrefs before the screen opens, as the screen's caller
        // would.
        UserPrefs.getInstance().setOrders(new ArrayList<>(List.of(shirts)));
        openDropOff(shop);
        assertTrue(app.texts().containsAll(List.of("优乐洗人民广场店", "演示用户", "13800138000")));
        // An empty name is refused first. Then "12345678901" is refused as a phone number, and
        // "13912345678" is accepted.
        app.type(R.id.activity_order_message_set_tdianjia_name_text, "");
        app.click(R.id.activity_order_message_next_button);
        assertEquals("姓名只能是1-10位中文、字母或者数字哦~", app.toast());
        app.type(R.id.activity_order_message_set_tdianjia_name_text, "张三");
        app.type(R.id.cancel_edit_text_view, "12345678901");
        app.click(R.id.activity_order_message_next_button);
        assertEquals("手机号格式不对，改下呗~", app.toast());
        app.type(R.id.cancel_edit_text_view, "13912345678");
        app.click(R.id.activity_order_message_next_button);
        assertTrue(app.current instanceof OrderSendActivity);
        Intent sent = app.current.getIntent();
        // The shop's guid 502 is passed as both the pickup and the send guid. The send window
        // passed on starts after the current time.
        assertEquals(502, sent.getLongExtra("getGuid", 0));
        assertEquals(502, sent.getLongExtra("sendGuid", 0));
        TimeBean window = (TimeBean) sent.getSerializableExtra("timeBean");
        assertTrue(window.start > System.currentTimeMillis());
        app.click(R.id.activity_order_message_next_button);
        assertTrue(app.current instanceof OrderPayActivity);
    }
}
