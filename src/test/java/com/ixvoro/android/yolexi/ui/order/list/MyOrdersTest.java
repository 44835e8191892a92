/*
 * Robolectric tests for the orders tab of MainActivity, driven through AppDriver. Each test first
 * calls openOrdersTab with a member's mobile. It then reads row texts, scrolls, drags or pulls the
 * list, or taps row buttons, and checks which activity opens and with which extras. Server data
 * (app.server's members and orders) is edited directly before an action that reloads, so the list
 * can only show the change by fetching again. Row positions map to order numbers as 1017 minus the
 * position, so row 3 is order 1014.
 */
package com.ixvoro.android.yolexi.ui.order.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.ixvoro.android.yolexi.AppDriver;
import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.ui.main.MainActivity;
import com.ixvoro.android.yolexi.ui.order.OrderPayActivity;
import com.ixvoro.android.yolexi.ui.order.backwash.BackWashingActivity;
import com.ixvoro.android.yolexi.ui.order.comment.OrderCommentActivity;
import com.ixvoro.android.yolexi.ui.order.detail.OrderDetailActivity;
import com.ixvoro.android.yolexi.ui.widget.waittingDialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stub.Members;

/** My orders (the orders tab): pages of the member's orders, each row's status and buttons, and where they lead. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {

    /**
     * Set by openOrdersTab, which every test calls first, so each test gets a new driver.
     */
    private AppDriver app;

    /**
     * Logs in before launching MainActivity, because tapping the orders tab without a member opens
     * LoginActivity instead (see StartTest). The 10 s run lets startup finish before the tab is
     * tapped.
     */
    private void openOrdersTab(String mobile) throws Exception {
        app = new AppDriver();
        app.loginAs(mobile);
        app.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        app.run(10000);
        app.click(R.id.activity_main_my_order_fragment_tab);
    }

    private RecyclerView list() {
        // Looks the list up in whatever activity is current, so callers must be back on
        // MainActivity before using it.
        return app.current.findViewById(R.id.fragment_main_my_order_recyclerView);
    }

    /** The row at this position of the list, scrolled into view. */
    private View row(int position) throws Exception {
        // findViewByPosition only finds rows that are laid out, so the row is scrolled in and the
        // app run before the lookup.
        list().scrollToPosition(position);
        app.run(1000);
        return list().getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void listsNewestFirstByPagesOf15WithEachStatusAndItsButtons() throws Exception {
        openOrdersTab("13800138000");
        // 16 items are the 15 orders of the first page plus one extra row after them.
        assertEquals(16, list().getAdapter().getItemCount());
        List<String> unpaid = AppDriver.texts(row(0));
        // The row texts are the failure message, so a failing check shows what the row held.
        assertTrue(unpaid.toString(), unpaid.containsAll(List.of("1017", "待支付", "12.0元衬衫", "2件", "应付金额：", "￥62.0", "立即支付")));
        List<String> owing = AppDriver.texts(row(3));
        assertTrue(owing.toString(), owing.containsAll(List.of("1014", "验衣异常", "3件", "补差价")));
        assertTrue(AppDriver.texts(row(4)).toString(), AppDriver.texts(row(4)).containsAll(List.of("1013", "洗护中")));
        assertFalse(AppDriver.texts(row(4)).contains("立即支付"));
        assertTrue(AppDriver.texts(row(6)).containsAll(List.of("1011", "已送回", "去评价")));
        View commented = row(9);
        assertTrue(AppDriver.texts(commented).containsAll(List.of("1008", "已评价")));
        // An order that already has a review keeps its review button, but the button is disabled.
        assertFalse(commented.findViewById(R.id.view_fragment_order_list_item_btnEvaluate).isEnabled());
        assertTrue(AppDriver.texts(row(12)).containsAll(List.of("1005", "已退回", "(已退款)")));

        // Reaching the end loads the second page, with orders 1002 and 1001. That makes 17 orders,
        // and the last row (position 17) holds the end-of-list text.
        app.dragToEnd(list());
        assertEquals(18, list().getAdapter().getItemCount());
        assertTrue(AppDriver.texts(row(16)).containsAll(List.of("1001", "已送回", "已评价")));
        assertTrue(AppDriver.texts(row(17)).contains("已经是最后一条啦"));
    }

    /** One slow drag of the list upwards with a finger, without running the app further. */
    private void dragUp() {
        // The four events are 1 s apart at 80%, 60%, 40% and 20% of the list height: a down, two
        // moves and an up.
        RecyclerView list = list();
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < 4; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 1000, i == 0 ? MotionEvent.ACTION_DOWN
                    : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 100, list.getHeight() * (0.8f - i * 0.2f), 0));
        }
        // Runs only the main-looper tasks that are already due, so any reply to a request started
        // by the drag is not processed here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFailedNextPageIsAskedForAgainAndOnceWhileItLoads() throws Exception {
        openOrdersTab("13800138000");
        Members.Member member = app.server.members.byMobile.get("13800138000");
        String token = member.token;
        // With the wrong token the next-page request fails. The real token is put back so that the
        // retry can succeed.
        member.token = "expired";
        app.dragToEnd(list());
        member.token = token;
        // The failed load leaves another screen on top, and list() needs MainActivity current
        // again.
        app.current.finish();
        app.run(1000);

        // Counts the loading dialogs shown so far, so the check below counts only dialogs opened
        // by the two drags.
        long loading = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof LoadingDialog).count();
        // Both drags run under app.server's monitor, so the second drag lands while the retried
        // page request is still loading.
        synchronized (app.server) {
            dragUp();
            dragUp();
        }
        app.run(5000);
        // Only one new loading dialog appears, and 18 items (17 orders plus the end row) show that
        // the page was added once.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof LoadingDialog).count() - loading);
        assertEquals(18, list().getAdapter().getItemCount());
    }

    @Test
    public void noOrdersShowsTheEmptyViewWhoseButtonSelectsTheHomeTab() throws Exception {
        // This member has no orders, so the list stays empty.
        openOrdersTab("13500135000");
        assertEquals(View.VISIBLE, app.current.findViewById(R.id.fragment_main_my_order_emptyView).getVisibility());
        assertTrue(app.texts().contains("您还没有订单"));
        app.click(R.id.fragment_main_my_order_btnGoWash);
        assertTrue(app.current.findViewById(R.id.activity_main_first_fragment_tab).isSelected());
        assertFalse(app.current.findViewById(R.id.activity_main_my_order_fragment_tab).isSelected());
    }

    @Test
    public void pullingRefreshesTheListFromTheServer() throws Exception {
        openOrdersTab("13800138000");
        // The change is made on the server only, and order 1016 sits at row 1.
        app.server.orders.byGuid.get(1016L).orderStatus = 5;
        View frame = app.current.findViewById(R.id.fragment_main_my_order_ptr_frame);
        long time = SystemClock.uptimeMillis();
        // The pull starts at y=50 and moves in 20-pixel steps from 70 to 450, which is 20 moves at
        // times y*5 ms (350 to 2250 ms). It is released at 3000 ms.
        frame.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 70; y <= 450; y += 20) {
            frame.dispatchTouchEvent(MotionEvent.obtain(time, time + y * 5, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(time, time + 3000, MotionEvent.ACTION_UP, 100, 450, 0));
        app.run(5000);
        assertTrue(AppDriver.texts(row(1)).toString(), AppDriver.texts(row(1)).containsAll(List.of("1016", "已取消")));

        // A placed order posts "refresh" (as the confirm screen does), which reloads the list.
        app.server.orders.byGuid.get(1015L).orderStatus = 35;
        EventBus.getDefault().post("refresh");
        app.run(5000);
        // Order 1015 sits at row 2, and its new status shows only because the posted event
        // reloaded the list.
        assertTrue(AppDriver.texts(row(2)).containsAll(List.of("1015", "验衣中")));
    }

    @Test
    public void rowActionsOpenDetailPayReviewAndRewash() throws Exception {
        openOrdersTab("13800138000");
        // Opens order 1016 and confirms the dialog behind the detail's left bottom button. After
        // going back, row 1 shows the order cancelled.
        row(1).findViewById(R.id.view_fragment_order_list_item_llItemLayout).performClick();
        app.run(5000);
        app.click(R.id.activity_order_detail_tvBottomLayoutLeftContent);
        app.click(R.id.dialog_custom_alert_btnOK);
        app.back();
        assertTrue(AppDriver.texts(row(1)).containsAll(List.of("1016", "已取消")));

        row(0).findViewById(R.id.view_fragment_order_list_item_llItemLayout).performClick();
        app.run(5000);
        assertTrue(app.current instanceof OrderDetailActivity);
        // The guid extra equals the number shown in the row.
        assertEquals(1017, app.current.getIntent().getLongExtra("guid", 0));
        assertTrue(app.texts().containsAll(List.of("订单详情", "未付款￥62.0")));
        app.back();
        assertTrue(app.current instanceof MainActivity);

        // A list laid anew (as after placing an order) forgets the row opened before: an order cancelled
        // from its summary's detail reloads the list rather than patching that row.
        app.server.orders.byGuid.get(1015L).orderStatus = 10;
        EventBus.getDefault().post("refresh");
        app.run(5000);
        // Opens the detail of order 1015 directly rather than from a row. The checks below see row
        // 0 unchanged and row 2 cancelled.
        app.launch(OrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("guid", 1015L).putExtra("title", "订单详情"));
        app.run(5000);
        app.click(R.id.activity_order_detail_tvBottomLayoutLeftContent);
        app.click(R.id.dialog_custom_alert_btnOK);
        app.back();
        assertTrue(AppDriver.texts(row(0)).containsAll(List.of("1017", "待支付")));
        assertTrue(AppDriver.texts(row(2)).containsAll(List.of("1015", "已取消")));

        // The pay screen shows the same 62.0 as row 0's amount due.
        row(0).findViewById(R.id.view_fragment_order_list_item_btnPay).performClick();
        app.run(5000);
        assertTrue(app.current instanceof OrderPayActivity);
        assertTrue(app.texts().contains("实付金额：￥62.0"));
        // Finishing the pay screen and running returns MainActivity, so the next row() lookup
        // works.
        app.current.finish();
        app.run(1000);

        // Row 3 is order 1014, whose inspection problem gives the price-difference button. It
        // opens the same pay screen, flagged by the priceDifference extra, for 12.0.
        row(3).findViewById(R.id.view_fragment_order_list_item_btnPayDifference).performClick();
        app.run(5000);
        assertTrue(app.current instanceof OrderPayActivity);
        assertTrue(app.current.getIntent().getBooleanExtra("priceDifference", false));
        assertTrue(app.texts().contains("实付金额：￥12.0"));
        app.current.finish();
        app.run(1000);

        // Row 6 is order 1011, delivered and not yet reviewed, so its review button opens the
        // comment screen for that guid.
        row(6).findViewById(R.id.view_fragment_order_list_item_btnEvaluate).performClick();
        app.run(5000);
        assertTrue(app.current instanceof OrderCommentActivity);
        assertEquals(1011, app.current.getIntent().getLongExtra("guid", 0));
        app.current.finish();
        app.run(1000);

        // The rewash button is never shown; its listener opens the rewash form.
        row(6).findViewById(R.id.view_fragment_order_list_item_btnWashing).performClick();
        app.run(5000);
        assertTrue(app.current instanceof BackWashingActivity);
        app.click(R.id.activity_order_message_next_button);
        assertTrue(app.current instanceof BackWashingActivity);
        app.click(R.id.activity_order_message_stop_button);
        assertTrue(app.current instanceof MainActivity);
    }
}
