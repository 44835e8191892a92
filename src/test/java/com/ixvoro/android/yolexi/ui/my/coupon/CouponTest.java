/*
 * Covers the coupon list opened from the My tab, redeeming exchange codes, the rules screen, and
 * the history screen. setUp logs in a member whose code is used to give coupons on the stub
 * server. Rows are read through row, which scrolls the RecyclerView and runs the loop so the
 * holder is bound before its views are read. Opening the rules screen and coming back makes the
 * list reload from the server, which is how the paging test shows server changes.
 */
package com.ixvoro.android.yolexi.ui.my.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvoro.android.yolexi.AppDriver;
import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Coupons: the list from the My tab, redeeming a code, the rules, the history. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    private AppDriver app;
    private Context context;
    private String code;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        context = RuntimeEnvironment.getApplication();
        code = app.loginAs("13800138000").code;
    }

    private RecyclerView list() {
        return (RecyclerView) app.current.findViewById(R.id.recyclerView);
    }

    /**
     * The view holder exists only once the position is laid out. Without the scroll and the run,
     * the lookup would return null and the itemView access would fail.
     */
    private View row(int position) throws Exception {
        list().scrollToPosition(position);
        app.run(1000);
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private TextView text(int position, int id) throws Exception {
        return (TextView) row(position).findViewById(id);
    }

    private void openFromMyTab() throws Exception {
        app.launch(MainActivity.class, new Intent(context, MainActivity.class));
        app.run(10000);
        app.click(R.id.activity_main_my_info_fragment_tab);
        app.click(R.id.fragment_my_info_rlCoupons);
        assertTrue(app.current instanceof CouponManagerActivity);
    }

    /**
     * Submits a code and checks the resulting toast.
     */
    private void redeem(String exchangeCode, String toast) throws Exception {
        app.type(R.id.activity_number_message_set_text, exchangeCode);
        app.click(R.id.code_sure_btn);
        assertEquals(toast, app.toast());
    }

    @Test
    public void theMyTabListsTheCouponsCountsTheUsableGreysTheRestAndPages() throws Exception {
        openFromMyTab();
        // The text right after 兑换 in the screen's texts is the count of coupons about to expire.
        assertEquals("有1张优惠券即将到期", app.texts().get(app.texts().indexOf("兑换") + 1));
        assertEquals("满30.0元可用", text(0, R.id.title_txt).getText().toString());
        assertEquals("￥5.0", text(0, R.id.price_text).getText().toString());
        int gray = context.getResources().getColor(R.color.common_button_gray);
        // Row 0 is usable and has no expired icon. Rows 1 and 2 show the icon with a grey title.
        assertEquals(View.GONE, row(0).findViewById(R.id.icon_expired_iv).getVisibility());
        for (int used = 1; used <= 2; used++) {
            assertEquals(View.VISIBLE, row(used).findViewById(R.id.icon_expired_iv).getVisibility());
            assertEquals(gray, text(used, R.id.title_txt).getCurrentTextColor());
        }

        for (int i = 0; i < 20; i++) {
            // Coupons given on the server don't appear until the list reloads, which returning
            // from the rules screen triggers.
            app.server.coupons.give(code, "full", System.currentTimeMillis());
        }
        app.click(R.id.coupon_explain_textview);
        assertTrue(app.current instanceof CouponExplainActivity);
        assertTrue(app.texts().contains("优惠券使用说明"));
        app.back();
        // The first page fills 16 items. One drag to the end loads the next page, up to 24.
        assertEquals(16, list().getAdapter().getItemCount());
        app.dragToEnd(list());
        assertEquals(24, list().getAdapter().getItemCount());
        app.dragToEnd(list());
        // A further drag shows the end-of-list footer. Reloading and dragging again keeps 24
        // items, so paging starts over after the reload.
        assertEquals("已经是最后一条啦", ((TextView) app.current.findViewById(R.id.view_recycler_footer_tvMessage)).getText().toString());
        app.click(R.id.coupon_explain_textview);
        app.back();
        app.dragToEnd(list());
        assertEquals(24, list().getAdapter().getItemCount());

        app.server.coupons.all.clear();
        app.click(R.id.coupon_explain_textview);
        app.back();
        // With no coupons left, the reload shows the empty view and hides the list.
        assertEquals(View.VISIBLE, app.current.findViewById(R.id.empty).getVisibility());
        assertEquals(View.GONE, list().getVisibility());
    }

    @Test
    public void aCodeIsRefusedEmptyOrUnknownAndRedeemedReloads() throws Exception {
        app.launch(CouponManagerActivity.class, new Intent(context, CouponManagerActivity.class).putExtra("flag", 1));
        app.run(10000);
        // An empty code and an unknown code are each refused with their own toast.
        redeem("", "优惠券信息不能为空哦~");
        redeem("NOPE", "兑换码不存在");
        redeem("YLX100", "兑换成功");
        // A redeemed coupon reloads the list with it at the top, and the count about to expire
        // goes to 2.
        assertEquals("满100.0元可用", text(0, R.id.title_txt).getText().toString());
        assertEquals("￥20.0", text(0, R.id.price_text).getText().toString());
        assertEquals("有2张优惠券即将到期", app.texts().get(app.texts().indexOf("兑换") + 1));
    }

    @Test
    public void theHistoryByIntentListsTheUsedCoupons() throws Exception {
        app.launch(CouponHistoryActivity.class, new Intent(context, CouponHistoryActivity.class));
        app.run(10000);
        // History lists one used coupon. Once the server is cleared, a fresh launch shows the
        // empty view.
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("满0.0元可用", text(0, R.id.title_txt).getText().toString());

        app.server.coupons.all.clear();
        app.launch(CouponHistoryActivity.class, new Intent(context, CouponHistoryActivity.class));
        app.run(10000);
        assertEquals(View.VISIBLE, app.current.findViewById(R.id.empty).getVisibility());
    }
}
