/*
 * Shows the list of people the logged-in member has invited, and offers a button that leads to the
 * invite screen. initViews sets up the toolbar and a vertical RecyclerView backed by a
 * PromoterInvitationAdapter. Each onResume asks the server for the invited list by the member's
 * code. The subscriber callbacks then switch between the filled layout and the empty message. A
 * 403 or 1106 failure sends the user to LoginActivity.
 */
package com.ixvoro.android.yolexi.ui.my.promoter;

import android.accounts.NetworkErrorException;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.ixvoro.android.yolexi.model.dto.response.PromoterInviteResponse;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;
import com.ixvoro.android.yolexi.ui.login.LoginActivity;
import com.ixvoro.android.yolexi.ui.my.invite.InviteActivity;

/**
 * The adapter must exist before the first onResume fetch, because onSuccess writes into it;
 * onCreate builds it through initViews, and onCreate runs before onResume.
 */
public class PromoterInvitationActivity extends BaseActivity  {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.activity_invite_empty)
    RelativeLayout empty;
    @BindView(R.id.view_no_message)
    LinearLayout viewNoMessage;
    @BindView(R.id.go_invite_btn)
    Button goInviteBtn;
    @BindView(R.id.activity_invite_txtNum)
    TextView inviteNumTv;
    @BindView(R.id.activity_invite_full)
    LinearLayout promoterLayout;

    /**
     * Created once in initViews and kept for the activity's lifetime; each successful load swaps
     * its list rather than making a new adapter.
     */
    private PromoterInvitationAdapter adapter;
    private LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promoter_inviter);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        toolbar.setTitle("我邀请的人");
        setSupportActionBar(toolbar);
        // getSupportActionBar() returns the toolbar just installed by setSupportActionBar, so the
        // call on the previous line has to come first.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PromoterInvitationAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched on every resume, not only on create, so returning from the invite
        // screen shows fresh data; a NetworkErrorException is only printed, and the screen keeps
        // whatever it last showed.
        try {
            loadInvitedList();
        } catch (NetworkErrorException e) {
            e.printStackTrace();
        }
    }

    private void loadInvitedList() throws NetworkErrorException {
        // The member code comes from UserPrefs each time, so the request always uses the currently
        // stored member.
        ApiProvider.getService()
                .getInvitedList(UserPrefs.getInstance().getMember().code)
                .compose(ApiProvider.<PromoterInviteResponse>responseTransformer())
                .subscribe(new ProgressSubscriber<PromoterInviteResponse>(this) {
                    @Override
                    protected void onSuccess(PromoterInviteResponse response) {
                        // A null response, a null detail list and an empty detail list all lead to
                        // the same no-message view; only a list with at least one entry fills the
                        // adapter.
                        if (response != null && response.invitedDetails != null && response.invitedDetails.size() != 0) {
                            viewNoMessage.setVisibility(View.GONE);
                            promoterLayout.setVisibility(View.VISIBLE);
                            // Shows the server's totalInvited figure, not the size of the returned
                            // list; for example 5 becomes "5" followed by the suffix character.
                            inviteNumTv.setText(response.totalInvited + "人");
                            adapter.setInvitedList(response.invitedDetails);
                        } else {
                            viewNoMessage.setVisibility(View.VISIBLE);
                            promoterLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void onFailure(Integer code, String msg) {
                        Logger.log("PromoterInvitationActivity", msg);
                        Logger.log("PromoterInvitationActivity", code + "");
                        // A null code skips the login redirect, leaving only the two log lines.
                        if (code != null) {
                            if(code==403||code==1106){
                                Bundle bundle = new Bundle();
                                // Records the class name of the last activity held by
                                // ActivityManager under "startActivity" and passes it to
                                // LoginActivity in the extras.
                                bundle.putString("startActivity", ClassNames.nameOf(ActivityManager.getInstance().getActivities().getLast().getClass()));
                                ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setExtras(bundle).start();
                            }
                            if(code==1102){

                            }
                        }
                    }
                });
    }

    @OnClick(R.id.go_invite_btn)
    public void onClick() {
        // requireLogin(true) leaves any login gate to ActivityManager's builder.
        ActivityManager.newBuilder().setTargetClass(InviteActivity.class).requireLogin(true).start();
    }

}
