/*
 * Covers recharge, the balance records list and a single record, all as the member 13800138000,
 * who is signed in by setUp along with a reference to that member's stub record. The stub member's
 * balance starts at 230.0, and the tests add records through the stub's balances store, then check
 * what the screens show after the driver runs. The list checks rely on the records adapter holding
 * one item more than the records themselves, as the last count in the records test shows.
 */
package com.ixvoro.android.yolexi.ui.my.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvoro.android.yolexi.AppDriver;
import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.network.UrlConfig;
import com.ixvoro.android.yolexi.ui.main.MainActivity;
import com.ixvoro.android.yolexi.ui.my.balance.detail.BalanceDetailActivity;
import com.ixvoro.android.yolexi.ui.my.balance.list.BalanceListActivity;
import com.ixvoro.android.yolexi.ui.order.OrderPayActivity;
import com.ixvoro.android.yolexi.ui.web.YXWebActivity;
import com.ixvoro.android.yolexi.ui.widget.CancelableEditText;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.srain.cube.views.ptr.PtrFrameLayout;
import stub.Balances;
import stub.Members;

/** Recharge, the balance records and a record, reached from the My tab's balance row. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    private AppDriver app;
    private Context context;
    private Members.Member member;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        context = RuntimeEnvironment.getApplication();
        // Signing in before any screen opens means every screen here loads with this member's
        // token.
        app.loginAs("13800138000");
        member = app.server.members.byMobile.get("13800138000");
    }

    private RecyclerView list(int id) {
        return (RecyclerView) app.current.findViewById(id);
    }

    private CancelableEditText amount() {
        return (CancelableEditText) app.current.findViewById(R.id.activity_recharge_edit_view);
    }

    /**
     * Taps the preset at this adapter row by clicking its item view, then runs the driver so the
     * amount field and the selection update.
     */
    private void tapPreset(int index) throws Exception {
        list(R.id.recyclerView).getChildAt(index).performClick();
        app.run(1000);
    }

    private void openRecharge() throws Exception {
        app.launch(RechargeActivity.class, new Intent(context, RechargeActivity.class));
        app.run(10000);
    }

    @Test
    public void theBalanceRowOpensRechargeAPresetFillsTheAmountAndPayHandsItOn() throws Exception {
        app.launch(MainActivity.class, new Intent(context, MainActivity.class));
        app.run(10000);
        app.click(R.id.activity_main_my_info_fragment_tab);
        app.click(R.id.fragment_my_info_rlBalance);
        assertTrue(app.current instanceof RechargeActivity);
        assertTrue(app.texts().contains("￥230.0"));
        assertEquals(4, list(R.id.recyclerView).getAdapter().getItemCount());
        assertTrue(app.texts().contains("200.0元"));
        assertTrue(app.texts().contains("赠送：30.0元"));

        // A preset toggles: the first tap selects it and fills 200.0; a second tap clears both.
        // With no amount, pay only shows a toast.
        tapPreset(1);
        assertEquals("200.0", amount().getEditText());
        assertTrue(list(R.id.recyclerView).getChildAt(1).isSelected());
        tapPreset(1);
        assertEquals("", amount().getEditText());
        assertFalse(list(R.id.recyclerView).getChildAt(1).isSelected());
        app.click(R.id.activity_recharge_enter_button);
        assertEquals("必须输入充值金额", app.toast());
        assertTrue(app.current instanceof RechargeActivity);

        tapPreset(1);
        app.click(R.id.activity_recharge_enter_button);
        assertTrue(app.current instanceof OrderPayActivity);
        // The pay screen receives the amount as "totalPrice" and payType 2.
        assertEquals(200.0, app.current.getIntent().getDoubleExtra("totalPrice", 0), 0);
        assertEquals(2, app.current.getIntent().getIntExtra("payType", 0));
        assertTrue(app.texts().contains("实付金额：￥200.0"));

        // Finishing the pay screen returns to recharge, so its agreement link and records button
        // can be tapped.
        app.current.finish();
        app.run(10000);
        app.click(R.id.activity_recharge_clause_text);
        assertTrue(app.current instanceof YXWebActivity);
        assertEquals(UrlConfig.getRechargeAgreementUrl(), app.current.getIntent().getStringExtra("url"));
        app.back();
        app.click(R.id.activity_recharge_more_text_button);
        assertTrue(app.current instanceof BalanceListActivity);
    }

    @Test
    public void aTypedAmountIsCappedKeepsOneDecimalLosesLeadingZerosAndDropsThePreset() throws Exception {
        openRecharge();
        tapPreset(0);
        // Typing "12000" is capped to "10000" with the limit toast, and the typed amount unselects
        // the preset.
        app.type(R.id.activity_recharge_edit_view, "12000");
        assertEquals("10000", amount().getEditText());
        assertEquals("单次充值上限1万，支持多次充值哦亲~", app.toast());
        app.run(1000);
        assertFalse(list(R.id.recyclerView).getChildAt(0).isSelected());
        // Input rules: decimals are cut to one place ("12.345" becomes "12.3"), a leading zero
        // swallows the digit after it ("07" stays "0"), "0.5" is kept, and a bare "." gets a
        // leading "0".
        app.type(R.id.activity_recharge_edit_view, "12.345");
        assertEquals("12.3", amount().getEditText());
        app.type(R.id.activity_recharge_edit_view, "07");
        assertEquals("0", amount().getEditText());
        app.type(R.id.activity_recharge_edit_view, "0.5");
        assertEquals("0.5", amount().getEditText());
        app.type(R.id.activity_recharge_edit_view, ".");
        assertEquals("0.", amount().getEditText());
    }

    @Test
    public void theRecordsPageRefreshAndOpenARecord() throws Exception {
        // Nine more records on top of the stub's own make the list longer than its first page. The
        // first page gives 16 adapter items, and dragging to the end loads more, up to 21.
        for (int i = 0; i < 9; i++) {
            app.server.balances.recharge(member, 100);
        }
        app.launch(BalanceListActivity.class, new Intent(context, BalanceListActivity.class));
        app.run(10000);
        RecyclerView records = list(R.id.activity_balance_list_recyclerView);
        assertEquals(16, records.getAdapter().getItemCount());
        assertTrue(app.texts().contains("+10.0"));
        app.dragToEnd(records);
        assertEquals(21, records.getAdapter().getItemCount());

        Balances.Record spent = app.server.balances.book(member, Balances.SPENDING, 50, "订单支付");
        // A pull to refresh, its header not animated (the test's clock stands still).
        ((PtrFrameLayout) app.current.findViewById(R.id.activity_balance_list_ptr_frame)).autoRefresh(true, 0);
        app.run(10000);
        assertEquals(16, records.getAdapter().getItemCount());
        records.scrollToPosition(0);
        app.run(1000);
        assertTrue(app.texts().contains("-50.0"));

        // Tapping a record opens its detail, started with that record's guid.
        records.findViewHolderForAdapterPosition(0).itemView.performClick();
        app.run(10000);
        assertTrue(app.current instanceof BalanceDetailActivity);
        assertEquals(spent.guid, app.current.getIntent().getLongExtra("guid", 0));

        // another member signs in while the records are behind: they reload from page 1
        for (int i = 0; i < 9; i++) {
            app.server.balances.recharge(app.server.members.byMobile.get("13900139000"), 100);
        }
        // Signing in as another member while the list is still in the back stack must make the
        // list reload from page one for that member. After paging through, the count is every one
        // of that member's records plus the one extra item.
        app.loginAs("13900139000");
        app.back();
        assertEquals(16, records.getAdapter().getItemCount());
        app.dragToEnd(records);
        assertEquals(app.server.balances.of(app.server.members.byMobile.get("13900139000").code).size() + 1, records.getAdapter().getItemCount());

        // With every stub record cleared, a new list shows its empty view.
        app.server.balances.all.clear();
        app.launch(BalanceListActivity.class, new Intent(context, BalanceListActivity.class));
        app.run(10000);
        assertEquals(View.VISIBLE, app.current.findViewById(R.id.activity_balance_list_tvEmpty).getVisibility());
    }

    @Test
    public void aRecordShowsIncomeOrSpendingWithItsFields() throws Exception {
        // Record 1 of the stub member's records is a 200.0 recharge, shown as income with its
        // transaction number, type and time.
        Balances.Record recharge = app.server.balances.of(member.code).get(1);
        app.launch(BalanceDetailActivity.class, new Intent(context, BalanceDetailActivity.class).putExtra("guid", recharge.guid));
        app.run(10000);
        assertTrue(app.texts().contains("收入金额 (元)"));
        assertTrue(app.texts().contains("200.0"));
        assertTrue(app.texts().contains(recharge.transNum));
        assertTrue(app.texts().contains("余额充值"));
        assertTrue(app.texts().contains(new DateTime(recharge.recordTime).toString("yyyy-MM-dd HH:mm:ss")));

        // Spending 30.5 from the 230.0 balance leaves 199.5, and the detail shows that balance
        // beside the spending.
        Balances.Record spent = app.server.balances.book(member, Balances.SPENDING, 30.5, "订单支付");
        app.launch(BalanceDetailActivity.class, new Intent(context, BalanceDetailActivity.class).putExtra("guid", spent.guid));
        app.run(10000);
        assertTrue(app.texts().contains("支出金额 (元)"));
        assertTrue(app.texts().contains("30.5"));
        assertTrue(app.texts().contains("199.5"));

        // A guid with no record gives a toast instead of a detail.
        app.launch(BalanceDetailActivity.class, new Intent(context, BalanceDetailActivity.class).putExtra("guid", 1L));
        app.run(10000);
        assertEquals("记录不存在", app.toast());
    }
}
