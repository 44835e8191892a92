/*
 * Robolectric tests cover an order's detail screen and the screens it leads to, namely pay, review
 * and parcel tracking, against stub server orders seeded under fixed guids. Each test gets a fresh
 * driver logged in as the demo member. openDetail passes the extras a My orders row would, read
 * from the server's record. Tests change server records directly (status, token) to steer the
 * screen into each branch, then assert texts, toasts, dialogs, the current activity and the
 * resulting status codes.
 */
package com.ixvoro.android.yolexi.ui.order.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.ixvoro.android.yolexi.AppDriver;
import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.login.LoginActivity;
import com.ixvoro.android.yolexi.ui.main.MainActivity;
import com.ixvoro.android.yolexi.ui.order.OrderPayActivity;
import com.ixvoro.android.yolexi.ui.order.billtrace.BillTraceActivity;
import com.ixvoro.android.yolexi.ui.order.comment.OrderCommentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import stub.Orders;

/** An order's detail and what it leads to: cancel, won't wash, pay, review, and the parcels' scans. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    /**
     * Recreated and logged in by logIn before every test.
     */
    private AppDriver app;

    @Before
    public void logIn() throws Exception {
        app = new AppDriver();
        app.loginAs("13800138000");
    }

    /** Opens the detail as a row of My orders does. */
    private void openDetail(long guid) throws Exception {
        // The extras are read from the server record at open time, so status changes made before
        // openDetail are reflected, and an unknown guid fails here.
        Orders.Order order = app.server.orders.byGuid.get(guid);
        Bundle extras = new Bundle();
        extras.putLong("guid", guid);
        extras.putInt("payMethod", order.payMethod);
        extras.putInt("orderStatus", order.orderStatus);
        extras.putString("title", "订单详情");
        open(OrderDetailActivity.class, extras);
    }

    private void open(Class<? extends android.app.Activity> screen, Bundle extras) throws Exception {
        app.launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras));
        app.run(5000);
    }

    @Test
    public void showsThePaidOrderAndCancelsItWithTheRefundNotice() throws Exception {
        // Marking the order paid makes cancelling a refund case: status 5 with payStatus 15, plus
        // a notice dialog.
        app.server.orders.markPaid(1017);
        openDetail(1017);
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("订单详情", "待取衣", "1017", "12.0元衬衫", "￥12.0 × 2件",
                "38.0元羊绒衫", "￥62.0", "实付金额：", "在线支付", "演示用户 13800138000", "上海市徐汇区漕溪北路88号", "取消订单")));
        app.click(R.id.activity_order_detail_tvBottomLayoutLeftContent);
        app.click(R.id.dialog_custom_alert_btnOK);
        assertEquals(5, app.server.orders.byGuid.get(1017L).orderStatus);
        assertEquals(15, app.server.orders.byGuid.get(1017L).payStatus);
        // The refund notice is a separate AlertDialog, found through Robolectric's shadow.
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        assertTrue(AppDriver.texts(notice.getWindow().getDecorView()).contains("我们将在3个工作日内联系您退款"));
        assertTrue(app.texts().containsAll(List.of("已取消", "退款中")));
        assertFalse(app.texts().contains("取消订单"));
    }

    @Test
    public void cancelShowsTheToastOrTheServersRefusalAndAnExpiredLoginOpensLoginOnce() throws Exception {
        // Order 1016 is expected to cancel with a plain toast.
        openDetail(1016);
        app.click(R.id.activity_order_detail_tvBottomLayoutLeftContent);
        app.click(R.id.dialog_custom_alert_btnOK);
        assertEquals("订单已取消", app.toast());
        assertEquals(5, app.server.orders.byGuid.get(1016L).orderStatus);

        openDetail(1017);
        // The status changes on the server after the screen opened, so the server refuses the
        // cancel and the record stays at 20.
        app.server.orders.byGuid.get(1017L).orderStatus = 20;
        app.click(R.id.activity_order_detail_tvBottomLayoutLeftContent);
        app.click(R.id.dialog_custom_alert_btnOK);
        assertEquals("订单已取衣，不能取消", app.toast());
        assertEquals(20, app.server.orders.byGuid.get(1017L).orderStatus);

        app.server.orders.byGuid.get(1017L).orderStatus = 0;
        // An expired token makes the cancel call fail on auth. The screen must open login exactly
        // once and leave the order untouched.
        app.server.members.byMobile.get("13800138000").token = "expired";
        app.click(R.id.activity_order_detail_tvBottomLayoutLeftContent);
        app.click(R.id.dialog_custom_alert_btnOK);
        assertTrue(app.current instanceof LoginActivity);
        assertEquals(1, ActivityManager.getInstance().getActivities().stream().filter(a -> a instanceof LoginActivity).count());
        assertEquals(0, app.server.orders.byGuid.get(1017L).orderStatus);
    }

    @Test
    public void wontWashReturnsTheClothesAndLeavesForTheMainScreen() throws Exception {
        openDetail(1014);
        // Order 1014 is in the check-failed state with a 12.0 difference, offering "won't wash"
        // and "pay the difference".
        assertTrue(app.texts().containsAll(List.of("验衣异常", "您的衣物分类或数量有错误，需补差价12.0元", "￥12.0 × 2件 3件", "先不洗了", "补差价")));
        app.click(R.id.activity_order_detail_tvBottomLayoutLeftContent);
        app.click(R.id.dialog_custom_alert_btnOK);
        // Declining sets status 86 with payStatus 15 and leaves for the main screen.
        assertEquals(86, app.server.orders.byGuid.get(1014L).orderStatus);
        assertEquals(15, app.server.orders.byGuid.get(1014L).payStatus);
        assertTrue(app.current instanceof MainActivity);
    }

    @Test
    public void payNowAndPayTheDifferenceOpenThePayScreenWithTheirAmounts() throws Exception {
        openDetail(1017);
        app.click(R.id.activity_order_detail_btnBottomLayoutRightContent);
        assertTrue(app.current instanceof OrderPayActivity);
        assertTrue(app.texts().containsAll(List.of("请尽快完成付款", "实付金额：￥62.0")));
        // A normal payment carries no priceDifference extra; only the difference case sets it true
        // and pays 12.0.
        assertFalse(app.current.getIntent().hasExtra("priceDifference"));

        openDetail(1014);
        app.click(R.id.activity_order_detail_btnBottomLayoutRightContent);
        assertTrue(app.current instanceof OrderPayActivity);
        assertTrue(app.current.getIntent().getBooleanExtra("priceDifference", false));
        assertTrue(app.texts().containsAll(List.of("您的衣物分类或数量有错误，需补差价12.0元", "实付金额：￥12.0")));
    }

    @Test
    public void reviewNeedsAllRatingsAndTenTo300CharactersThenTheDetailShowsIt() throws Exception {
        openDetail(1011);
        app.click(R.id.activity_order_detail_btnBottomLayoutRightContent);
        assertTrue(app.current instanceof OrderCommentActivity);
        app.click(R.id.activity_comment_btnEvaluate);
        // Rating one bar, or two, is refused with the same toast; all three are needed.
        assertEquals("陛下，赐予我们星级赐予我们力量吧~", app.toast());
        ((RatingBar) app.current.findViewById(R.id.activity_comment_rbSpeed)).setRating(5);
        ((RatingBar) app.current.findViewById(R.id.activity_comment_rbAttitude)).setRating(4);
        app.click(R.id.activity_comment_btnEvaluate);
        assertEquals("陛下，赐予我们星级赐予我们力量吧~", app.toast());
        ((RatingBar) app.current.findViewById(R.id.activity_comment_rbClean)).setRating(3);
        EditText text = app.current.findViewById(R.id.activity_comment_etComment);
        // Seven characters, under the minimum of 10, so the requirement hint shows and the submit
        // is refused without reaching the server.
        text.setText("洗得不错，谢谢");
        assertEquals(View.VISIBLE, app.current.findViewById(R.id.activity_comment_tvCommentRequire).getVisibility());
        app.click(R.id.activity_comment_btnEvaluate);
        assertEquals("请输入10-300个字", app.toast());
        assertFalse(app.server.orders.byGuid.get(1011L).commented);

        // Thirteen characters is within 10–300, so the hint hides and the review is accepted.
        text.setText("洗得很干净，取送也很准时。");
        assertEquals(View.GONE, app.current.findViewById(R.id.activity_comment_tvCommentRequire).getVisibility());
        app.click(R.id.activity_comment_btnEvaluate);
        assertEquals("提交成功", app.toast());
        Orders.Order order = app.server.orders.byGuid.get(1011L);
        assertTrue(order.commented);
        assertEquals(List.of(5, 4, 3), List.of(order.fetchSpeed, order.serverAttitude, order.cleanLevel));
        assertTrue(app.current instanceof OrderDetailActivity);
        // After saving, the detail shows the ratings and text and no longer offers a review.
        assertTrue(app.texts().containsAll(List.of("速度：5星", "态度：4星", "干净：3星", "洗得很干净，取送也很准时。")));
        assertFalse(app.texts().contains("我要评价"));
    }

    @Test
    public void aSecondReviewIsRefusedByTheServer() throws Exception {
        Bundle extras = new Bundle();
        extras.putLong("guid", 1001);
        open(OrderCommentActivity.class, extras);
        ((RatingBar) app.current.findViewById(R.id.activity_comment_rbSpeed)).setRating(1);
        ((RatingBar) app.current.findViewById(R.id.activity_comment_rbAttitude)).setRating(1);
        ((RatingBar) app.current.findViewById(R.id.activity_comment_rbClean)).setRating(1);
        ((EditText) app.current.findViewById(R.id.activity_comment_etComment)).setText("再评一次看看行不行呢");
        app.click(R.id.activity_comment_btnEvaluate);
        assertEquals("评价提交失败，请重试", app.toast());
        // The earlier rating of 5 is kept.
        assertEquals(5, app.server.orders.byGuid.get(1001L).fetchSpeed);
        assertTrue(app.current instanceof OrderCommentActivity);
    }

    @Test
    public void logisticsShowsATabPerParcelWithItsStatusAndScansNewestFirst() throws Exception {
        Bundle extras = new Bundle();
        extras.putLong("guid", 1012);
        open(BillTraceActivity.class, extras);
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("包裹1", "包裹2", "运输中", "SF1012000001")));
        // Scans are listed newest first, so the transfer-centre scan comes before the pickup scan.
        assertTrue(texts.indexOf("【上海转运中心】快件已到达转运中心") < texts.indexOf("【上海市徐汇区营业点】快件已揽收"));
        TabLayout tabs = app.current.findViewById(R.id.activity_bill_trace_tabs);
        tabs.getTabAt(1).select();
        // Selecting the second tab needs a run so its parcel's data loads. That parcel has no
        // status and no scans.
        app.run(1000);
        assertTrue(app.texts().containsAll(List.of("暂无", "SF1012000002", "暂无物流信息")));

        // The same bundle is reused with its guid overwritten; order 1001 has one parcel, so the
        // tabs are hidden.
        extras.putLong("guid", 1001);
        open(BillTraceActivity.class, extras);
        assertEquals(View.GONE, app.current.findViewById(R.id.activity_bill_trace_tabs).getVisibility());
        assertTrue(app.texts().containsAll(List.of("已签收", "SF1001000001", "【上海市黄浦区】已签收，签收人：本人")));

        extras.putLong("guid", 1004);
        open(BillTraceActivity.class, extras);
        // Order 1004 has no logistics, so the empty message shows.
        assertTrue(app.texts().contains("暂无物流信息"));
    }
}
