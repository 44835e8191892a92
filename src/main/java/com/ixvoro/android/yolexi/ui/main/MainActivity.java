/*
 * Hosts the app's three bottom tabs and, on start, settles which city the user is served in before
 * showing the home tab. With a network it fetches the open cities, asks for coarse location
 * permission, locates the device through the presenter and resolves the position to an address.
 * The presenter reports back through showLocation, showAddress or showError, and a failure at any
 * of these steps stores a fixed fallback city and shows home. Tabs switch by hiding and showing
 * fragments that are created on first use. The order tab first sends logged-out users to login,
 * and onResume finishes the switch when they come back.
 */
package com.ixvoro.android.yolexi.ui.main;

import android.Manifest;
import android.accounts.NetworkErrorException;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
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
import com.ixvoro.android.yolexi.location.LocationContract;
import com.ixvoro.android.yolexi.location.LocationPresenter;
import com.ixvoro.android.yolexi.log.Logger;
import com.ixvoro.android.yolexi.model.db.AddressBean;
import com.ixvoro.android.yolexi.model.dto.response.LocationAddress;
import com.ixvoro.android.yolexi.model.dto.response.OpenCityResponse;
import com.ixvoro.android.yolexi.network.ProgressSubscriber;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;
import com.ixvoro.android.yolexi.ui.base.BaseFragment;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.first.HomePageFragment;
import com.ixvoro.android.yolexi.ui.login.LoginActivity;
import com.ixvoro.android.yolexi.ui.my.MyInfoFragment;
import com.ixvoro.android.yolexi.ui.order.list.MyOrderFragment;
import com.ixvoro.android.yolexi.ui.widget.waittingDialog.LoadingDialog;
import com.ixvoro.android.yolexi.util.ApiProvider;
import com.ixvoro.android.yolexi.util.PermissionUtils;
import com.ixvoro.android.yolexi.util.SystemUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity implements LocationContract.View {

    @BindView(R.id.activity_main_first_fragment_tab)
    LinearLayout firstFragmentTab;

    @BindView(R.id.activity_main_my_order_fragment_tab)
    LinearLayout orderFragmentTab;

    @BindView(R.id.activity_main_my_info_fragment_tab)
    LinearLayout myInfoFragmentTab;

    /**
     * Holds the tab views in the order 0 home, 1 orders, 2 my info, which is the index that
     * selectTab and updateTabViews use.
     */
    private ArrayList<LinearLayout> tabViews;

    /**
     * The fragment now shown; switchFragment hides it before showing the next one.
     */
    private BaseFragment currentFragment;
    private BaseFragment homeFragment;
    private BaseFragment orderFragment;
    private BaseFragment myInfoFragment;

    /**
     * Open city names from the server; null until loadOpenCities succeeds, and showAddress falls
     * back when it is still null.
     */
    private List<String> cities;

    private LocationContract.Presenter locationPresenter;

    AMapLocationClient locationClient;

    private Dialog waitingDialog;


    /**
     * Index of the selected tab; updateTabViews sets it even when the order tab only launched
     * login, so onResume can tell that the switch never happened.
     */
    private int currentTab = 0;

    /**
     * Time in milliseconds of the last back press that showed the exit hint.
     */
    private long lastBackPressTime = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_main);

        ButterKnife.bind(this);

        tabViews = new ArrayList();
        tabViews.add(firstFragmentTab);
        tabViews.add(orderFragmentTab);
        tabViews.add(myInfoFragmentTab);

        // Registered so that the String events handled in onEventMainThread reach this activity.
        EventBus.getDefault().register(this);

        // Network type 0 is taken as no connection: the stored address is cleared and home is
        // shown at once, without locating.
        if (SystemUtil.getNetworkType() == 0) {
            saveCity("");
            showHomeFragment();
        } else {
            loadCityAndLocate();
        }
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Two presses within 2000 ms exit: a press at 0 ms shows the hint and one at 1500 ms ends
        // all activities, while one at 2500 ms only shows the hint again and restarts the window.
        if ((currentTime - lastBackPressTime) > 2000L) {
            Toast.makeText(this, "再点击一次退出优乐洗", Toast.LENGTH_SHORT).show();
            lastBackPressTime = currentTime;
        } else {
            MobclickAgent.onKillProcess(this);
            ActivityManager.getInstance().finishAllActivities();
        }
    }

    /**
     * Home Fragment Load
     */
    private void showHomeFragment() {
        // The first call adds home with a replace and marks the first tab; later calls, such as a
        // second fallback from the location chain, only post a refresh event instead of adding it
        // again.
        if (homeFragment == null) {
            homeFragment = new HomePageFragment();
            addFragment(homeFragment);
            firstFragmentTab.setSelected(true);
            currentFragment = homeFragment;
        } else {
            EventBus.getDefault().post("refreshHome");
        }
    }

    private void loadCityAndLocate() {
        // Cities are fetched only once, and the request runs asynchronously, so locating below
        // starts without waiting for the list.
        if (cities == null || cities.isEmpty()) {
            try {
                loadOpenCities();
            } catch (NetworkErrorException e) {
                e.printStackTrace();
                saveCity("上海市");
                showHomeFragment();
            }
        }

        // Request code 6 is matched in onRequestPermissionsResult, which continues the flow when
        // the permission was not yet granted.
        int permission = PermissionUtils.requestPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION, 6, "该操作需要获取权限...");

        // 1: the permission is already granted
        if (1 == permission) {
            startLocating();
        }
    }

    private void startLocating() {
        // Client and presenter are reused across calls; the client is built on the application
        // instance, not on the activity.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(BaseApplication.getInstance());
        }

        if (locationPresenter == null) {
            locationPresenter = new LocationPresenter(this);
        }
        // Each call shows a new dialog that cannot be cancelled, and only showLocation dismisses
        // it.
        waitingDialog = new LoadingDialog(this, R.style.dialog);
        waitingDialog.setCancelable(false);
        waitingDialog.show();
        locationPresenter.startLocating(locationClient);
    }

    /**
     * Same check as in onCreate, but offline it only clears the address and does not show home.
     */
    public void checkCityState() {
        if (SystemUtil.getNetworkType() == 0) {
            saveCity("");
        } else {
            loadCityAndLocate();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reselecting tab 2 on resume shows MyInfoFragment again; it follows the login state itself.
        if (currentTab == 2) {
            selectTab(currentTab);
        }
        // Tab index 1 with another fragment showing means the order tab sent the user to login. If
        // still logged out, it goes back to home or the my tab, whichever fragment is showing; if
        // now logged in, it completes the switch to orders.
        if (!(currentFragment instanceof MyOrderFragment) && currentTab == 1) {
            if (!UserPrefs.getInstance().isLoggedIn()) {
                if (currentFragment instanceof HomePageFragment) {
                    selectTab(0);
                } else {
                    selectTab(2);
                }
            } else {
                selectTab(currentTab);
            }
        }

        // Restarts location updates, which onStop stopped, while no fix has been obtained yet.
        if (locationClient != null && locationClient.getLastKnownLocation() == null) {
            locationClient.startLocation();
        }
    }

    private void saveCity(String city) {
        AddressBean bean = null;
        // An empty city stores a null address; any other value is stored as an address that holds
        // only the city.
        if (!"".equals(city)) {
            bean = new AddressBean();
            bean.city = city;
        }
        UserPrefs.getInstance().setAddress(bean);
    }


    @Override
    protected void onStop() {
        // Stops updates while the activity is not visible; onResume may start them again.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stopLocation();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        super.onDestroy();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the results of the tabs' own requests (the my tab's call permission) on to them.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 6:
                // An empty result array, as when the request is interrupted, counts as denied and
                // falls back to the default city.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLocating();
                } else {
                    saveCity("上海市");
                    SystemUtil.showToast("已拒绝授权...");
                    showHomeFragment();
                }
                break;
            default:
                showHomeFragment();
                break;
        }
    }


    public void selectTab(int tabIndex) {
        // Indexes above 2 are ignored. The fragment is switched before the tab views are updated,
        // and the update runs even when switchTabFragment launched login instead of switching.
        if (tabIndex <= 2) {
            switchTabFragment(tabIndex);
            updateTabViews(tabIndex);

        }
    }

    private void updateTabViews(int tabIndex) {
        currentTab = tabIndex;
        // Exactly one tab ends up selected, the one at tabIndex.
        for (int i = 0; i < tabViews.size(); i++) {
            if (i != tabIndex) {
                tabViews.get(i).setSelected(false);
            } else {
                tabViews.get(i).setSelected(true);
            }
        }
    }

    private void switchTabFragment(int tabIndex) {
        switch (tabIndex) {
            case 0:
                // Each tab's fragment is created on first use and then kept, so its state survives
                // later switches.
                if (homeFragment == null) {
                    homeFragment = new HomePageFragment();
                }
                switchFragment(currentFragment, homeFragment);
                break;
            case 1:
                if (orderFragment == null) {
                    orderFragment = new MyOrderFragment();
                }
                // Logged-out users are sent to login and the current fragment stays shown;
                // onResume finishes the switch on return.
                if (!UserPrefs.getInstance().isLoggedIn()) {
                    ActivityManager.newBuilder().setTargetClass(LoginActivity.class).start();
                    break;
                }
                switchFragment(currentFragment, orderFragment);
                break;
            case 2:
                // The my tab shows MyInfoFragment, which follows the login state itself.
                if (myInfoFragment == null) {
                    myInfoFragment = new MyInfoFragment();
                }
                switchFragment(currentFragment, myInfoFragment);
                break;
        }
    }

    /**
     * 添加Fragment
     */
    private void addFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replace clears whatever is in the container, and commitAllowingStateLoss lets this run
        // from an asynchronous callback even after the activity state has been saved.
        transaction.replace(R.id.main_activity_fragment, fragment);
        transaction.commitAllowingStateLoss();
    }


    /**
     * Hides the shown fragment rather than removing it, and adds the target only the first time,
     * so every tab keeps its view and state between switches.
     */
    private void switchFragment(BaseFragment fromFragment, BaseFragment toFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!toFragment.isAdded()) {    // 先判断是否被add过
            transaction.hide(fromFragment).add(R.id.main_activity_fragment, toFragment).commit();
        } else {
            transaction.hide(fromFragment).show(toFragment).commit();
        }
        currentFragment = toFragment;
    }


    @OnClick({R.id.activity_main_first_fragment_tab,
            R.id.activity_main_my_order_fragment_tab,
            R.id.activity_main_my_info_fragment_tab})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_main_first_fragment_tab:
                // Ignores clicks until onCreate has filled the tab list.
                if (tabViews != null && tabViews.size() != 0) {
                    selectTab(0);
                }
                break;
            case R.id.activity_main_my_order_fragment_tab:
                if (tabViews != null && tabViews.size() != 0) {
                    selectTab(1);
                }
                break;
            case R.id.activity_main_my_info_fragment_tab:
                if (tabViews != null && tabViews.size() != 0) {
                    selectTab(2);
                }
                break;
            default:
                break;
        }
    }


    /*
    network operates
     */

    public void loadOpenCities() throws NetworkErrorException {
        // The response arrives asynchronously; success only stores the list, and showAddress makes
        // the city choice later.
        ApiProvider.getService()
                .listOpenCities()
                .compose(ApiProvider.responseTransformer())
                .subscribe(new ProgressSubscriber<OpenCityResponse>(this) {
                    @Override
                    protected void onSuccess(OpenCityResponse openCityResponse) {
                        cities = openCityResponse.cities;
                    }

                    @Override
                    protected void onFailure(Integer errCode, String errMsg) {
                        SystemUtil.showToast(errMsg);
                        // A null error code leads to the fallback city and home; any coded error
                        // is logged, and only codes 403 and 1106 also open login.
                        if (errCode == null) {
                            saveCity("上海市");
                            showHomeFragment();
                        } else {
                            Logger.error("MainActivity", errMsg);
                            if (errCode == 403 || errCode == 1106) {
                                //跳转登录页
                                Bundle bundle = new Bundle();
                                // Passes the class name of the last activity held by
                                // ActivityManager under the startActivity key.
                                bundle.putString("startActivity", ClassNames.nameOf(ActivityManager.getInstance().getActivities().getLast().getClass()));
                                ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setExtras(bundle).start();
                            }
                        }
                    }
                });
    }


    /* LocationContract.View */
    @Override
    public void showLocation(AMapLocation aMapLocation) {
        // Closes the dialog opened in startLocating before any outcome is handled.
        waitingDialog.dismiss();

        if (aMapLocation == null) {
            saveCity("上海市");
            showHomeFragment();

            return;
        }

        // Error code 0 marks a successful fix; updates are stopped so that only this fix is
        // resolved.
        if (aMapLocation.getErrorCode() == 0) {
            locationClient.stopLocation();
            String latitude = String.valueOf(aMapLocation.getLatitude());
            String longitude = String.valueOf(aMapLocation.getLongitude());
            Logger.debug("MainActivity", "location Success, SuccessInfo:latitude" + aMapLocation.getLatitude() + "longitude" + aMapLocation.getLongitude());
            try {
                // Longitude is passed before latitude, both as decimal strings.
                locationPresenter.resolveAddress(longitude, latitude);
            } catch (Exception e) {
                Logger.error("MainActivity", "Exception:" + e);
                e.printStackTrace();
                saveCity("上海市");
                showHomeFragment();
            }
        } else {
            Toast.makeText(this, getString(R.string.activity_main_location_fail), Toast.LENGTH_LONG).show();

            saveCity("上海市");
            showHomeFragment();
        }
    }

    @Override
    public void showAddress(LocationAddress addressResponse) {
        // The city must exactly equal one of the open cities. No match shows a notice and stores
        // the fallback city, and a list not yet loaded falls back without a notice.
        if (cities != null) {
            boolean cityOpen = false;
            for (String city : cities) {
                if (city.equals(addressResponse.city)) {
                    saveCity(addressResponse.city);
                    cityOpen = true;
                    break;
                }
            }
            if (!cityOpen) {
                Toast.makeText(this, getString(R.string.activity_main_location_close), Toast.LENGTH_LONG).show();
                saveCity("上海市");
            }
            showHomeFragment();
        } else {
            saveCity("上海市");
            showHomeFragment();
        }
    }

    @Override
    public void showError(String message) {
        saveCity("上海市");
        showHomeFragment();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Receives every String event, including the refreshHome event that showHomeFragment posts,
     * but acts only on userCancel.
     */
    @Subscribe
    public void onEventMainThread(String event) {
        if ("userCancel".equals(event)) {
            SystemUtil.showToast("定位未授权，先去上海逛逛");
            saveCity("上海市");
            showHomeFragment();
        }

    }
}
