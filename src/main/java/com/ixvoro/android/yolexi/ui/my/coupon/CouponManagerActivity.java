/*
 * Shows the member's coupons in a paged list, either all coupons (flag 1) or the coupons usable
 * for an order price (flag 2). With flag 2, tapping a coupon sends it back in a broadcast and
 * closes the screen. The screen also redeems a coupon code the user types in. Page 1 is fetched on
 * every resume and after a successful redemption, and later pages are fetched when scrolling stops
 * on the list's last position. The scroll listener and the reply handlers share currentPage,
 * hasMore and footerHolder, and a 403 or 1106 failure sets mode to 3 so nothing more loads.
 */
package com.ixvoro.android.yolexi.ui.my.coupon;

import android.accounts.NetworkErrorException;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.androidlibs.common.util.ClassNames;
import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.util.ApiProvider;
import com.ixvoro.android.yolexi.util.BroadcastUtils;
import com.ixvoro.android.yolexi.util.SystemUtil;
import com.ixvoro.android.yolexi.log.Logger;
import com.ixvoro.android.yolexi.model.dto.response.CouponResponse;
import com.ixvoro.android.yolexi.model.dto.response.IsSuccessResponse;
import com.ixvoro.android.yolexi.network.ProgressSubscriber;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.login.LoginActivity;

import java.util.List;

