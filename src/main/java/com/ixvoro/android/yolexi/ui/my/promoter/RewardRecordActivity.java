/*
 * Shows the logged-in promoter's reward history. On creation it binds the layout, sets up the
 * toolbar and wires a vertical list to a RewardRecordAdapter, then sends one request for the
 * rewards. A successful response either shows the empty-state view or fills the total label and
 * hands the detail list to the adapter, toggling the two containers so only one is visible. A
 * failure with code 403 or 1106 opens LoginActivity, putting under "startActivity" the class name
 * of the activity on top of the ActivityManager stack.
 */
package com.ixvoro.android.yolexi.ui.my.promoter;

import android.accounts.NetworkErrorException;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.androidlibs.common.util.ClassNames;
import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.log.Logger;
import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.network.ProgressSubscriber;
import com.ixvoro.android.yolexi.util.ApiProvider;
import com.ixvoro.android.yolexi.model.dto.response.PromoterRewardResponse;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;
import com.ixvoro.android.yolexi.ui.login.LoginActivity;
import com.ixvoro.android.yolexi.ui.my.invite.InviteActivity;

import java.text.DecimalFormat;

public class RewardRecordActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.reward_record_tv)
    TextView rewardRecordTv;
    @BindView(R.id.activity_reward_record)
    LinearLayout rewardRecordLayout;
    @BindView(R.id.view_no_message)
    LinearLayout viewNoMessage;
    private RewardRecordAdapter adapter;
    private LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_record);
        // Binding must follow setContentView because the annotated views are looked up in the
        // inflated layout, and initView reads those fields, so it must come after binding.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        toolbar.setTitle("奖励记录");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adapter = new RewardRecordAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with an empty list, so the screen shows no rows until the response in
        // loadRewards arrives.
        recyclerView.setAdapter(adapter);

        // The exception declared by loadRewards is caught here and only printed, so the screen
        // keeps its empty list.
        try {
            loadRewards();
        } catch (NetworkErrorException e) {
            e.printStackTrace();
        }
    }


    private void loadRewards() throws NetworkErrorException {
        // Rewards are requested for the logged-in user's code, and the result comes back through
        // ProgressSubscriber, which is given this activity.
        ApiProvider.getService().getPromoterReward(UserPrefs.getInstance().getMember().code)
                .compose(ApiProvider.<PromoterRewardResponse>responseTransformer()).subscribe(new ProgressSubscriber<PromoterRewardResponse>(this) {
            @Override
            protected void onSuccess(PromoterRewardResponse data) {
                // A null list and an empty list take the same branch, and in that branch
                // totalReward is never read.
                if (data.rewardDetails == null || data.rewardDetails.size() == 0) {
                    viewNoMessage.setVisibility(View.VISIBLE);
                    rewardRecordLayout.setVisibility(View.GONE);
                } else {
                    rewardRecordLayout.setVisibility(View.VISIBLE);
                    viewNoMessage.setVisibility(View.GONE);
                    // "##0.0" keeps at least one integer digit and exactly one decimal, e.g. 3
                    // becomes "3.0" and 0.5 stays "0.5".
                    String amount = new DecimalFormat("##0.0").format(data.totalReward);
                    rewardRecordTv.setText("￥" + amount);
                    adapter.setRewardDetails(data.rewardDetails);
                }
            }

            @Override
            protected void onFailure(Integer code, String errorMessage) {
                // code + "" turns a null code into the text "null" for the log.
                Logger.log("RewardRecordActivity", errorMessage);
                Logger.log("RewardRecordActivity", code + "");
                // A null code skips the switch, so the failure is only logged.
                if (code != null) {
                    switch (code) {
                        case 403:
                        case 1106:
                            // Log in again, passing the activity on top of the stack to return to
                            Bundle bundle = new Bundle();
                            bundle.putString("startActivity", ClassNames.nameOf(ActivityManager.getInstance().getActivities().getLast().getClass()));
                            ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setExtras(bundle).start();
                            break;
                        // 1102 is matched but does nothing, the same outcome as any unlisted code.
                        case 1102:
                            break;

                    }
                }
            }
        });
    }


    /**
     * Opens InviteActivity through the ActivityManager builder with no extras.
     */
    @OnClick(R.id.invite_goto_tv)
    public void onClick() {
        ActivityManager.newBuilder().setTargetClass(InviteActivity.class).start();
    }
}
