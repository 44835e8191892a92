/*
 * Shows courier tracking for an order's parcels, with one tab per parcel when there is more than
 * one. initView sets up the list and asks the presenter to load traces for the "guid" extra; the
 * presenter answers through showBillTraces or showError. The parcel list is kept in billTraces, so
 * a tab selection can look up its parcel by tab position. Each parcel's status label comes from
 * the scanType of the last entry in its trace list, and the presenter is detached in onDestroy.
 */
package com.ixvoro.android.yolexi.ui.order.billtrace;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.util.SystemUtil;
import com.ixvoro.android.yolexi.model.dto.response.BillTraceResBean;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;

import java.util.List;

public class BillTraceActivity extends BaseActivity implements BillTraceContract.BillTraceView {

    @BindView(R.id.activity_bill_trace_llBillStatus)
    LinearLayout llBillStatus;

    @BindView(R.id.activity_bill_trace_tabs)
    TabLayout tabs;

    @BindView(R.id.activity_bill_trace_recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.activity_bill_trace_toolbar)
    Toolbar toolbar;

    @BindView(R.id.activity_bill_trace_tvBillStatus)
    TextView tvBillStatus;

    @BindView(R.id.activity_bill_trace_tvEmpty)
    TextView tvEmpty;

    @BindView(R.id.activity_bill_trace_tvBillNumber)
    TextView tvBillNumber;

    /**
     * Created in initView, so onDestroy relies on initView having run.
     */
    private BillTraceContract.BillTracePresenter presenter;

    private BillTraceAdapter adapter;

    private LinearLayoutManager layoutManager;

    private Bundle extras;

    /**
     * The latest result from the presenter. It is indexed by tab position, which matches list
     * order because tabs are added in that order.
     */
    private List<BillTraceResBean> billTraces;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_trace);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    private void initView() {
        toolbar.setTitle("查看物流");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        extras = getIntent().getExtras();
        presenter = new BillTracePresenterImpl(this);
        // Tabs and the status bar start hidden; showBillTraces reveals them once data arrives.
        tabs.setVisibility(View.GONE);
        llBillStatus.setVisibility(View.GONE);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BillTraceAdapter(this);
        recyclerView.setAdapter(adapter);
        // getLong returns 0 when "guid" is absent, but extras itself must be non-null or this line
        // throws.
        presenter.loadBillTraces(extras.getLong("guid"));
    }

    private void setupTabs() {
        // Clearing first keeps a repeated result from appending a second set of tabs.
        if (tabs.getTabCount() != 0) {
            tabs.removeAllTabs();
        }
        tabs.setVisibility(View.VISIBLE);
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);

        // Tabs are numbered from 1, so three parcels give "包裹1", "包裹2" and "包裹3"; the first starts
        // highlighted and the last has no divider.
        for (int i = 1; i <= billTraces.size(); i++) {
            View v = View.inflate(this, R.layout.view_bill_trace_tab, null);
            TextView title = v.findViewById(R.id.view_bill_trace_tab_tvTitle);
            ImageView ivDivider = v.findViewById(R.id.view_bill_trace_tab_ivDivider);
            title.setText("包裹" + i);

            if (i == 1) {
                title.setTextColor(getResources().getColor(R.color.common_light_pink));
            } else {
                title.setTextColor(getResources().getColor(R.color.COLOR_FF4A4A4A));
            }
            if (i == billTraces.size()) {
                ivDivider.setVisibility(View.GONE);
            }
            tabs.addTab(tabs.newTab().setCustomView(v));
        }

        // The listener is attached after the tabs are added, so TabLayout's automatic selection of
        // the first tab doesn't fire it; showBillTraces fills in the first parcel itself.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            TextView title;
            ImageView ivDivider;

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null) {
                    View v = tab.getCustomView();
                    if (v != null) {
                        title = v.findViewById(R.id.view_bill_trace_tab_tvTitle);
                        ivDivider = v.findViewById(R.id.view_bill_trace_tab_ivDivider);
                        title.setTextColor(getResources().getColor(R.color.common_light_pink));
                        llBillStatus.setVisibility(View.VISIBLE);
                        tvBillNumber.setText(billTraces.get(tab.getPosition()).mailNo);
                        // A parcel with no trace entries shows "暂无" and clears the adapter with
                        // null, so the previous parcel's rows don't remain.
                        if (billTraces.get(tab.getPosition()).traces == null || billTraces.get(tab.getPosition()).traces.isEmpty()) {
                            updateStatus("暂无");
                            tvEmpty.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            adapter.setTraces(null);
                        } else {
                            updateStatus(billTraces.get(tab.getPosition()).traces.get(billTraces.get(tab.getPosition()).traces.size() - 1).scanType);
                            tvEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            adapter.setTraces(billTraces.get(tab.getPosition()).traces);
                        }
                        // Scrolls back to the top so a newly selected parcel isn't shown mid-list.
                        recyclerView.getLayoutManager().scrollToPosition(0);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null) {
                    View v = tab.getCustomView();
                    if (v != null) {
                        title = v.findViewById(R.id.view_bill_trace_tab_tvTitle);
                        ivDivider = v.findViewById(R.id.view_bill_trace_tab_ivDivider);
                        // Only the title colour is reset; the status bar and list keep showing the
                        // newly selected tab's parcel.
                        title.setTextColor(getResources().getColor(R.color.COLOR_FF4A4A4A));
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Maps a scan type to a label and colour: "签收" gets pink, the others grey, and any unlisted
     * type reads "运输中". The type must not be null, because switching on a null String throws
     * NullPointerException.
     */
    private void updateStatus(String type) {
        switch (type) {
            case "收件":
                tvBillStatus.setText("已揽收");
                tvBillStatus.setTextColor(getResources().getColor(R.color.COLOR_FF9B9B9B));
                break;
            case "签收":
                tvBillStatus.setText("已签收");
                tvBillStatus.setTextColor(getResources().getColor(R.color.common_light_pink));
                break;
            case "派件":
                tvBillStatus.setText("派件中");
                tvBillStatus.setTextColor(getResources().getColor(R.color.COLOR_FF9B9B9B));
                break;
            case "暂无":
                tvBillStatus.setText("暂无");
                tvBillStatus.setTextColor(getResources().getColor(R.color.COLOR_FF9B9B9B));
                break;
            default:
                tvBillStatus.setText("运输中");
                tvBillStatus.setTextColor(getResources().getColor(R.color.COLOR_FF9B9B9B));
                break;
        }
    }

    @Override
    public void showBillTraces(List<BillTraceResBean> billTraces) {
        this.billTraces = billTraces;
        if (billTraces == null || billTraces.isEmpty()) {
            tvEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            // A single parcel gets no tabs, which stay hidden from initView.
            if (billTraces.size() > 1) {
                setupTabs();
            }
            llBillStatus.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // When the first parcel has no entries, the list is hidden and the status label keeps
            // its previous text.
            if (billTraces.get(0).traces != null && !billTraces.get(0).traces.isEmpty()) {
                updateStatus(billTraces.get(0).traces.get(billTraces.get(0).traces.size() - 1).scanType);
                adapter.setTraces(billTraces.get(0).traces);
            } else {
                tvEmpty.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            tvBillNumber.setText(this.billTraces.get(0).mailNo);
        }
    }

    @Override
    public void showError(String message) {
        SystemUtil.showToast(message);
        // Hides the tabs and status bar but leaves the list and the empty view unchanged.
        tabs.setVisibility(View.GONE);
        llBillStatus.setVisibility(View.GONE);
    }

    /**
     * Lets the presenter use this activity as its Context.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
