/*
 * Lets the user pick a shop on a 2D map, either from nearby shops or from a keyword search in the
 * saved city. The chosen shop is posted on the EventBus with the tag "locationtag", and then the
 * screen closes. Once coarse location permission is granted, enableMyLocation makes this activity
 * the map's location source, so activate starts a one-shot location fix behind a modal loading
 * dialog. onLocationChanged moves the camera and, when the city matches the saved city, fetches
 * nearby shops. These fill both the markers and the list, and each marker's period ties it to its
 * list row. A non-empty keyword swaps the map for search results.
 */
package com.ixvoro.android.yolexi.ui.order.dianjialocation;

import android.Manifest;
import android.accounts.NetworkErrorException;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.ixvoro.android.androidlibs.common.util.ClassNames;
import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.model.db.EventBusObject;
import com.ixvoro.android.yolexi.model.dto.response.DianjiaPOIResponse;
import com.ixvoro.android.yolexi.network.ProgressSubscriber;
import com.ixvoro.android.yolexi.network.SimpleSubscriber;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;
import com.ixvoro.android.yolexi.ui.login.LoginActivity;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.widget.CancelableEditText;
import com.ixvoro.android.yolexi.ui.widget.waittingDialog.LoadingDialog;
import com.ixvoro.android.yolexi.util.ApiProvider;
import com.ixvoro.android.yolexi.util.PermissionUtils;
import com.ixvoro.android.yolexi.util.SystemUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Function:地图选择店家
 */
