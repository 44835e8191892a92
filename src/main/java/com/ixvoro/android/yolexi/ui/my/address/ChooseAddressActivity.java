/*
 * Loads the member's addresses for the city of the stored current address into the list on every
 * onResume, shows a blank view when there are none, and on a tap broadcasts the address and
 * finishes. The same send value picks the title, tags the broadcast and is passed on to the add
 * screen. Auth failures open the login screen; a receiver registered in onCreate and removed in
 * onDestroy finishes this screen on a DataFinishStateBroadcast.
 */
package com.ixvoro.android.yolexi.ui.my.address;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.androidlibs.common.util.ClassNames;
import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.log.Logger;
import com.ixvoro.android.yolexi.model.db.AddressBean;
import com.ixvoro.android.yolexi.network.ProgressSubscriber;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.login.LoginActivity;
import com.ixvoro.android.yolexi.util.ApiProvider;
import com.ixvoro.android.yolexi.util.BroadcastUtils;
import com.ixvoro.android.yolexi.util.SystemUtil;

import java.util.List;

/**
 * Picks the pickup (send 1) or delivery (send 2) address of an order among the member's addresses
 * in the current city. The choice goes back by a DataChangeStateBroadcast whose flag is send; the
 * Serializable "chooseBean" extra (may be null) is the address chosen before and is marked.
 */
public class ChooseAddressActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.address_list)
    RecyclerView recyclerView;
    @BindView(R.id.blank_ll)
    RelativeLayout blankLl;

    private ChooseAddressAdapter adapter;
    // 1 取件地址, 2 送件地址
    private int send;
    /**
     * Kept so onDestroy can unregister the same instance it registered.
     */
    private FinishReceiver finishReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_address);
        ButterKnife.bind(this);
        initViews();
        // AddAddressActivity, opened from here, sends DataFinishStateBroadcast when it saves.
        finishReceiver = new FinishReceiver();
        registerReceiver(finishReceiver, new IntentFilter("DataFinishStateBroadcast"));
    }

    private void initViews() {
        // A missing extra gives 0, which gets the delivery title just as 2 does; only 1 gives the
        // pickup title.
        send = getIntent().getIntExtra("send", 0);
        toolbar.setTitle(send == 1 ? "选择取件地址" : "选择送件地址");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The previously chosen address is handed over before any list arrives, so the mark shows
        // as soon as the first load fills the adapter; a missing extra passes null and marks no
        // row.
        adapter = new ChooseAddressAdapter(this, (AddressBean) getIntent().getSerializableExtra("chooseBean"));
        adapter.setListener(new ChooseAddressAdapter.OnAddressChooseListener() {
            @Override
            public void onAddressChosen(AddressBean address) {
                // OrderMessageActivity reads the address under the key ""+send.
                BroadcastUtils.sendFlagObjectBroadcast(ChooseAddressActivity.this, "DataChangeStateBroadcast", address, send);
                // Finishing right after the broadcast returns to the screen that opened this one
                // with the choice already sent.
                finish();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Needs a stored member and a stored current address: both are dereferenced without a check,
     * for the member code and the city.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, since the add screen changes the list.
        loadAddresses(UserPrefs.getInstance().getMember().code, UserPrefs.getInstance().getAddress().city);
    }

    @Override
    protected void onDestroy() {
        // Must balance the registration in onCreate; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    /**
     * 加载当前城市的地址列表
     */
    private void loadAddresses(String memberCode, String city) {
        ApiProvider.getService().listAddresses(memberCode, city)
                .compose(ApiProvider.<List<AddressBean>>responseTransformer())
                .subscribe(new ProgressSubscriber<List<AddressBean>>(this) {
                    @Override
                    protected void onSuccess(List<AddressBean> addressList) {
                        // A null or empty list hides the RecyclerView and shows the blank view;
                        // the adapter keeps its previous rows, which stay hidden until a non-empty
                        // list replaces them.
                        if (addressList != null && !addressList.isEmpty()) {
                            recyclerView.setVisibility(View.VISIBLE);
                            blankLl.setVisibility(View.GONE);
                            adapter.setAddresses(addressList);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            blankLl.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onFailure(Integer errorCode, String message) {
                        Logger.error("ChooseAddressActivity", message);
                        SystemUtil.showToast(message);
                        // The null check comes first because comparing a null Integer with 403
                        // would unbox it and throw; codes 403 and 1106 both lead to the login
                        // screen.
                        if (errorCode != null && (errorCode == 403 || errorCode == 1106)) {
                            Bundle bundle = new Bundle();
                            // Records the full class name of the last activity ActivityManager
                            // tracks, which ClassNames.toClass can turn back into the class after
                            // login.
                            bundle.putString("startActivity", ClassNames.nameOf(ActivityManager.getInstance().getActivities().getLast().getClass()));
                            ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setExtras(bundle).start();
                        }
                    }
                });
    }

    @OnClick({R.id.text_top, R.id.add_address_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_top:
                break;
            // Add address: the new address is sent back under the same send flag
            case R.id.add_address_btn:
                Bundle bundle = new Bundle();
                bundle.putInt("send", send);
                // The add screen gets flag 1 from here, whereas ManagerAddressActivity passes its
                // own flag, 2 by default.
                bundle.putInt("flag", 1);
                ActivityManager.newBuilder().setTargetClass(AddAddressActivity.class).setExtras(bundle).start();
                break;
            default:
        }
    }

    class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with the registered action finishes this screen; its extras are not
            // read.
            finish();
        }
    }
}
