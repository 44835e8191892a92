/*
 * Robolectric tests drive the order-placing screens through AppDriver against a stub server
 * (app.server), whose addresses, members, orders and coupons the tests read and change directly.
 * Each test first calls signIn to get a fresh driver and a seeded cart, then opens a screen with
 * the extras its caller would pass. It then clicks through details, confirm, pay and finish,
 * checking visible texts, toasts, the current activity and server records. Some checks read or
 * change private activity fields (selectedTime, timeBean, payHandler) through ReflectionHelpers,
 * so renaming those fields breaks these tests.
 */
package com.ixvoro.android.yolexi.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;

import com.ixvoro.android.yolexi.AppDriver;
import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.model.db.AddressBean;
import com.ixvoro.android.yolexi.model.db.MemberBean;
import com.ixvoro.android.yolexi.model.dto.request.Order;
import com.ixvoro.android.yolexi.ui.bean.TimeBean;
import com.ixvoro.android.yolexi.ui.main.MainActivity;
import com.ixvoro.android.yolexi.ui.my.address.AddAddressActivity;
import com.ixvoro.android.yolexi.ui.my.address.ChangeAddressActivity;
import com.ixvoro.android.yolexi.ui.my.address.ChooseAddressActivity;
import com.ixvoro.android.yolexi.ui.my.coupon.CouponManagerActivity;
import com.ixvoro.android.yolexi.ui.order.detail.OrderDetailActivity;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.Addresses;
import stub.Orders;

/** Placing an order: details (addresses, time), confirm (price, coupon, payment), pay, placed. */
@RunWith(RobolectricTestRunner.class)
public class PlaceOrderTest {

    /**
     * Replaced by every signIn call, so each test must sign in before touching it, and a second
     * signIn leaves the earlier driver behind.
     */
    private AppDriver app;

    /** The member signed in with the home page's city and a cart of two shirts and a coat, as the home page leaves it. */
    private void signIn(String mobile) throws Exception {
        app = new AppDriver();
        app.loginAs(mobile);
        AddressBean city = new AddressBean();
        city.city = "上海市";
        // The city is what the details screen and demoAddress use to pick addresses, and what the
        // time slots are looked up by.
        UserPrefs.getInstance().setAddress(city);
        // The cart totals 12×2 + 45×1 = 69, and the tests pass 79.0 as the price because confirm
        // adds the server's 10.0 freight. The ArrayList copy keeps the stored cart mutable, unlike
        // the List.of result.
        UserPrefs.getInstance().setOrders(new ArrayList<>(List.of(line(1001, "衬衫", 12, 2), line(1003, "大衣", 45, 1))));
    }

    private static Order line(long guid, String name, double price, int amount) {
        Order order = new Order();
        order.gUid = guid;
        order.name = name;
        order.payPrice = price;
        order.amount = amount;
        // Each line is marked eligible for the first-order discount, which the first-order test
        // relies on: 3 items at 1.0 each means 69 − 3 = 66 off, leaving 3 + 10 freight = 13.0.
        order.inFirstOrderDiscount = true;
        return order;
    }

