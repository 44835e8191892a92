/*
 * Lets the user pick the service city in one of three ways: by tapping one of three fixed city
 * buttons, by choosing from the server's list of open cities, or by locating the device. onCreate
 * fetches the open-city list, and its answer checks the saved city against that list before
 * updateCityView builds the screen. Locating goes through LocationPresenter and a location client:
 * showLocation receives the fix and asks the presenter to resolve it, and showAddress takes the
 * resolved address, saves it and rebuilds the screen. Every city choice ends in saveCity, which
 * writes the address to UserPrefs and clears the stored orders when the city changes.
 */
package com.ixvoro.android.yolexi.ui.first;

import android.Manifest;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.ixvoro.android.androidlibs.common.util.ClassNames;
import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.application.BaseApplication;
import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.util.ApiProvider;
import com.ixvoro.android.yolexi.util.CitySortUtils;
import com.ixvoro.android.yolexi.util.PermissionUtils;
import com.ixvoro.android.yolexi.util.SystemUtil;
import com.ixvoro.android.yolexi.location.LocationContract;
import com.ixvoro.android.yolexi.location.LocationPresenter;
import com.ixvoro.android.yolexi.log.Logger;
import com.ixvoro.android.yolexi.model.db.AddressBean;
import com.ixvoro.android.yolexi.model.dto.response.LocationAddress;
import com.ixvoro.android.yolexi.model.dto.response.OpenCityResponse;
import com.ixvoro.android.yolexi.network.ProgressSubscriber;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;
import com.ixvoro.android.yolexi.ui.bean.CityBean;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.first.adapter.AddressListAdapter;
import com.ixvoro.android.yolexi.ui.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class CityChooseActivity extends BaseActivity implements LocationContract.View {
    /**
     * Created anew on each locate tap, before the permission check, so the permission callback can
     * use it.
     */
    private LocationContract.Presenter presenter;
    /**
     * Destroyed and replaced on each new locate request, stopped in onStop and destroyed in
     * onDestroy.
     */
    AMapLocationClient locationClient;

    @BindView(R.id.shanghao_btn)
    TextView shanghaoTv;
    @BindView(R.id.beijin_btn)
    TextView beijinTv;
    @BindView(R.id.tianjin_btn)
    TextView tianjinTv;
    @BindView(R.id.location_tv)
    TextView locationTv;
    @BindView(R.id.is_open_tv)
    TextView isOpenTv;
    @BindView(R.id.gps_tv)
    TextView gpsTv;
    @BindView(R.id.have_no_data_rl)
    RelativeLayout noDataRl;
    @BindView(R.id.data_have_ll)
    LinearLayout haveDataLl;
    @BindView(R.id.activity_city_choose)
    LinearLayout cityChoose;

    @BindView(R.id.activity_city_choose_ivStatus)
    ImageView ivStatus;//定位状态

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Names of open cities from the server. It stays null until requestCityList succeeds, and
     * showAddress skips its open check while it is null.
     */
    private List<String> cityNames;

    /**
     * Rebuilt on each updateCityView call.
     */
    private AddressListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_choose);
        ButterKnife.bind(this);
        // The method is declared to throw NetworkErrorException. Failed responses come back
        // through the subscriber's onFailure instead.
        try {
            requestCityList();
        } catch (NetworkErrorException e) {
            e.printStackTrace();
        }
    }

    private void checkCurrentCity() {
        // Runs once the open-city list has arrived. A saved city is saved again, which keeps the
        // orders since the name is unchanged, and counts as open only if it equals a listed name
        // exactly. With no saved city, the screen is shown as not open.
        AddressBean addressBean = UserPrefs.getInstance().getAddress();
        boolean isOpen = false;
        if (addressBean != null && addressBean.city != null) {//本地已保存城市
            saveCity(addressBean.city);//保存当前城市
            for (String city : cityNames) {
                if (city.equals(addressBean.city)) {
                    isOpen = true;
                    break;
                }
            }
            updateCityView(isOpen);
        } else {//本地没有保存城市
            isOpen = false;
            updateCityView(isOpen);
        }
    }

    private void updateCityView(boolean isOpen) {
        toolbar.setTitle("选择城市");//选择城市
        // Each call installs the toolbar as the action bar with an up arrow, which BaseActivity
        // maps to back.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        isOpenTv.setText("GPS定位");
        ivStatus.setImageDrawable(getResources().getDrawable(R.drawable.icon_location));
        // The label is read before the not-open branch saves the default city, so it still shows
        // the saved city. Example: a saved city X that is not in the list is shown as X while
        // UserPrefs now holds the default city.
        AddressBean savedAddress = UserPrefs.getInstance().getAddress();
        locationTv.setText(savedAddress != null && savedAddress.city != null ? savedAddress.city.trim() : "");
        // Only the open case switches between the two layouts. The not-open case leaves their
        // visibility as it was.
        if (isOpen) {
            noDataRl.setVisibility(View.GONE);
            haveDataLl.setVisibility(View.VISIBLE);
        } else {
            saveCity("上海市");//设置默认城市
            SystemUtil.showToast("很抱歉，您所在的城市未开通洗涤服务。");
            gpsTv.setText("暂未开通服务");
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new AddressListAdapter(this);
        recyclerView.setAdapter(adapter);

        // Picking a list row empties the stored orders, saves the city, greys the three buttons
        // and closes the screen.
        adapter.setOnCitySelectedListener(new AddressListAdapter.OnCitySelectedListener() {
            @Override
            public void onCitySelected(CityBean bean) {
                UserPrefs.getInstance().setOrders(new ArrayList());
                locationTv.setText(bean.city);
                gpsTv.setVisibility(View.GONE);
                saveCity(bean.city);
                resetCityStyle(beijinTv);
                resetCityStyle(tianjinTv);
                resetCityStyle(shanghaoTv);
                finish();
            }
        });
        // Each open city gets its index letter from CitySortUtils, and the adapter receives the
        // list sorted by that letter.
        List<CityBean> cities = new ArrayList<>();
        for (String cityName : cityNames) {
            CityBean city = new CityBean();
            city.letter = CitySortUtils.getFirstLetter(cityName);
            city.city = cityName;
            cities.add(city);
        }
        adapter.setCities(CitySortUtils.sortCitiesByLetter(cities));
    }

    /**
     * The root layout id is bound too but has no case, so a tap on it does nothing.
     */
    @OnClick({R.id.shanghao_btn, R.id.beijin_btn, R.id.tianjin_btn, R.id.choose_city_layout, R.id.activity_city_choose})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shanghao_btn:
                selectCity(shanghaoTv, beijinTv, tianjinTv);
                break;
            case R.id.beijin_btn:
                selectCity(beijinTv, shanghaoTv, tianjinTv);
                break;
            case R.id.tianjin_btn:
                selectCity(tianjinTv, shanghaoTv, beijinTv);
                break;
            case R.id.choose_city_layout: {
                presenter = new LocationPresenter(this);
                // When the call returns 1, locating starts at once with the spinning icon.
                // Otherwise the outcome of the request-code-6 prompt arrives in
                // onRequestPermissionsResult.
                if (PermissionUtils.requestPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION, 6, "该操作需要获取权限...") == 1) {

                    //未选择城市之前，让所有城市按钮颜色置灰
                    resetCityStyle(shanghaoTv);
                    resetCityStyle(beijinTv);
                    resetCityStyle(tianjinTv);
                    locationTv.setText("");
                    gpsTv.setText("");
                    //换图片显示
                    isOpenTv.setText("定位中");
                    ivStatus.setImageDrawable(getResources().getDrawable(R.drawable.icon_positioning));
                    // Spins about its centre, one turn per second, until clearAnimation in
                    // showAddress, on a failed fix or on denial.
                    RotateAnimation anim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    //动画的执行时间
                    anim.setDuration(1000);
                    //动画重复执行的次数
                    anim.setRepeatCount(Animation.INFINITE);
                    //动画重复的模式
                    anim.setRepeatMode(Animation.RESTART);
                    ivStatus.startAnimation(anim);//动画开始。

                    // Built with the application context. It is stopped in onStop and destroyed in
                    // onDestroy, or here when a later tap replaces it.
                    if (locationClient != null) {
                        locationClient.onDestroy();
                    }
                    locationClient = new AMapLocationClient(BaseApplication.getAppContext());
                    presenter.startLocating(locationClient);
                }
                break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 6:
                // Request code 6 is the location prompt from onClick. A grant starts locating with
                // a new client but without the spinning icon. A denial or an empty result shows
                // the failure texts and stops any spin.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (locationClient != null) {
                        locationClient.onDestroy();
                    }
                    locationClient = new AMapLocationClient(BaseApplication.getAppContext());
                    presenter.startLocating(locationClient);
                } else {
                    locationTv.setText("定位失败");
                    gpsTv.setText("");
                    isOpenTv.setText("重新定位");
                    ivStatus.clearAnimation();
                    ivStatus.setImageDrawable(getResources().getDrawable(R.drawable.icon_location));
                }
                break;
        }
    }

    /**
     * 选择城市
     */
    private void selectCity(TextView currentBtn, TextView otherBtn1, TextView otherBtn2) {
        // The orders are emptied first. saveCity may then set them to null if the city differs
        // from the saved one.
        UserPrefs.getInstance().setOrders(new ArrayList());
        // The button label with the suffix 市 appended is the city name that gets saved.
        String city = currentBtn.getText().toString() + "市";
        //使得选中按钮颜色变蓝
        currentBtn.setBackgroundResource(R.drawable.xml_layout_blue_line);
        currentBtn.setTextColor(getResources().getColor(R.color.style_color_primary_dark));

        gpsTv.setVisibility(View.GONE);
        locationTv.setText(city);
        saveCity(city);
        //将城市按钮颜色置灰
        resetCityStyle(otherBtn1);
        resetCityStyle(otherBtn2);
        finish();
    }

    private void resetCityStyle(TextView textView) {
        textView.setBackgroundResource(R.drawable.xml_layout_black_line);
        textView.setTextColor(getResources().getColor(R.color.COLOR_666666));
    }

    private void saveCity(String currentCity) {
        // 若当前城市为空，保存默认城市。
        if (currentCity == null || currentCity.equals("")) {
            currentCity = "上海市";
        }

        AddressBean addressBean = new AddressBean();
        addressBean.city = currentCity;
        // 如果不是同一个城市，就清空本地缓存。
        AddressBean savedAddress = UserPrefs.getInstance().getAddress();
        if (savedAddress == null || !currentCity.equals(savedAddress.city)) {
            UserPrefs.getInstance().setOrders(null);
        }
        UserPrefs.getInstance().setAddress(addressBean);
    }

    //获取城市列表
    public void requestCityList() throws NetworkErrorException {
        // The response passes through ApiProvider's transformer, and ProgressSubscriber's
        // onSuccess or onFailure handles the outcome.
        ApiProvider.getService().listOpenCities().compose(ApiProvider.<OpenCityResponse>responseTransformer())
                .subscribe(new ProgressSubscriber<OpenCityResponse>(this) {
                    @Override
                    protected void onSuccess(OpenCityResponse response) {
                        cityNames = response.cities;
                        checkCurrentCity();
                    }

                    @Override
                    protected void onFailure(Integer code, String message) {
                        Logger.error("CityChooseActivity", message);
                        SystemUtil.showToast(message);
                        // Codes 403 and 1106 open LoginActivity, passing the top screen's class
                        // name under startActivity. A null code only logs and shows the toast.
                        if (code != null && (code == 403 || code == 1106)) {//需要重新登录
                            BaseActivity currentActivity = ActivityManager.getInstance().getActivities().getLast();
                            Bundle bundle = new Bundle();
                            bundle.putString("startActivity", ClassNames.nameOf(currentActivity.getClass()));
                            ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setExtras(bundle).start();
                        }
                    }
                });
    }

    @Override
    protected void onStop() {
        //停止定位
        if (locationClient != null) {
            // Stops location updates while the screen is hidden. The client itself remains until
            // onDestroy or the next locate tap.
            locationClient.stopLocation();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        //销毁定位客户端
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void showLocation(AMapLocation result) {
        //获取位置信息
        if (null != result) {
            // Error code 0 is a successful fix. Any other code shows a toast and stops locating as a
            // denial does.
            if (result.getErrorCode() == 0) {
                // The coordinates are passed to the presenter as strings, longitude first. An
                // exception thrown by resolveAddress is only logged.
                String latitude = String.valueOf(result.getLatitude());
                String longitude = String.valueOf(result.getLongitude());
                Logger.debug("CityChooseActivity", "location Success, SuccessInfo:" + "latitude" + result.getLatitude() + "longitude" + result.getLongitude());
                try {
                    presenter.resolveAddress(longitude, latitude);
                } catch (Exception e) {
                    Logger.error("CityChooseActivity", "Exception:" + e);
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(this, getString(R.string.activity_main_location_fail), Toast.LENGTH_LONG).show();
                locationTv.setText("定位失败");
                isOpenTv.setText("重新定位");
                ivStatus.clearAnimation();
                ivStatus.setImageDrawable(getResources().getDrawable(R.drawable.icon_location));
            }
        }
    }

    @Override
    public void showAddress(LocationAddress address) {
        // The resolved city is saved before the open check. If it is not open, updateCityView
        // saves the default instead. Before the open cities have come, their answer checks the
        // city saved here.
        saveCity(address.city);
        // Before the open-city list arrives, only the icon and the labels are reset and the
        // resolved city is shown. The list's answer later checks the city saved above.
        if (cityNames == null) {
            ivStatus.clearAnimation();
            ivStatus.setImageDrawable(getResources().getDrawable(R.drawable.icon_location));
            isOpenTv.setText("GPS定位");
            locationTv.setText(address.city);
            return;
        }
        // A city counts as open only if the resolved name exactly matches a listed name.
        boolean isOpen = false;
        for (String city : cityNames) {
            if (city.equals(address.city)) {
                isOpen = true;
                break;
            }
        }
        ivStatus.clearAnimation();
        updateCityView(isOpen);
    }

    /**
     * Errors reported through this callback leave the screen unchanged.
     */
    @Override
    public void showError(String message) {

    }

    @Override
    public Context getContext() {
        return this;
    }
}
