/*
 * Covers the message list, opened from the My tab. The first test checks the empty state, then
 * adds an order message on the stub server and redeems a coupon code through ApiProvider, which
 * gives the member a coupon message. Tapping a message clears its own new marker and opens the
 * coupon list or the order detail. The second test fills the server with more messages than one
 * page holds and checks that dragging to the end loads the rest.
 */
package com.ixvoro.android.yolexi.ui.my.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvoro.android.yolexi.AppDriver;
import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.ui.main.MainActivity;
import com.ixvoro.android.yolexi.ui.my.coupon.CouponManagerActivity;
import com.ixvoro.android.yolexi.ui.order.detail.OrderDetailActivity;
import com.ixvoro.android.yolexi.util.ApiProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Messages: what happened to the member, opened from the My tab. */
@RunWith(RobolectricTestRunner.class)
public class MessageListTest {

    @Test
    public void theMyTabListsTheMessagesAndOneOpensItsOrderOrTheCoupons() throws Exception {
        AppDriver app = new AppDriver();
        Context context = RuntimeEnvironment.getApplication();
        String code = app.loginAs("13800138000").code;
        app.launch(MainActivity.class, new Intent(context, MainActivity.class));
        app.run(10000);
        app.click(R.id.activity_main_my_info_fragment_tab);
        app.click(R.id.fragment_my_info_tvMessage);
        assertTrue(app.current instanceof MessageListActivity);
        // With no messages, the empty text is shown. Going back reopens the tab so the next click
        // loads again.
        assertEquals(View.VISIBLE, app.current.findViewById(R.id.activity_message_list_tvEmpty).getVisibility());
        app.back();

        app.server.messages.add(code, "订单送回中", "您的订单正在送回", 7001);
        // Redeems the code directly through the service and waits for the reply. The coupon
        // message comes from this redemption.
        assertTrue(ApiProvider.getService().exchangeCoupon(code, "WELCOME").toBlocking().first().result.isSuccess);
        app.click(R.id.fragment_my_info_tvMessage);
        RecyclerView list = (RecyclerView) app.current.findViewById(R.id.activity_message_list_recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(app.texts().contains("新优惠券提醒"));
        assertTrue(app.texts().contains("您已获得新人券：满0.0元减10.0元，请在有效期内使用"));

        // The list reference stays on MessageListActivity's RecyclerView, so rows can still be
        // clicked after another screen has opened.
        View coupon = list.getChildAt(0);
        coupon.findViewById(R.id.view_message_list_item_flMessageBox).performClick();
        // Only the tapped row loses its new marker. After a run, the coupon list opens with flag
        // 1.
        assertEquals(View.GONE, coupon.findViewById(R.id.view_message_list_item_ivNew).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.view_message_list_item_ivNew).getVisibility());
        app.run(10000);
        assertTrue(app.current instanceof CouponManagerActivity);
        assertEquals(1, app.current.getIntent().getIntExtra("flag", 0));

        list.getChildAt(1).findViewById(R.id.view_message_list_item_flMessageBox).performClick();
        // The order screen is read from the next started intent. It names OrderDetailActivity and
        // carries the message's guid 7001 and the title 订单详情.
        Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(7001, order.getLongExtra("guid", 0));
        assertEquals("订单详情", order.getStringExtra("title"));
    }

    @Test
    public void aFullPageLetsTheNextOneLoad() throws Exception {
        AppDriver app = new AppDriver();
        String code = app.loginAs("13800138000").code;
        // Adds 55 messages so the first load can't hold them all.
        for (int i = 0; i < 55; i++) {
            app.server.messages.add(code, "订单送回中", "您的订单正在送回", 7001);
        }
        app.launch(MessageListActivity.class, new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class));
        app.run(10000);
        RecyclerView list = (RecyclerView) app.current.findViewById(R.id.activity_message_list_recyclerView);
        // The first load shows 51 items. Dragging to the end loads the rest, up to 56.
        assertEquals(51, list.getAdapter().getItemCount());
        app.dragToEnd(list);
        assertEquals(56, list.getAdapter().getItemCount());
    }
}