    private void open(Class<? extends android.app.Activity> screen, Bundle extras) throws Exception {
        // Builds an explicit intent so the screen gets exactly these extras, then runs the driver
        // so the screen's server calls finish before any assertion.
        app.launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras));
        app.run(5000);
    }

    /** The confirm screen as the details screen opens it: tomorrow's first slot, pickup and delivery at this address. */
    private void openConfirm(long addressGuid, double price) throws Exception {
        TimeBean slot = new TimeBean();
        // Tomorrow at 09:00 local time keeps the slot in the future, so confirm's pickup-time
        // check passes. The end is 2 × 3,600,000 ms = two hours later.
        slot.start = LocalDate.now().plusDays(1).toDateTimeAtStartOfDay().plusHours(9).getMillis();
        slot.end = slot.start + 2 * 3600000L;
        slot.showTime = "09:00 - 11:00";
        Bundle extras = new Bundle();
        extras.putSerializable("timeBean", slot);
        // Pickup and delivery both point at the same address, as when the member keeps the default
        // for both.
        extras.putLong("getGuid", addressGuid);
        extras.putLong("sendGuid", addressGuid);
        extras.putDouble("price", price);
        open(OrderSendActivity.class, extras);
    }

    private Addresses.Address demoAddress() {
        // The demo member's first Shanghai address on the stub server, which the details screen is
        // expected to show as the default.
        return app.server.addresses.of(app.server.members.byMobile.get("13800138000").code, "上海市").get(0);
    }

    @Test
    public void detailsShowTheCartAndDefaultAddressNeedAPickupTimeThenGoOn() throws Exception {
        signIn("13800138000");
        Bundle extras = new Bundle();
        extras.putDouble("price", 79.0);
        open(OrderMessageActivity.class, extras);
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("填写上门地址", "订单总额￥: 79.0 |", "共3件",
                "演示用户 13800138000", "上海市徐汇区漕溪北路88号")));
        // Next stays disabled until a pickup time is chosen.
        assertFalse(app.current.findViewById(R.id.activity_order_message_next_button).isEnabled());

        app.click(R.id.activity_order_message_set_time_layout);
        // Submitting the picker without scrolling takes its first slot, which must match the
        // server's first slot for the city.
        app.click(R.id.btnSubmit);
        TimeBean picked = ReflectionHelpers.getField(app.current, "selectedTime");
        assertTrue(app.server.orders.slots("上海市").get(0).get("start") == picked.start);
        assertTrue(app.texts().stream().anyMatch(text -> text.startsWith("*预计") && text.endsWith("送达")));
        assertTrue(app.current.findViewById(R.id.activity_order_message_next_button).isEnabled());

        app.click(R.id.activity_order_message_next_button);
        assertTrue(app.current instanceof OrderSendActivity);
        // The details screen passes its chosen address and slot on by guid and by the serialized
        // TimeBean.
        assertEquals(demoAddress().guid, app.current.getIntent().getLongExtra("getGuid", 0));
        assertEquals(picked.start, ((TimeBean) app.current.getIntent().getSerializableExtra("timeBean")).start);
    }

    /** Chooses the row at this position of the address chooser. */
    private void chooseAddress(int position) throws Exception {
        assertTrue(app.current instanceof ChooseAddressActivity);
        RecyclerView rows = app.current.findViewById(R.id.address_list);
        // findViewByPosition only finds rows that are laid out, so the positions used here must be
        // on screen.
        rows.getLayoutManager().findViewByPosition(position).findViewById(R.id.click_layout).performClick();
        app.run(5000);
    }

    @Test
    public void pickupAndDeliveryAddressesAreChosenAddedOrClearedWhenDeletedElsewhere() throws Exception {
        signIn("13800138000");
        Addresses.Address other = new Addresses.Address();
        other.guid = 9001;
        other.memberCode = demoAddress().memberCode;
        other.name = "李四";
        other.mobile = "13900001111";
        other.province = "上海市";
        other.city = "上海市";
        other.county = "黄浦区";
        other.detailAddress = "南京东路100号";
        // Adding a second address to the stub server gives the chooser a row 1, which the test
        // expects to be this one.
        app.server.addresses.all.add(other);
        Bundle extras = new Bundle();
        extras.putDouble("price", 79.0);
        open(OrderMessageActivity.class, extras);
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("演示用户 13800138000", "上海市徐汇区漕溪北路88号")));

        app.click(R.id.activity_order_message_set_take_location_layout);
        // Only the pickup changes; the delivery line still shows the demo member.
        chooseAddress(1);
        assertTrue(app.current instanceof OrderMessageActivity);
        assertTrue(app.texts().containsAll(List.of("李四 13900001111", "上海市黄浦区南京东路100号", "演示用户 13800138000")));
        app.click(R.id.activity_order_message_set_send_location_layout);
        // With delivery also switched, no line shows the demo member any more.
        chooseAddress(1);
        assertFalse(app.texts().contains("演示用户 13800138000"));
        app.click(R.id.activity_order_message_set_time_layout);
        app.click(R.id.btnSubmit);
        // Both addresses plus a slot are enough to enable next.
        assertTrue(app.current.findViewById(R.id.activity_order_message_next_button).isEnabled());

        Bundle change = new Bundle();
        change.putSerializable("object", AppDriver.bean(other));
        open(ChangeAddressActivity.class, change);
        // Deleting the chosen address from the change screen must clear it on the details screen
        // and disable next again, as the following asserts check.
        app.click(R.id.delete_btn);
        app.click(R.id.dialog_custom_alert_btnCancel);
        assertTrue(app.current instanceof OrderMessageActivity);
        assertNull(app.server.addresses.find(9001));
        assertFalse(app.texts().contains("李四 13900001111"));
        assertFalse(app.current.findViewById(R.id.activity_order_message_next_button).isEnabled());

        // This second member has no address, so the time picker is refused and choosing a pickup
        // address opens the add-address screen with send=1 and flag=1.
        signIn("13500135000");
        open(OrderMessageActivity.class, extras);
        app.click(R.id.activity_order_message_set_time_layout);
        assertEquals("请先输入地址", app.toast());
        app.click(R.id.activity_order_message_set_take_location_layout);
        assertTrue(app.current instanceof AddAddressActivity);
        assertEquals(1, app.current.getIntent().getIntExtra("send", 0));
        assertEquals(1, app.current.getIntent().getIntExtra("flag", 0));
    }

    @Test
    public void aPickupAddressWithNoDefaultAddressGetsItsTimes() throws Exception {
        signIn("13800138000");
        // As deleting the default address elsewhere leaves the stored member.
        MemberBean member = UserPrefs.getInstance().getMember();
        member.defaultAddressBean = null;
        UserPrefs.getInstance().setMember(member);
        Bundle extras = new Bundle();
        extras.putDouble("price", 79.0);
        open(OrderMessageActivity.class, extras);
        app.click(R.id.activity_order_message_set_time_layout);
        app.click(R.id.btnSubmit);
        assertTrue(app.current.findViewById(R.id.activity_order_message_next_button).isEnabled());
    }

    /** The member's newest order on the server. */
    private Orders.Order placed() {
        // Picks the order with the highest guid, on the assumption that new orders get larger
        // guids. It returns null when the server holds no orders.
        Orders.Order newest = null;
        for (Orders.Order order : app.server.orders.byGuid.values()) {
            newest = newest == null || order.guid > newest.guid ? order : newest;
        }
        return newest;
    }

    @Test
    public void confirmShowsTheServersPricesAndACashOrderIsPlacedAndShown() throws Exception {
        signIn("13800138000");
        openConfirm(demoAddress().guid, 79.0);
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("提交订单", "12.0元衬衫", "2件", "45.0元大衣", "商品总额", "￥69.0",
                "运费", "￥10.0", "1张优惠券可用", "订单金额￥: 79.0 |", "共3件")));
        assertFalse(app.texts().contains("首单优惠"));
        app.click(R.id.check_box_cash_check_layout);
        app.click(R.id.activity_order_message_next_button);

        Orders.Order order = placed();
        // Cash gives payMethod 1 and status 10 at the full 79.0, and placing the order empties the
        // stored cart.
        assertEquals(List.of(1, 10, 79.0), List.of(order.payMethod, order.orderStatus, order.payPrice));
        assertTrue(UserPrefs.getInstance().getOrders().isEmpty());
        assertTrue(app.current instanceof OrderFinishActivity);
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("下单成功", "订单编号：" + order.guid, "实付金额：￥79.0", "￥69.0", "￥10.0")));
        app.click(R.id.view_activity_order_finish_tvDetail);
        assertTrue(app.current instanceof OrderDetailActivity);
        assertTrue(app.texts().containsAll(List.of("待取衣", "现金支付", "取消订单")));
    }

    @Test
    public void aFirstOrderGetsItsDiscountAndAChangedPriceIsToldWhileAnOverTimeIsRefused() throws Exception {
        signIn("13800138000");
        // Zero placed orders makes this member a first-order member on the server.
        app.server.members.byMobile.get("13800138000").placedOrders = 0;
        openConfirm(demoAddress().guid, 79.0);
        // The 79.0 passed in differs from the server's 13.0, so confirm warns that the price has
        // changed.
        assertEquals("商品价格有变动，请注意", app.toast());
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("首单优惠", "-￥66.0(首单3件1.0元)", "订单金额￥: 13.0 |")));

        // A start one second in the past makes next refuse the order and stay on confirm.
        ReflectionHelpers.<TimeBean>getField(app.current, "timeBean").start = System.currentTimeMillis() - 1000;
        app.click(R.id.activity_order_message_next_button);
        assertEquals("当前时间即将超过取衣服时间，请重新选择取衣时间", app.toast());
        assertTrue(app.current instanceof OrderSendActivity);
    }

    @Test
    public void aCouponLowersTheAmountDueAndAnOnlineOrderGoesToPayWhereAlipayAnswersUnpaid() throws Exception {
        signIn("13800138000");
        openConfirm(demoAddress().guid, 79.0);
        app.click(R.id.to_coupon_rl);
        assertTrue(app.current instanceof CouponManagerActivity);
        RecyclerView coupons = app.current.findViewById(R.id.recyclerView);
        // Taking the first coupon returns to confirm with 5.0 off: 79.0 − 5.0 = 74.0.
        coupons.getLayoutManager().findViewByPosition(0).findViewById(R.id.click_layout).performClick();
        app.run(5000);
        assertTrue(app.current instanceof OrderSendActivity);
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("优惠券满减5.0元", "订单金额￥: 74.0 |")));
        app.click(R.id.activity_order_message_next_button);

        Orders.Order order = placed();
        // Online payment gives payMethod 0 and status 0, and the coupon is no longer usable once
        // the order is placed.
        assertEquals(List.of(0, 0, 74.0), List.of(order.payMethod, order.orderStatus, order.payPrice));
        assertTrue(app.server.coupons.usable(order.memberCode, 74.0).isEmpty());
        assertTrue(app.current instanceof OrderPayActivity);
        assertTrue(app.texts().toString(), app.texts().contains("实付金额：￥74.0"));
        assertTrue(app.texts().stream().anyMatch(text -> text.startsWith("请在") && text.endsWith("前完成支付，超时订单将自动关闭。")));

        app.click(R.id.pay_button);
        // Under Robolectric the Alipay call comes back as cancelled by the user, and payStatus
        // stays 0.
        assertEquals("用户中途取消", app.toast());
        assertEquals(0, app.server.orders.byGuid.get(order.guid).payStatus);
        app.click(R.id.check_pay_wecheck_ll);
        app.click(R.id.pay_button);
        assertEquals("微信版本过低或者未安装微信，无法使用微信支付", app.toast());

        // Once the server marks the order paid, the pay button answers that no payment is needed.
        app.server.orders.markPaid(order.guid);
        app.click(R.id.check_pay_ailon_ll);
        app.click(R.id.pay_button);
        assertEquals("该订单无需支付", app.toast());
    }

    /** The Alipay SDK's answer as it reaches the pay screen's handler. */
    private void alipayAnswers(String status) throws Exception {
        Message message = new Message();
        // what=1 and the resultStatus={…};memo={};result={} string follow the format the pay
        // screen's handler expects from Alipay.
        message.what = 1;
        message.obj = "resultStatus={" + status + "};memo={};result={}";
        ReflectionHelpers.<Handler>getField(app.current, "payHandler").sendMessage(message);
        app.run(5000);
    }

    @Test
    public void leavingAsksFirstAndAPaidOrderFinishes() throws Exception {
        signIn("13800138000");
        Bundle extras = new Bundle();
        extras.putLong("orderId", 1017);
        extras.putDouble("totalPrice", 62.0);
        open(OrderPayActivity.class, extras);
        // Back does not leave at once; a confirmation dialog appears, and its cancel button keeps
        // the pay screen.
        app.back();
        assertTrue(app.current instanceof OrderPayActivity);
        app.click(R.id.dialog_custom_alert_btnCancel);
        assertTrue(app.current instanceof OrderPayActivity);
        app.click(R.id.back);
        // Confirming leaving opens the order's detail, carrying the orderId as "guid".
        app.click(R.id.dialog_custom_alert_btnOK);
        assertTrue(app.current instanceof OrderDetailActivity);
        assertEquals(1017, app.current.getIntent().getLongExtra("guid", 0));

        open(OrderPayActivity.class, extras);
        long clock = SystemClock.uptimeMillis();
        // 9000 is passed as the Alipay result status, after which the screen asks the server about
        // the order.
        alipayAnswers("9000");
        // While the order is unpaid it is asked for again every two seconds, without holding the main thread.
        assertTrue(SystemClock.uptimeMillis() - clock < 10000);
        app.server.orders.markPaid(1017);
        // Advancing the main looper two seconds lets the next poll run and see the order the
        // server just marked paid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        app.run(5000);
        assertEquals("付款成功", app.toast());
        assertTrue(app.current instanceof OrderFinishActivity);
        assertTrue(app.texts().containsAll(List.of("订单编号：1017", "实付金额：￥62.0")));
        app.back();
        // Back from the finish screen goes to the main screen, not to the pay screen.
        assertTrue(app.current instanceof MainActivity);
    }
}