public class CouponManagerActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.empty)
    RelativeLayout empty;
    @BindView(R.id.coupon_amount_tv)
    TextView couponAmountTv;
    @BindView(R.id.activity_number_message_set_text)
    EditText codeEditText;


    private CouponManagerAdapter adapter;

    /**
     * The scroll listener sets this just before calling loadNextPage, so replies for later pages
     * always find it; replies for page 1 never touch it.
     */
    CouponManagerAdapter.FooterViewHolder footerHolder;
    /**
     * This is cleared when a later page returns fewer than 15 items or none, and set to true again
     * on resume and after a successful redemption.
     */
    private boolean hasMore = true;
    private int lastVisiblePosition;
    /**
     * This holds the page last requested through loadNextPage; loads of page 1 pass 1 directly and
     * reset this to 1.
     */
    private int currentPage;

    // 1: list all coupons, 2: choose a coupon for an order price, other values load nothing
    private int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_manager);
        ButterKnife.bind(this);

        // A missing flag defaults to 3, which matches neither load branch, so no coupons are
        // requested and the list stays hidden.
        mode = getIntent().getIntExtra("flag", 3);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this is the first load as well as the
        // refresh on return from another screen; paging is reset so load-more can start from page
        // 2 again.
        currentPage = 1;
        hasMore = true;
        loadCouponPage(1);
    }

    private void initViews() {

        toolbar.setTitle("优惠券");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The layout manager is final because the scroll listener below reads its positions.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        currentPage = 1;
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CouponManagerAdapter(this);
        adapter.setListener(new CouponManagerAdapter.CouponSelectListener() {
            @Override
            public void onCouponSelected(CouponResponse couponResponse) {
                // Only a launch with flag 2 reacts to a tap. The intent extra is read again here
                // instead of mode, which an auth failure may have changed to 3.
                if (getIntent().getIntExtra("flag", 3) == 2) {
                    BroadcastUtils.sendObjectBroadcast(CouponManagerActivity.this, "CouponInfoBroadcast", couponResponse);
                    finish();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more fires only when scrolling stops with the last visible position at the
                // last adapter position (the footer), e.g. position 15 of 16 items.
                // lastVisiblePosition is updated only in onScrolled.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    // The last visible view is the footer here.
                    View lastView = linearLayoutManager.findViewByPosition(linearLayoutManager.findLastVisibleItemPosition());
                    footerHolder = (CouponManagerAdapter.FooterViewHolder) recyclerView.getChildViewHolder(lastView);
                    if (hasMore) {
                        loadNextPage();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This position is updated on every scroll step, so it is current by the time the
                // scroll state turns idle.
                lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        recyclerView.setAdapter(adapter);
        // The list and the count line stay hidden until the first reply for page 1 chooses between
        // the list and the empty view.
        recyclerView.setVisibility(View.GONE);
        couponAmountTv.setVisibility(View.GONE);
    }

    /**
     * Loads the given page. Mode 2 asks only for coupons usable at the
     * "price" extra, which is 0.0 when absent. Both modes request 15 per page.
     */
    private void loadCouponPage(int page) {
        if (mode == 2) {
            try {
                String customerCode = UserPrefs.getInstance().getMember().code;
                loadCouponsByPrice(customerCode, getIntent().getDoubleExtra("price", 0.0), 15, page);
            } catch (NetworkErrorException e) {
                e.printStackTrace();
            }
        } else if (mode == 1) {
            try {
                String customerCode = UserPrefs.getInstance().getMember().code;
                loadCoupons(customerCode, 15, page);
            } catch (NetworkErrorException e) {
                e.printStackTrace();
            }
        }
    }

    private void loadNextPage() {
        // currentPage is advanced before the request, e.g. from 1 to 2 on the first load-more, and
        // a failed request does not move it back.
        currentPage++;
        loadCouponPage(currentPage);
    }


    /**
     * Worked example: a full page of 15 items, matching the page size loadCouponPage requests,
     * keeps paging on and shows the footer as loading; 14 or fewer items end paging. Only replies
     * for non-empty later pages call this.
     */
    private void updateLoadMoreState(List<CouponResponse> couponResponses) {
        if (couponResponses.size() >= 15) {
            hasMore = true;
            footerHolder.showLoading();
        } else {
            footerHolder.showNoMore();
            hasMore = false;
        }
    }

    /**
     * Page 1 replaces the adapter's list and chooses the list or the empty view, while later pages
     * append through addCoupons and update the footer. The count line then shows how many coupons
     * came in this reply.
     */
    public void loadCouponsByPrice(String customerCode, final Double orderPrice, int pageSize, final int page) throws NetworkErrorException {
        ApiProvider.getService().listUsableCoupons(customerCode, orderPrice, pageSize, page)
                .compose(ApiProvider.<List<CouponResponse>>responseTransformer())
                .subscribe(new ProgressSubscriber<List<CouponResponse>>(this) {
                    @Override
                    protected void onSuccess(List<CouponResponse> couponResponses) {
                        Logger.info("CouponManagerActivity", "success");
                        // page here is the captured argument, not the field currentPage, so each reply
                        // is judged by the page it asked for.
                        if (page == 1) {
                            if (couponResponses != null && couponResponses.size() != 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                couponAmountTv.setVisibility(View.VISIBLE);
                                empty.setVisibility(View.GONE);
                                // Replacing the list drops any pages appended before, so a reload
                                // from page 1 starts the list over.
                                adapter.setCoupons(couponResponses);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                couponAmountTv.setVisibility(View.GONE);
                                empty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (couponResponses != null && !couponResponses.isEmpty()) {
                                updateLoadMoreState(couponResponses);
                                recyclerView.setVisibility(View.VISIBLE);
                                empty.setVisibility(View.GONE);
                                adapter.addCoupons(couponResponses);
                            } else {
                                // An empty later page marks the end. hasMore then stays false
                                // until a reload from page 1 sets it again.
                                footerHolder.showNoMore();
                                hasMore = false;
                            }
                        }

                        // A null or empty reply leaves the count line as it was.
                        if (couponResponses == null || couponResponses.size() == 0)
                            return;

                        // The count is the size of this reply only, so a later page overwrites it:
                        // a 15-item page followed by a 4-item page shows 4.
                        String couponAmount = "有" + couponResponses.size() + "张优惠券即将到期";
                        SpannableStringBuilder style = new SpannableStringBuilder(couponAmount);
                        // The colored span starts at index 1, just after the leading character,
                        // and covers one index per digit of the count: 7 colors [1,2), 23 colors
                        // [1,3) and 150 colors [1,4). The three size ranges do not overlap, so
                        // exactly one span is set.
                        if (couponResponses.size() < 10) {
                            style.setSpan(new ForegroundColorSpan(getResources()
                                    .getColor(R.color.common_light_pink)), 1, 2, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                        if (couponResponses.size() < 100 && couponResponses.size() >= 10) {
                            style.setSpan(new ForegroundColorSpan(getResources()
                                    .getColor(R.color.common_light_pink)), 1, 3, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                        if (couponResponses.size() >= 100) {
                            style.setSpan(new ForegroundColorSpan(getResources()
                                    .getColor(R.color.common_light_pink)), 1, 4, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                        couponAmountTv.setText(style);
                    }

                    @Override
                    protected void onFailure(Integer code, String message) {
                        Logger.error("CouponManagerActivity", message);
                        SystemUtil.showToast(message);
                        if (code != null && (code == 403 || code == 1106)) {
                            // Mode 3 matches no branch of loadCouponPage, so onResume, load-more
                            // and redemption reloads request nothing more while this activity
                            // lives.
                            mode = 3;
                            Bundle bundle = new Bundle();
                            // The class name of the last tracked activity goes to login as
                            // "startActivity".
                            bundle.putString("startActivity", ClassNames.nameOf(ActivityManager.getInstance().getActivities().getLast().getClass()));
                            ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setExtras(bundle).start();
                        }
                    }
                });
    }

    /**
     * Pages are handled as in loadCouponsByPrice, except that a later page also shows the count
     * line, and only coupons in this reply that are neither used nor expired are counted.
     */
    public void loadCoupons(String customerCode, int pageSize, final int page) throws NetworkErrorException {
        ApiProvider.getService().listCoupons(customerCode, pageSize, page)
                .compose(ApiProvider.<List<CouponResponse>>responseTransformer())
                .subscribe(new ProgressSubscriber<List<CouponResponse>>(this) {
                    @Override
                    protected void onSuccess(List<CouponResponse> couponResponses) {
                        Logger.info("CouponManagerActivity", "success");
                        if (page == 1) {
                            if (couponResponses != null && couponResponses.size() != 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                couponAmountTv.setVisibility(View.VISIBLE);
                                empty.setVisibility(View.GONE);
                                adapter.setCoupons(couponResponses);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                couponAmountTv.setVisibility(View.GONE);
                                empty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (couponResponses != null && !couponResponses.isEmpty()) {
                                updateLoadMoreState(couponResponses);
                                recyclerView.setVisibility(View.VISIBLE);
                                couponAmountTv.setVisibility(View.VISIBLE);
                                empty.setVisibility(View.GONE);
                                adapter.addCoupons(couponResponses);
                            } else {
                                footerHolder.showNoMore();
                                hasMore = false;
                            }
                        }

                        if (couponResponses == null || couponResponses.size() == 0)
                            return;
                        // Worked example: a reply of 15 coupons with 3 used and 2 expired, none
                        // both, gives an amount of 10, so the line reads "有10张优惠券即将到期" with [1,3)
                        // colored.
                        int amount = 0;
                        for (CouponResponse couponResponse : couponResponses) {
                            if (!couponResponse.isUsed && !couponResponse.isExpired) {
                                amount++;
                            }
                        }
                        String couponAmount = "有" + amount + "张优惠券即将到期";
                        SpannableStringBuilder style = new SpannableStringBuilder(couponAmount);
                        // The span width follows the digit count of amount, by the same rule as in
                        // loadCouponsByPrice.
                        if (amount < 10) {
                            style.setSpan(new ForegroundColorSpan(getResources()
                                    .getColor(R.color.common_light_pink)), 1, 2, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                        if (amount < 100 && amount >= 10) {
                            style.setSpan(new ForegroundColorSpan(getResources()
                                    .getColor(R.color.common_light_pink)), 1, 3, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                        if (amount >= 100) {
                            style.setSpan(new ForegroundColorSpan(getResources()
                                    .getColor(R.color.common_light_pink)), 1, 4, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                        couponAmountTv.setText(style);
                    }

                    @Override
                    protected void onFailure(Integer code, String message) {
                        Logger.error("CouponManagerActivity", message);
                        SystemUtil.showToast(message);
                        if (code != null && (code == 403 || code == 1106)) {
                            // A 403 or 1106 reply stops all loading and opens login here too, just
                            // as in loadCouponsByPrice.
                            mode = 3;
                            Bundle bundle = new Bundle();
                            bundle.putString("startActivity", ClassNames.nameOf(ActivityManager.getInstance().getActivities().getLast().getClass()));
                            ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setExtras(bundle).start();
                        }
                    }
                });
    }

    /**
     * This redeems couponNo for the member. When isSuccess is true it resets paging and reloads
     * page 1 so the new coupon shows up; otherwise it toasts the message from the reply. The
     * reload goes through loadCouponPage, so with mode 3 or no flag nothing is reloaded.
     */
    public void exchangeCoupon(String customerCode, String couponNo) throws NetworkErrorException {
        ApiProvider.getService().exchangeCoupon(customerCode, couponNo)
                .compose(ApiProvider.<IsSuccessResponse>responseTransformer())
                .subscribe(new ProgressSubscriber<IsSuccessResponse>(this) {
                    @Override
                    protected void onSuccess(IsSuccessResponse isSuccessResponse) {
                        Logger.info("CouponManagerActivity", "success");
                        if (isSuccessResponse.isSuccess) {
                            SystemUtil.showToast("兑换成功");
                            currentPage = 1;
                            hasMore = true;
                            loadCouponPage(1);
                        } else {
                            SystemUtil.showToast(isSuccessResponse.message);
                        }
                    }

                    @Override
                    protected void onFailure(Integer code, String message) {
                        Logger.error("CouponManagerActivity", message);
                        SystemUtil.showToast(message);
                        if (code != null && (code == 403 || code == 1106)) {
                            // The same auth codes also stop loading and open login after a failed
                            // redemption.
                            mode = 3;
                            Bundle bundle = new Bundle();
                            bundle.putString("startActivity", ClassNames.nameOf(ActivityManager.getInstance().getActivities().getLast().getClass()));
                            ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setExtras(bundle).start();
                        }
                    }
                });
    }

    @OnClick({R.id.coupon_explain_textview,R.id.code_sure_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.coupon_explain_textview:
                // When the user returns from the explain screen, onResume runs and reloads page 1.
                ActivityManager.newBuilder().setTargetClass(CouponExplainActivity.class).requestCode(0).start();
                break;
            case R.id.code_sure_btn:
                String code = codeEditText.getText().toString() ;
                // Only an exactly empty string is rejected; any other text, including spaces, is
                // sent as the coupon code.
                if (code.equals("")){
                    SystemUtil.showToast("优惠券信息不能为空哦~");
                    // The break skips the redemption request, so nothing is sent.
                    break;

                }
                try {

                    String customerCode = UserPrefs.getInstance().getMember().code;
                    exchangeCoupon(customerCode,code);
                } catch (NetworkErrorException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

}
