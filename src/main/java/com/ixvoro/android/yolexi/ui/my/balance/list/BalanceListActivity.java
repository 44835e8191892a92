/*
 * Shows the current member's balance records as a list with pull-to-refresh and
 * load-more-on-scroll, requesting pages of 15 from BalanceListPresenterImpl by member code and a
 * 1-based page number. The presenter's callbacks are showList, which replaces the adapter data;
 * appendList, which adds to it; and showError. The fields page, hasMore and footerHolder are
 * shared by the scroll listener, refresh and those callbacks. A full page of 15 sets hasMore, so
 * that reaching the footer asks for the next page. onResume reloads from page 1 when the member
 * code differs from the one last loaded.
 */
package com.ixvoro.android.yolexi.ui.my.balance.list;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.util.SystemUtil;
import com.ixvoro.android.yolexi.model.dto.response.BalanceListResBean;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class BalanceListActivity extends BaseActivity implements BalanceListContract.BalanceListView {
    @BindView(R.id.activity_balance_list_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.activity_balance_list_toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_balance_list_tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.activity_balance_list_ptr_frame)
    PtrClassicFrameLayout ptrFrame;

    private BalanceListAdapter adapter;
    private LinearLayoutManager layoutManager;

    private BalanceListContract.BalanceListPresenter presenter;
    /**
     * Stays null until the scroll listener first settles with the footer visible. For that reason
     * updateFooterState and refresh check it before use.
     */
    BalanceListAdapter.FooterViewHolder footerHolder;

    /**
     * Reset to 1 on refresh and on a member change, and incremented by loadNextPage.
     */
    private int page;
    private boolean hasMore = false;
    /**
     * Kept up to date by onScrolled so that onScrollStateChanged can tell whether the footer is on
     * screen.
     */
    private int lastVisiblePosition;
    private UserPrefs userPrefs;
    private String accountCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_list);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A different member code means the loaded records belong to another account, so the list
        // restarts at page 1 for the new code.
        if (!accountCode.equals(userPrefs.getMember().code)) {
            page = 1;
            accountCode = userPrefs.getMember().code;
            presenter.loadList(accountCode, page, 15);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    private void initView() {
        toolbar.setTitle("余额明细");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        page = 1;
        userPrefs = UserPrefs.getInstance();
        accountCode = userPrefs.getMember().code;
        presenter = new BalanceListPresenterImpl(this);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BalanceListAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This fires only when scrolling stops with the last adapter position visible.
                // Example: 15 records plus the footer make a count of 16, and a last visible
                // position of 15 gives 15 + 1 == 16.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    // The last position is always the footer according to getItemViewType, which
                    // is why this cast holds.
                    footerHolder = (BalanceListAdapter.FooterViewHolder) recyclerView.getChildViewHolder(layoutManager.findViewByPosition(layoutManager.getItemCount() - 1));
                    // hasMore is false after a short page, so stopping at the footer then sends no
                    // request.
                    if (hasMore) {
                        loadNextPage();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        presenter.loadList(accountCode, page, 15);
        ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The refresh is posted to the frame's message queue instead of running inside the
                // handler callback.
                frame.post(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                });
            }
        });
    }

    private void loadNextPage() {
        page++;
        presenter.loadList(accountCode, page, 15);
    }


    private void refresh() {
        page = 1;
        // The footer is reset to loading because the last page may have left it showing the
        // no-more message.
        if (footerHolder != null) {
            footerHolder.showLoading();
        }
        presenter.loadList(accountCode, page, 15);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showList(List<BalanceListResBean> list) {
        // A non-empty result replaces the adapter data. A null or empty result hides both the list
        // and the pull frame and shows tvEmpty instead.
        if (list != null && !list.isEmpty()) {
            updateFooterState(list);
            ptrFrame.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
            adapter.setData(list);
        } else {
            ptrFrame.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        }
        refreshComplete();
    }

    @Override
    public void appendList(List<BalanceListResBean> list) {
        if (list != null && !list.isEmpty()) {
            updateFooterState(list);
            adapter.addData(list);
        } else {
            // footerHolder is used here without a null check. appendList follows a next-page load,
            // and that load starts only from the scroll listener after it has assigned
            // footerHolder.
            footerHolder.showNoMore();
            hasMore = false;
        }
    }

    private void updateFooterState(List<BalanceListResBean> list) {
        // The threshold matches the page size. For example, 15 records mean more may exist, while
        // 9 mean this is the last page. If the final page holds exactly 15 records, one more
        // request is made; it comes back empty, and appendList then shows the no-more message.
        if (list.size() >= 15) {
            if (footerHolder != null) {
                footerHolder.showLoading();
            }
            hasMore = true;
        } else {
            if (footerHolder != null)
                footerHolder.showNoMore();
            hasMore = false;
        }
    }

    private void refreshComplete() {
        ptrFrame.refreshComplete();
        // The current date and time, in abbreviated form, is passed to the frame as its
        // last-update key.
        String label = DateUtils.formatDateTime(this, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        ptrFrame.setLastUpdateTimeKey(label);
    }


    @Override
    public void showError(String msg) {
        SystemUtil.showToast(msg);
        // The refresh is completed on error too, so the pull header stops instead of staying in
        // its refreshing state.
        refreshComplete();
    }
}
