/*
 * Shows the orders of the member stored in UserPrefs as a list fetched 15 per page, with
 * pull-to-refresh and loading of further pages when scrolling stops at the bottom. The presenter
 * is created once the view exists and answers through showOrders, appendOrders and showError.
 * Together, page, hasMore and footerHolder decide whether another page may be requested.
 * Pull-to-refresh, a "refresh" string on the EventBus and an order event with no selected row all
 * lead back to a reload from page 1.
 */
package com.ixvoro.android.yolexi.ui.order.list;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.util.SystemUtil;
import com.ixvoro.android.yolexi.log.Logger;
import com.ixvoro.android.yolexi.model.dto.response.OrderListResultResBean;
import com.ixvoro.android.yolexi.ui.base.BaseFragment;
import com.ixvoro.android.yolexi.ui.main.MainActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyOrderFragment extends BaseFragment implements OrderListContract.View {

    @BindView(R.id.fragment_main_my_order_ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    @BindView(R.id.fragment_main_my_order_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.fragment_main_my_order_btnGoWash)
    Button btnGoWash;
    @BindView(R.id.fragment_main_my_order_emptyView)
    LinearLayout emptyView;

    private OrderListContract.Presenter presenter;
    private OrderListAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Adapter position of the last visible row, updated on every scroll callback and read once
     * scrolling goes idle.
     */
    private int lastVisiblePosition;
    /**
     * Page number of the last request, starting at 1; refresh resets it and showError steps it
     * back after a later page fails.
     */
    private int page;
    /**
     * Set by updateFooterState, an empty append or a failed next page, and cleared while a next page
     * loads; it gates loadNextPage.
     */
    private boolean hasMore = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate pairs with the unregister in onDestroy, so events are received
        // for the fragment's whole life rather than its view's.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_my_order, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initList();
        // The first load comes after initList so the adapter and pull frame already exist when the
        // presenter answers.
        page = 1;
        presenter = new OrderListPresenterImpl(this);
        presenter.loadOrders(15, page, UserPrefs.getInstance().getMember().code);
    }

    public void refresh() {
        page = 1;
        // footerHolder stays null until the list has been scrolled to its end at least once, hence
        // the check.
        if (footerHolder != null) {
            footerHolder.showLoading();
        }
        presenter.loadOrders(15, page, UserPrefs.getInstance().getMember().code);
    }

    private void initList() {
        ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Posting defers the reload until the frame's current callback has returned.
                frame.post(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                });
            }
        });

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new OrderListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling stops with the last row shown, for example lastVisiblePosition 15
                // with 16 items, the last child is taken as the footer holder.
                super.onScrollStateChanged(recyclerView, newState);
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 判断是否滚动到底部
                    if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                        // 加载更多功能的代码
                        footerHolder = (OrderListAdapter.FooterViewHolder) recyclerView.getChildViewHolder(layoutManager.getChildAt(layoutManager.getChildCount() - 1));
                        // hasMore is cleared while a page loads, so stopping at the bottom again
                        // during that load requests nothing.
                        if (hasMore) {
                            loadNextPage();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * Footer row captured from the list's last child; it is null until the bottom is first
     * reached.
     */
    OrderListAdapter.FooterViewHolder footerHolder;

    private void loadNextPage() {
        // The page count advances before the request, so the next load asks for the following
        // block; no other page is asked for until this one is answered.
        page++;
        hasMore = false;
        presenter.loadOrders(15, page, UserPrefs.getInstance().getMember().code);
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void showOrders(List<OrderListResultResBean> beans) {
        // A null or empty answer swaps the list for the empty view, while rows replace the
        // adapter's data; both paths end the pull animation.
        if (beans == null || beans.isEmpty()) {
            ptrFrame.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            updateFooterState(beans);
            ptrFrame.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.setData(beans);
        }
        finishRefreshing();
    }

    @Override
    public void appendOrders(List<OrderListResultResBean> beans) {
        // An empty next page means the end was reached, so the footer shows that and paging stops.
        if (beans == null || beans.isEmpty()) {
            footerHolder.showNoMore();
            hasMore = false;
        } else {
            // Rows are added after the existing ones instead of replacing them.
            updateFooterState(beans);
            adapter.appendData(beans);
        }
    }

    @Override
    public void showError(String msg) {
        Logger.error("MyOrderFragment", msg);
        SystemUtil.showToast(msg);
        // A failed next page is asked for again at the next stop at the bottom.
        if (page > 1) {
            page--;
            hasMore = true;
        }
        finishRefreshing();
    }

    private void finishRefreshing() {
        ptrFrame.refreshComplete();
        // The current date and time, abbreviated, is passed to the pull frame as its last-update
        // key.
        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL);
        ptrFrame.setLastUpdateTimeKey(label);
    }

    private void updateFooterState(List<OrderListResultResBean> beans) {
        // A full page suggests more may follow: 15 rows set hasMore and show the loading footer,
        // while 9 rows show the no-more footer and end paging.
        if (beans.size() >= 15) {
            if (footerHolder != null) {
                footerHolder.showLoading();
            }
            hasMore = true;
        } else {
            if (footerHolder != null) {
                footerHolder.showNoMore();
            }
            hasMore = false;
        }
    }

    @OnClick(R.id.fragment_main_my_order_btnGoWash)
    public void onClick() {
        ((MainActivity) getActivity()).selectTab(0);
    }


    @Subscribe
    public void onEventMainThread(String event) {
        if ("refresh".equals(event)) {
            refresh();
        }
    }

    @Subscribe
    public void onEventMainThread(OrderListResultResBean bean) {
        // With a row selected, the changed order is patched into the list in place; otherwise the
        // pull frame's auto refresh reloads the whole list.
        if (adapter.getSelectedPosition() != -1) {
            adapter.updateOrder(bean);
        } else {
            ptrFrame.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
