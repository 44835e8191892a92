/*
 * Loads all of the member's addresses on every onResume and shows them in a list or, when there
 * are none, a blank view. A row tap opens the edit screen with the address as a Serializable
 * "object" extra, and the add button opens the add screen with this screen's flag. Auth failures
 * with code 403 or 1106 send the user to login, recording the class name of the last tracked
 * activity.
 */
package com.ixvoro.android.yolexi.ui.my.address;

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
import com.ixvoro.android.yolexi.util.SystemUtil;

import java.util.List;

/**
 * Lists the member's addresses in every city; a row opens ChangeAddressActivity to edit or delete
 * it. The "flag" extra is handed on to AddAddressActivity, which decides by it the cities to add in.
 */
public class ManagerAddressActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.address_list)
    RecyclerView recyclerView;
    @BindView(R.id.blank_ll)
    RelativeLayout blankLl;

    private ManagerAddressAdapter adapter;
    /**
     * Taken from the "flag" extra, 2 when absent; read once in initViews and only passed on.
     */
    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_address);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Makes the toolbar the action bar with an up arrow, then sets up the list with a vertical
     * layout and an adapter whose row taps open ChangeAddressActivity.
     */
    private void initViews() {
        toolbar.setTitle("地址管理");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        flag = getIntent().getIntExtra("flag", 2);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ManagerAddressAdapter(this);
        adapter.setListener(new ManagerAddressAdapter.OnAddressClickListener() {
            @Override
            public void onAddressClick(AddressBean address) {
                // Each tap builds a fresh bundle, so the edit screen receives only the tapped
                // address.
                Bundle bundle = new Bundle();
                bundle.putSerializable("object", address);
                ActivityManager.newBuilder().setTargetClass(ChangeAddressActivity.class).setExtras(bundle).start();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * getMember() must return a stored member here, since its code is read without a null check.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, since the add and edit screens change the list. A null city
        // leaves the field out of the request: the addresses of every city.
        loadAddresses(UserPrefs.getInstance().getMember().code, null);
    }

    private void loadAddresses(String memberCode, String city) {
        ApiProvider.getService().listAddresses(memberCode, city)
                .compose(ApiProvider.<List<AddressBean>>responseTransformer())
                .subscribe(new ProgressSubscriber<List<AddressBean>>(this) {
                    @Override
                    protected void onSuccess(List<AddressBean> addressList) {
                        // A null or empty result hides the list and shows blankLl; the adapter's
                        // earlier rows are not cleared, only hidden.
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
                        Logger.error("ManagerAddressActivity", message);
                        SystemUtil.showToast(message);
                        // errorCode is an Integer and may be null; checking it first avoids an
                        // unboxing NullPointerException before 403 and 1106 are compared.
                        if (errorCode != null && (errorCode == 403 || errorCode == 1106)) {
                            Bundle bundle = new Bundle();
                            // Takes the last activity in ActivityManager's list and puts its full
                            // class name under "startActivity", in the form ClassNames.toClass
                            // turns back into a class.
                            bundle.putString("startActivity", ClassNames.nameOf(ActivityManager.getInstance().getActivities().getLast().getClass()));
                            ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setExtras(bundle).start();
                        }
                    }
                });
    }

    @OnClick({R.id.add_address_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            // Add address, under the flag this screen was given
            case R.id.add_address_btn:
                Bundle bundle = new Bundle();
                // Passing flag on unchanged means a screen opened with flag 1 adds the way the
                // choose screen does, and one opened without it adds under 2.
                bundle.putInt("flag", flag);
                ActivityManager.newBuilder().setTargetClass(AddAddressActivity.class).setExtras(bundle).start();
                break;
            default:
        }
    }
}
