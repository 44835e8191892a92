/*
 * Shows the stored member's messages, 50 per page, with an empty-state text when there are none.
 * initView creates the presenter and requests page 1; a scroll listener tracks the last visible
 * row and requests the next page when scrolling stops on the footer row while hasMore is true.
 * showMessages replaces the adapter's list and appendMessages adds to it, and both reset hasMore
 * from the page size. pageNo, hasMore and lastVisiblePosition are shared between the scroll
 * listener and these callbacks, and onResume reloads page 1 whenever the stored member code has
 * changed.
 */
package com.ixvoro.android.yolexi.ui.my.message;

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
import com.ixvoro.android.yolexi.model.dto.response.MessageListResBean;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;
import com.ixvoro.android.yolexi.util.SystemUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class MessageListActivity extends BaseActivity implements MessageListContract.MessageListView {

    @BindView(R.id.activity_message_list_toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_message_list_ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    @BindView(R.id.activity_message_list_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.activity_message_list_tvEmpty)
    TextView tvEmpty;

    /**
     * Created in initView and destroyed in onDestroy; every load goes through it with the current
     * userCode and pageNo.
     */
    private MessageListContract.MessageListPresenter presenter;
    private LinearLayoutManager layoutManager;
    private MessageListAdapter adapter;
    /**
     * Kept so onResume can compare the stored member's code with userCode.
     */
    private UserPrefs config;
    private String userCode;  // 记录当前用户的code
    private int pageNo;  // 下拉刷新前需要重置pageNo为1
    private int lastVisiblePosition;  // 最后一个正在展示的item号
    /**
     * Stays false until a callback reports a full page, so no paging happens before the first
     * results arrive.
     */
    private boolean hasMore = false;  // 是否还有下一页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);

        ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    private void initView() {
        toolbar.setTitle("消息");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        pageNo = 1;
        config = UserPrefs.getInstance();
        // This code is the baseline onResume compares against; it is also the code passed with
        // every page request.
        userCode = config.getMember().code;
        presenter = new MessageListPresenterImpl(this);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);  // 竖直方向滚动
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MessageListAdapter(this);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The last row is the footer, because the adapter counts one row more than its
                // messages: with 50 messages getItemCount is 51, so stopping with position 50
                // visible takes this branch.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisiblePosition == adapter.getItemCount() - 1) {
                    // Keeps the holder found at the last layout position so refresh can call
                    // showEnd on it later.
                    footerHolder = (MessageListAdapter.FooterViewHolder) recyclerView.getChildViewHolder(layoutManager.findViewByPosition(layoutManager.getItemCount() - 1));
                    if (hasMore) {
                        // The next page is asked for only while hasMore is true.
                        loadNextPage();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Updated on every scroll step so the idle check above compares against the latest
                // visible row.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });

        // The page size of 50 here has to match the 50 used to set hasMore in showMessages and
        // appendMessages.
        presenter.loadMessages(userCode, pageNo, 50);

        // 通过对PtrClassicFrameLayout的设置，实现下拉刷新
        ptrFrame.setEnabled(false);  // 下拉刷新的开关（是否可以下拉刷新）
        // onRefreshBegin posts refresh to the frame's queue instead of calling it directly, so it
        // runs after the current callback returns.
        ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                frame.post(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                });
            }
        });
    }

    /**
     * Null until the list has been scrolled to its last row; refresh checks it before use.
     */
    MessageListAdapter.FooterViewHolder footerHolder;

    private void loadNextPage() {
        // Advanced before the request: after the first page of 50, pageNo goes from 1 to 2 and
        // page 2 is asked for.
        pageNo += 1;
        presenter.loadMessages(userCode, pageNo, 50);
    }

    private void refresh() {
        // Paging restarts at 1, so the next page asked for after this load is page 2.
        pageNo = 1;
        if (footerHolder != null) {
            footerHolder.showEnd();
        }
        presenter.loadMessages(userCode, pageNo, 50);
    }

    @Override
    public void showMessages(List<MessageListResBean> messages) {
        // Only a full page of 50 lets the next page be asked for.
        hasMore = messages != null && messages.size() >= 50;
        // A null list and an empty list are treated alike: the list is hidden, the empty text
        // shown, and hasMore is false.
        if (messages == null || messages.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
            adapter.setMessages(messages);
        }

        // Ends any running pull-to-refresh animation after the list has been updated.
        finishRefresh();
    }

    @Override
    public void appendMessages(List<MessageListResBean> messages) {
        // A short page ends paging: 12 new messages set hasMore to false, so reaching the footer
        // again asks for nothing.
        hasMore = messages != null && messages.size() >= 50;
        // Only a non-empty page is handed over; the adapter itself ignores it unless a list was
        // set before.
        if (messages != null && !messages.isEmpty()) {
            adapter.addMessages(messages);
        }
    }

    private void finishRefresh() {
        ptrFrame.refreshComplete();

        // 显示最后刷新的时间
        String label = DateUtils.formatDateTime(this,
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        ptrFrame.setLastUpdateTimeKey(label);
    }

    @Override
    public void showError(String error) {
        SystemUtil.showToast(error);  // 弹出请求失败的题示
        // Also ends the refresh animation on failure, so the indicator does not keep spinning
        // after the error toast.
        finishRefresh();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, when the codes still match, so no second load
        // is made then; getMember must return a member here too.
        if (!userCode.equals(config.getMember().code)) {
            pageNo = 1;
            userCode = config.getMember().code;
            presenter.loadMessages(userCode, pageNo, 50);
        }
    }
}
