/*
 * Shows the member's used coupons in a single vertical list. On creation the activity binds its
 * views, sets up the toolbar and adapter, and requests one page of coupons for the member code
 * held in UserPrefs. The reply handler keeps only coupons marked used and chooses between the list
 * and the empty view. A failure is logged and toasted, and a 403 or 1106 code also opens the login
 * screen.
 */
package com.ixvoro.android.yolexi.ui.my.coupon;

import android.accounts.NetworkErrorException;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.androidlibs.common.util.ClassNames;
import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.util.ApiProvider;
import com.ixvoro.android.yolexi.util.SystemUtil;
import com.ixvoro.android.yolexi.log.Logger;
import com.ixvoro.android.yolexi.model.dto.response.CouponResponse;
import com.ixvoro.android.yolexi.network.ProgressSubscriber;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class CouponHistoryActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.empty)
    RelativeLayout empty;

    private CouponHistoryAdapter adapter;

    /**
     * ButterKnife.bind must follow setContentView so the annotated views exist, since initViews
     * uses them right away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_history);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        toolbar.setTitle("优惠券");
        // setSupportActionBar must come before getSupportActionBar, or the next line would have no
        // action bar to configure.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CouponHistoryAdapter(this);
        // The adapter calls this listener on every item tap, so one is set here even though its
        // body does nothing.
        adapter.setOnItemClickListener(new CouponHistoryAdapter.ItemClickListener() {
            @Override
            public void onItemClick(CouponResponse couponResponse) {
            }
        });
        recyclerView.setAdapter(adapter);
        try {

            String customerCode = UserPrefs.getInstance().getMember().code;
            // Only one request is made, for page 0 with 10 items; nothing here asks for later
            // pages.
            loadCoupons(customerCode, 10, 0);
        } catch (NetworkErrorException e) {
            // A NetworkErrorException is only printed, so the screen keeps its initial state.
            e.printStackTrace();
        }

    }

    /**
     * The reply passes through ApiProvider's response transformer, then reaches onSuccess with the
     * coupon list or onFailure with a code and message.
     */
    public void loadCoupons(String customerCode, int pageSize, int currentPage) throws NetworkErrorException {
        ApiProvider.getService().listCoupons(customerCode, pageSize, currentPage)
                .compose(ApiProvider.<List<CouponResponse>>responseTransformer())
                .subscribe(new ProgressSubscriber<List<CouponResponse>>(this) {
                    @Override
                    protected void onSuccess(List<CouponResponse> couponResponses) {
                        Logger.info("CouponHistoryActivity", "success");
                        // A null or empty response shows the empty view, and so does a page where
                        // no coupon passes the used filter below.
                        if (couponResponses != null && couponResponses.size() != 0) {
                            // The list is shown before filtering and is hidden again below if the
                            // filter leaves nothing.
                            recyclerView.setVisibility(View.VISIBLE);
                            empty.setVisibility(View.GONE);
                            // Worked example: a reply of 10 coupons with 4 marked used gives the
                            // adapter 4 rows; with none used it gets an empty list.
                            List<CouponResponse> list = new ArrayList<>();
                            for (CouponResponse couponResponse : couponResponses) {
                                if (couponResponse.isUsed)
                                    list.add(couponResponse);
                            }
                            // The filtered list goes to the adapter before the emptiness check, so
                            // rows from an earlier reply are cleared even when this one yields
                            // none.
                            adapter.setCoupons(list);
                            if (list.isEmpty()) {
                                recyclerView.setVisibility(View.GONE);
                                empty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            empty.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onFailure(Integer code, String message) {
                        Logger.error("CouponHistoryActivity", message);
                        // Every failure is toasted, whatever its code, before the login check.
                        SystemUtil.showToast(message);
                        // code is an Integer and may be null, so it is checked before unboxing. A
                        // 403 or 1106 opens login and passes the class name of the last tracked
                        // activity as "startActivity".
                        if (code != null && (code == 403 || code == 1106)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("startActivity", ClassNames.nameOf(ActivityManager.getInstance().getActivities().getLast().getClass()));
                            ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setExtras(bundle).start();
                        }
                    }
                });
    }
}