public class MapLocationActivity extends BaseActivity implements AMapLocationListener, AMap.OnMarkerClickListener, LocationSource {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.search_edit_tv)
    CancelableEditText searchEditTv;
    @BindView(R.id.map_layout)
    LinearLayout mapLayout;
    @BindView(R.id.cancel_search_btn)
    TextView cancelSearchBtn;
    @BindView(R.id.search_layout)
    LinearLayout searchLayout;
    @BindView(R.id.back_gray_view)
    View backGrayView;
    @BindView(R.id.recycler_view_location)
    RecyclerView searchRecyclerView;
    @BindView(R.id.location_empty_layout)
    LinearLayout locationEmptyLayout;
    @BindView(R.id.location_empty_tv)
    TextView locationEmptyTv;
    @BindView(R.id.location_empty_icon)
    ImageView locationEmptyIcon;

    /**
     * Taken from mapView once, in initMap, and null until then.
     */
    private AMap aMap;
    //地图监听
    private LocationSource.OnLocationChangedListener locationListener;
    //定位管理类
    private AMapLocationClient locationClient;
    //定位设置
    private AMapLocationClientOption locationOption;
    //定位对话框
    private Dialog locationDialog;
    //搜索列表
    private MapLocationSearchAdapter searchAdapter;
    //附近店家列表
    private MapLocationAdapter poiAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_map_location);
        ButterKnife.bind(this);

        // Views and both adapters are ready before initMap starts locating, because location and
        // query results write into poiAdapter and the empty layout.
        initViews();
        initSearchList();
        initMap(savedInstanceState);
    }

    private void initSearchList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchRecyclerView.setLayoutManager(layoutManager);

        searchAdapter = new MapLocationSearchAdapter(this);
        // A search pick posts the same kind of event as a nearby pick, then leaves the screen
        // through onBackPressed.
        searchAdapter.setOnItemClickListener(new MapLocationSearchAdapter.OnSearchItemClickListener() {
            @Override
            public void onItemClick(DianjiaPOIResponse poi) {
                EventBusObject event = new EventBusObject();
                event.object = poi;
                event.tag = "locationtag";
                EventBus.getDefault().post(event);
                onBackPressed();
            }
        });
        searchRecyclerView.setAdapter(searchAdapter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 6 is the code initMap passes to PermissionUtils.requestPermission.
        switch (requestCode) {
            case 6:
                // An empty grantResults array, which a cancelled request gives, counts as a
                // denial. The nearby list is then hidden and the empty layout shown.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    enableMyLocation();
                } else {
                    recyclerView.setVisibility(View.GONE);
                    SystemUtil.showToast("需要开启定位权限");
                    locationEmptyLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private void initViews() {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // onMarkerClick scrolls this list through its layout manager's smoothScrollToPosition.
        ScrollSpeedLinearLayoutManger layoutManger = new ScrollSpeedLinearLayoutManger(this);
        layoutManger.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManger);

        poiAdapter = new MapLocationAdapter(this);
        poiAdapter.setOnItemClickListener(new MapLocationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(DianjiaPOIResponse bean) {
                poiAdapter.setSelectedPosition(bean.num);

                EventBusObject event = new EventBusObject();
                event.object = bean;
                event.tag = "locationtag";
                EventBus.getDefault().post(event);

                onBackPressed();
            }
        });
        recyclerView.setAdapter(poiAdapter);

        searchEditTv.setListener(new CancelableEditText.OnTextChangeListener() {
            @Override
            public void onTextChanged(String afterText) {
                // The trimmed text is read from the field itself. A blank keyword changes nothing,
                // and onClear is empty, so the map comes back only through onClick.
                String keyword = searchEditTv.getEditText().trim();
                if (!keyword.equals("")) {  //搜索框不为空
                    mapLayout.setVisibility(View.GONE);
                    searchLayout.setVisibility(View.VISIBLE);
                    // The grey overlay is hidden while results are shown, so it does not cover the
                    // search list.
                    backGrayView.setVisibility(View.GONE);

                    try {
                        // The search is limited to the city in UserPrefs. A NetworkErrorException
                        // is only printed.
                        searchPois(UserPrefs.getInstance().getAddress().city, keyword);
                    } catch (NetworkErrorException ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onClear() {

            }
        });
        // The cancel button and the grey overlay appear only while the field has focus.
        searchEditTv.setFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    cancelSearchBtn.setVisibility(View.VISIBLE);
                    backGrayView.setVisibility(View.VISIBLE);
                } else {
                    cancelSearchBtn.setVisibility(View.GONE);
                    backGrayView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initMap(Bundle savedInstanceState) {
        // MapView must get the activity's lifecycle calls. This call, together with onResume,
        // onPause, onSaveInstanceState and onDestroy, forwards them.
        mapView.onCreate(savedInstanceState);

        if (aMap == null) {
            aMap = mapView.getMap();
            // A return of 1 turns on location right away. Any other result is handled in
            // onRequestPermissionsResult, which listens for the same request code 6.
            if (1 == PermissionUtils
                    .requestPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION, 6, "该操作需要获取权限...")) {
                enableMyLocation();
            }
        }

        aMap.setOnMarkerClickListener(this);
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
    }

    private void enableMyLocation() {
        // Registering this activity as the LocationSource makes the map call activate and
        // deactivate on it.
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);

        setLocationStyle();
    }

    private void setLocationStyle() {
        MyLocationStyle locationStyle = new MyLocationStyle();
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.view_ding_wei))
                .strokeColor(getResources().getColor(R.color.common_transparent_primary))
                .radiusFillColor(getResources().getColor(R.color.common_transparent_primary))
                .radiusFillColor(getResources().getColor(R.color.common_transparent_primary));
        aMap.setMyLocationStyle(locationStyle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * The map is destroyed first, then the location client is released and any loading dialog
     * dismissed, and super.onDestroy runs last.
     */
    @Override
    protected void onDestroy() {
        mapView.onDestroy();

        if (locationClient != null) {
            locationClient.onDestroy();
        }
        if (locationDialog != null) {
            locationDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (aMap != null) {
            marker.showInfoWindow();
            // The marker's period holds index + 1 (see addMarker).
            poiAdapter.setSelectedPosition(marker.getPeriod() - 1);
            // The same 0-based index scrolls the nearby list to the marker's row.
            recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, marker.getPeriod() - 1);
        }
        return false;
    }

    /**
     * Inflated without a parent, because addMarker turns this view into a bitmap icon with
     * BitmapDescriptorFactory.fromView.
     */
    public View createMarkerView(String num) {
        View view = getLayoutInflater().inflate(R.layout.view_poi, null);
        ((TextView) view.findViewById(R.id.text_num)).setText(num);
        return view;
    }

    /**
     * num is the 1-based label drawn on the marker, and index is the 0-based position in the
     * result list. The third result gets "3" and 2. The marker carries index + 1 as its period,
     * since a period below 1 is stored as 1.
     */
    public void addMarker(LatLng latLng, String num, int index, String shopName, String address) {
        View view = createMarkerView(num);
        aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .period(index + 1)
                .title(String.valueOf(shopName))
                .snippet(String.valueOf(address))
                .icon(BitmapDescriptorFactory.fromView(view))
                .draggable(true));
    }

    /**
     * Only coordinates are sent, with city and keyword null. The parameters come in
     * longitude-then-latitude order.
     */
    public void searchNearbyPois(Double lng, Double lat) throws NetworkErrorException {
        ApiProvider.getService()
                .queryPois(null, lng, lat, null)
                .compose(ApiProvider.<List<DianjiaPOIResponse>>responseTransformer())
                .subscribe(new ProgressSubscriber<List<DianjiaPOIResponse>>(this) {
                    @Override
                    protected void onSuccess(List<DianjiaPOIResponse> resultBeans) {
                        // A null or empty result shows the empty layout. setItems below still
                        // receives the list as it came.
                        if (resultBeans == null || resultBeans.size() == 0) {
                            locationEmptyLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            locationEmptyLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }

                        // The null check in the loop condition skips markers for a null result.
                        // Markers are added on top of any that are already on the map.
                        for (int i = 0; resultBeans != null && i < resultBeans.size(); i++) {
                            // LatLng takes latitude first. The first result gets the label "1",
                            // index 0, and period 1.
                            addMarker(new LatLng(resultBeans.get(i).lat, resultBeans.get(i).lng),
                                    String.valueOf((i + 1)), i, resultBeans.get(i).shopName, resultBeans.get(i).shopAddress);
                        }
                        poiAdapter.setItems(resultBeans);
                    }

                    @Override
                    protected void onFailure(Integer code, String msg) {
                        if (code != null) {
                            switch (code) {
                                // 403 and 1106 both go to login, passing the class name of
                                // the top activity under "startActivity". Any other code is
                                // ignored.
                                case 403:
                                case 1106:
                                    //未登录或session失效
                                    Bundle bundle = new Bundle();
                                    bundle.putString("startActivity",
                                            ClassNames.nameOf(ActivityManager.getInstance().getActivities().getLast().getClass()));
                                    ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setExtras(bundle).start();
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * Sends city and keyword with null coordinates. The search list is replaced on each success.
     */
    public void searchPois(String city, String keyword) throws NetworkErrorException {
        ApiProvider.getService()
                .queryPois(city, null, null, keyword)
                .compose(ApiProvider.<List<DianjiaPOIResponse>>responseTransformer())
                .subscribe(new SimpleSubscriber<List<DianjiaPOIResponse>>(this) {
                    @Override
                    protected void onSuccess(List<DianjiaPOIResponse> dianjiaPOIResponses) {
                        searchAdapter.setItems(dianjiaPOIResponses);
                        // The keyword is read from the field again when the response arrives, so
                        // it can differ from the one that was searched if the user kept typing.
                        searchAdapter.setKeyword(searchEditTv.getEditText().trim());
                    }

                    @Override
                    protected void onFailure(Integer code, String msg) {
                        if (code != null) {
                            switch (code) {
                                case 403:
                                case 1106:
                                    //未登录或session失效
                                    Bundle bundle = new Bundle();
                                    bundle.putString("startActivity",
                                            ClassNames.nameOf(ActivityManager.getInstance().getActivities().getLast().getClass()));
                                    ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setExtras(bundle).start();
                                    break;
                            }
                        }
                    }
                });
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // activate creates locationDialog together with the client that calls back here, so it is
        // set on this path.
        if (locationDialog.isShowing()) {
            locationDialog.dismiss();
        }

        // After deactivate the listener is null, and a late fix is ignored except for closing the
        // dialog.
        if (locationListener != null && aMapLocation != null) {
            // An error code of 0 means success. Any other code is only logged, so no list or empty
            // state is shown.
            if (0 == aMapLocation.getErrorCode()) {
                locationListener.onLocationChanged(aMapLocation);
                // Zoom level 18 is applied on each successful fix.
                aMap.moveCamera(CameraUpdateFactory.zoomTo(18.0F));    //地图缩放倍率
                // The client already runs in once mode, and stopping it here also ends any further
                // updates.
                if (locationClient != null) {
                    locationClient.stopLocation();
                }

                //查找附近的店家
                if (aMapLocation.getCity().equals(UserPrefs.getInstance().getAddress().city)) {
                    try {
                        searchNearbyPois(aMapLocation.getLongitude(), aMapLocation.getLatitude());
                    } catch (NetworkErrorException ex) {
                        ex.printStackTrace();
                    }
                } else {
                    locationEmptyLayout.setVisibility(View.VISIBLE);
                    locationEmptyIcon.setVisibility(View.GONE);
                    locationEmptyTv.setVisibility(View.VISIBLE);
                    locationEmptyTv.setText("当前定位城市不在所选城市服务范围内");
                }
            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        locationListener = listener;

        // The client and dialog are created only when no client exists. A later activate with a
        // live client only swaps the listener.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationOption.setOnceLocation(true);
            // Once mode with battery-saving accuracy gives a single fix. The dialog cannot be
            // dismissed until onLocationChanged closes it.
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);

            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();

            locationDialog = new LoadingDialog(this, R.style.dialog);
            locationDialog.setCancelable(false);
            locationDialog.setCanceledOnTouchOutside(false);
            locationDialog.show();
        }
    }

    @Override
    public void deactivate() {
        // Nulling the client means the next activate builds a new client and shows a new dialog.
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @OnClick({R.id.cancel_search_btn, R.id.back_gray_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_search_btn:
            case R.id.back_gray_view:
                // Clearing focus also hides the cancel button and the grey overlay through the
                // focus listener. Then the text is emptied, the field reset, and the map shown
                // again.
                searchEditTv.clearFocus();
                searchEditTv.setEditText("");
                searchEditTv.reset();

                mapLayout.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
