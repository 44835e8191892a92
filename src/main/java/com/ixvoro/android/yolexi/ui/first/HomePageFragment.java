/*
 * Runs the home tab: it shows the saved city, a banner area, a tab strip of goods categories with
 * their goods list, and a cart icon with a checkout dialog. loadHomeData reads the address saved
 * in UserPrefs and starts loadGoods and loadBanners, whose callbacks rebuild the tabs, the list
 * adapter and the banner. The cart lives in UserPrefs orders. Adapter listeners and EventBus
 * string events call refreshCartState, and they reprice through requestPaymentInfo, calculateTotal
 * and the dialog's updatePrice. setupViews uses the bound views, so it runs from onViewCreated
 * after onCreateView has bound them.
 */
package com.ixvoro.android.yolexi.ui.first;

import android.accounts.NetworkErrorException;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.androidlibs.common.util.ClassNames;
import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.log.Logger;
import com.ixvoro.android.yolexi.model.db.AddressBean;
import com.ixvoro.android.yolexi.model.db.GoodsBean;
import com.ixvoro.android.yolexi.model.dto.request.Order;
import com.ixvoro.android.yolexi.model.dto.response.BannerResponse;
import com.ixvoro.android.yolexi.model.dto.response.GoodsResponse;
import com.ixvoro.android.yolexi.model.dto.response.OrderPaymentResBean;
import com.ixvoro.android.yolexi.network.ProgressSubscriber;
import com.ixvoro.android.yolexi.network.SimpleSubscriber;
import com.ixvoro.android.yolexi.ui.base.BaseFragment;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.first.adapter.GoodsListAdapter;
import com.ixvoro.android.yolexi.ui.login.LoginActivity;
import com.ixvoro.android.yolexi.ui.main.MainActivity;
import com.ixvoro.android.yolexi.ui.order.OrderMessageActivity;
import com.ixvoro.android.yolexi.ui.web.YXWebActivity;
import com.ixvoro.android.yolexi.ui.widget.FlyAnimationHelper;
import com.ixvoro.android.yolexi.ui.widget.banner.holder.BannerHolder;
import com.ixvoro.android.yolexi.ui.widget.banner.holder.BannerHolderCreator;
import com.ixvoro.android.yolexi.ui.widget.banner.listener.OnBannerItemClickListener;
import com.ixvoro.android.yolexi.ui.widget.banner.main.ConvenientBanner;
import com.ixvoro.android.yolexi.ui.widget.floatDialog.NormalListDialog;
import com.ixvoro.android.yolexi.util.ApiProvider;
import com.ixvoro.android.yolexi.util.SystemUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页
 */
public class HomePageFragment extends BaseFragment implements NormalListDialog.OnCleanAllListener, NormalListDialog.OnPayClickListener {
    /**
     * Set by TouchFlagListener while a finger is on the tab strip and read by checkCanDoRefresh,
     * so touching the tabs blocks pull-to-refresh. It is static so the static nested listener can
     * write it, which means every instance of this fragment shares it.
     */
    private static boolean touching = false;
    @BindView(R.id.one_banner)
    ImageView imageBannerView;
    @BindView(R.id.view_net_error)
    LinearLayout viewNetError;
    @BindView(R.id.city_tv)
    TextView cityTv;
    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.text_tip)
    TextView textTip;
    @BindView(R.id.top_text)
    TextView cartCountText;
    @BindView(R.id.order_empty_image)
    ImageView emptyImage;
    @BindView(R.id.order_full_image)
    ImageView fullImage;
    @BindView(R.id.dianjia_view)
    RelativeLayout dianjiaLayout;
    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;
    @BindView(R.id.fragment_home_page_ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    @BindView(R.id.fragment_home_page_appBarLayout)
    AppBarLayout appBarLayout;
    /**
     * Banner entries in carousel order, so a carousel click position indexes straight into it. It
     * is assigned only when the response does not have exactly one entry.
     */
    private List<BannerResponse> bannerList;
    private GoodsListAdapter goodsAdapter;
    /**
     * Goods tabs left after inSecondPage entries are dropped; a tab's position in the strip is its
     * index here, which the tab listener relies on.
     */
    private List<GoodsResponse> goodsTabs;
    private List<GoodsBean> currentGoods;
    private LinearLayoutManager layoutManager;
    /**
     * Adapter position and top offset of the first visible row, saved when the scroll state
     * changes and restored by the "homeListRefresh" and "resetAdapter" events.
     */
    private int firstVisiblePosition = 0;
    private int firstVisibleOffset = 0;
    /**
     * Latest vertical offset of the app bar. It is 0 when the bar is fully expanded, and
     * pull-to-refresh is allowed only then.
     */
    private int appBarOffset;
    /**
     * Fade-in wrapper around goodsAdapter. The EventBus events switch the RecyclerView between
     * this wrapper and the bare adapter.
     */
    private AlphaInAnimationAdapter wrapperAdapter;
    private NormalListDialog orderDialog;
    /**
     * Null until the first successful price request. onPayClick tests it to decide between a toast
     * and opening the order screen.
     */
    private Double payTotal;

    /**
     * Amount saved by the first-order discount, reset and filled by each calculateTotal call and
     * passed to the dialog together with payTotal.
     */
    double savedDiscount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_page, container, false);
        // Binds the @BindView fields to this layout; every later use of those fields depends on
        // this step.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister call in onDestroy; a view made anew for the same fragment
        // finds it registered already.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setupViews();
    }

    /**
     * Rebuilds the tab strip from goodsTabs in list order, one custom view per entry. Only clears
     * it when goodsTabs is null or empty. The first tab starts with its selected icon and the rest
     * with unselected ones.
     */
    private void setupTabs() {
        tabs.removeAllTabs();
        if (goodsTabs != null && goodsTabs.size() != 0) {
            int len = goodsTabs.size();
            tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
            for (int i = 0; i < len; i++) {
                View view = View.inflate(getActivity(), R.layout.customtab, null);
                TextView tabText = view.findViewById(R.id.icon_text);
                ImageView promotionIconView = view.findViewById(R.id.promotion_point_view);
                tabText.setText(goodsTabs.get(i).name);
                ImageView tabIcon = view.findViewById(R.id.icon_pic);
                if (i == 0) {
                    imageLoader.loadActivityImage(goodsTabs.get(i).selectedIconUrl, tabIcon);
                } else {
                    imageLoader.loadActivityImage(goodsTabs.get(i).unselectedIconUrl, tabIcon);
                }

                if (goodsTabs.get(i).isPromotionIconDisplay) {
                    promotionIconView.setVisibility(View.VISIBLE);
                } else {
                    promotionIconView.setVisibility(View.GONE);
                }

                tabs.addTab(tabs.newTab().setCustomView(view));
            }
            tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (tab != null) {
                        View view = tab.getCustomView();
                        if (view != null) {
                            ImageView iconView = ButterKnife.findById(view, R.id.icon_pic);
                            imageLoader.loadActivityImage(goodsTabs.get(tab.getPosition()).selectedIconUrl, iconView);
                            currentGoods = goodsTabs.get(tab.getPosition()).goodsList;
                            goodsAdapter.setGoodsBeans(currentGoods);
                            recyclerView.getLayoutManager().scrollToPosition(0);
                        }
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    if (tab != null) {
                        View view = tab.getCustomView();
                        if (view != null) {
                            ImageView iconView = ButterKnife.findById(view, R.id.icon_pic);
                            imageLoader.loadActivityImage(goodsTabs.get(tab.getPosition()).unselectedIconUrl, iconView);
                        }
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            tabs.setOnTouchListener(new TouchFlagListener());
        }
    }

    /**
     * Builds carousel pages from the image URLs. A click opens the web page of the bannerList
     * entry at the same position, which matches because loadBanners builds the URL list from
     * bannerList in order.
     */
    private void setupBanner(final List<String> imageUrls) {
        banner.setPages(new BannerHolderCreator() {
            @Override
            public Object createHolder() {
                return newHolder();
            }

            public BannerHolder newHolder() {
                return new BannerHolder();
            }
        }, imageUrls).setPageIndicator(new int[]{R.drawable.icon_non_current_white, R.drawable.icon_current_pink}).setPageIndicatorAlign
                (ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setOnItemClickListener(new OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("url", bannerList.get(position).linkUrl);
                bundle.putString("title", bannerList.get(position).name);
                // The "url" and "title" extras are put in any case, but the web activity is
                // started only when the entry has a link.
                if (bannerList.get(position).linkUrl != null) {
                    ActivityManager.newBuilder()
                            .setTargetClass(YXWebActivity.class)
                            .setExtras(bundle)
                            .setAnimType(0)
                            .start();
                }
            }
        });
    }

    /**
     * Resets the visibility of the tabs, list and message area, wires the app bar offset, the
     * pull-to-refresh handler and the list adapters, then starts the first load.
     */
    private void setupViews() {
        tabs.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        dianjiaLayout.setVisibility(View.GONE);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                appBarOffset = verticalOffset;
            }
        });

        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when all four hold: the app bar is fully expanded,
                // the list cannot scroll further up, the tab strip is not being touched, and the
                // main content is shown (loadHomeData hides it when no city is known).
                return appBarOffset == 0
                        && PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header)
                        && !touching
                        && mainContent.getVisibility() == View.VISIBLE;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Posting puts loadHomeData on the next message of the frame's queue instead of
                // running it inside the refresh callback.
                ptrFrameLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        loadHomeData();
                    }
                });
            }
        });

        // Null means no tabs yet; setupTabs treats null the same as an empty list.
        goodsTabs = null;

        currentGoods = new ArrayList<>();
        // Kept in a field because the scroll listener and the refresh event read and restore
        // positions through it.
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        goodsAdapter = new GoodsListAdapter(getActivity());
        goodsAdapter.setOnAddToCartListener(new GoodsListAdapter.OnAddToCartListener() {
            @Override
            public void onAddToCart(int[] startLocation) {
                // Passes false so the counter text is not set here; the new count and cartCountText
                // are handed to the fly animation instead.
                refreshCartState(false);
                int orderCount = countItems(UserPrefs.getInstance().getOrders());
                ImageView goods = new ImageView(getContext());
                goods.setImageResource(R.drawable.icon_foam);
                FlyAnimationHelper.playFlyAnimation(goods, startLocation, getActivity(), fullImage, cartCountText, orderCount);
            }
        });
        goodsAdapter.setOnCountChangeListener(new GoodsListAdapter.OnCountChangeListener() {
            @Override
            public void onCountChanged() {
                refreshCartState(true);
            }
        });
        // Items fade in over 800 ms with an overshoot curve. setFirstOnly(false) replays the fade
        // each time a row is bound, not just the first time.
        wrapperAdapter = new AlphaInAnimationAdapter(goodsAdapter);
        wrapperAdapter.setDuration(800);
        wrapperAdapter.setInterpolator(new OvershootInterpolator());
        wrapperAdapter.setFirstOnly(false);
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The first attached child is the topmost visible row, so its top edge and adapter
                // position describe the scroll state to restore later.
                View view = layoutManager.getChildAt(0);
                firstVisibleOffset = view.getTop();
                firstVisiblePosition = layoutManager.getPosition(view);
            }
        });

        loadHomeData();

    }

    /**
     * 加载首页数据。 banner和商品列表
     */
    private void loadHomeData() {
        // With a saved city, it shows the content and starts both requests. Without an address or
        // city, it shows the error view and the location-failed text instead.
        AddressBean addressBean = UserPrefs.getInstance().getAddress();
        if (addressBean != null && addressBean.city != null) {
            mainContent.setVisibility(View.VISIBLE);
            viewNetError.setVisibility(View.GONE);

            String city = UserPrefs.getInstance().getAddress().city;
            cityTv.setText(city);
            // Both calls only start asynchronous requests; the catch covers what is thrown while
            // starting them, not failures reported later to the subscribers.
            try {
                loadGoods(city);
                loadBanners(city);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Called right after the requests are sent, so the pull header closes before any
            // result arrives.
            ptrFrame.refreshComplete();

            // The current time, formatted as abbreviated date plus time, becomes the last-update
            // key of the pull header.
            String timeKey = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL);
            ptrFrame.setLastUpdateTimeKey(timeKey);
        } else {
            cityTv.setText("定位失败");
            mainContent.setVisibility(View.GONE);
            viewNetError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Brings the cart icon up to date with orders changed on other screens, and restarts the
        // carousel that onStop paused.
        refreshCartState(true);
        banner.startTurning(3000L);

        // The label holds the city of the last load, or the failure text. Any saved city that
        // differs from it, for example after choosing a new city, triggers a reload.
        String oldCity = cityTv.getText().toString().trim();
        AddressBean addressBean = UserPrefs.getInstance().getAddress();
        if (addressBean != null && addressBean.city != null && !addressBean.city.equals(oldCity)) {
            // Expanding without animation resets appBarOffset to 0 through the offset listener, so
            // pull-to-refresh works again after the reload.
            if (appBarOffset != 0)
                appBarLayout.setExpanded(true, false);
            loadHomeData();
        }

        // With no saved orders, the adapter's cart is cleared so the counts shown in the list
        // match the empty cart.
        if (UserPrefs.getInstance().getOrders() == null || UserPrefs.getInstance().getOrders().size() == 0) {
            goodsAdapter.clearCart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the carousel while hidden; onResume starts it again.
        banner.stopTurning();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 获取 tab 和 goods 列表
     *
     * @param city 用于定位城市
     * @throws NetworkErrorException 网络异常
     */
    public void loadGoods(String city) throws NetworkErrorException {
        // On success, entries flagged inSecondPage are dropped, the tabs are rebuilt and the first
        // tab's goods are shown; with no entry left, no goods are.
        ApiProvider.getService()
                .listGoods(city).compose(ApiProvider.<List<GoodsResponse>>responseTransformer())
                .subscribe(new ProgressSubscriber<List<GoodsResponse>>(getActivity()) {

                    @Override
                    protected void onSuccess(List<GoodsResponse> goodsResponses) {
                        tabs.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        dianjiaLayout.setVisibility(View.GONE);
                        // Removing through the iterator changes the response list in place, and
                        // that same list becomes goodsTabs.
                        Iterator<GoodsResponse> iterator = goodsResponses.iterator();
                        while (iterator.hasNext()) {
                            GoodsResponse response = iterator.next();
                            if (response.inSecondPage) {
                                iterator.remove();
                            }
                        }
                        goodsTabs = goodsResponses;
                        setupTabs();
                        // An empty result hands the adapter a new empty list, which clears the
                        // goods from any earlier load.
                        List<GoodsBean> goods = goodsTabs.isEmpty() ? new ArrayList<GoodsBean>() : goodsTabs.get(0).goodsList;
                        goodsAdapter.setGoodsBeans(goods);
                    }

                    @Override
                    protected void onFailure(Integer errorCode, String errorMsg) {
                        Logger.error("HomePageFragment", errorMsg);
                        Logger.error("HomePageFragment", errorCode + "");
                        if (errorCode != null) {
                            if (errorCode == 6005) {
                                // Replaces tabs and list with dianjiaLayout showing the server
                                // message. The part after its first full-width comma "，" goes on a
                                // new line, so "A，B" becomes "A，\nB"; a message without one is
                                // shown as it is. Text after a second comma is dropped.
                                tabs.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                                dianjiaLayout.setVisibility(View.VISIBLE);
                                String[] tip = errorMsg.split("，");
                                String tips = tip.length > 1 ? tip[0] + "，\n" + tip[1] : errorMsg;
                                textTip.setText(tips);
                            }
                            // For these two codes it opens the login screen, passing the class
                            // name of the last activity in ActivityManager's list as
                            // "startActivity".
                            if (errorCode == 403 || errorCode == 1106) {
                                Bundle bundle = new Bundle();
                                Class clazz = ActivityManager.getInstance().getActivities().getLast().getClass();
                                bundle.putString("startActivity", ClassNames.nameOf(clazz));
                                ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setExtras(bundle).start();
                            }
                        }

                    }
                });
    }

    /**
     * 获取 banner 数据。
     *
     * @param city 用于定位城市
     * @throws NetworkErrorException 网络异常
     */
    public void loadBanners(String city) throws NetworkErrorException {
        ApiProvider.getService()
                .listBanners(city, "android").compose(ApiProvider.<List<BannerResponse>>responseTransformer())
                .subscribe(new ProgressSubscriber<List<BannerResponse>>(getActivity()) {

                    @Override
                    protected void onSuccess(List<BannerResponse> bannerResponses) {

                        //是否只有一条数据
                        if (bannerResponses.size() == 1) {
                            final BannerResponse bannerResponse = bannerResponses.get(0);
                            imageBannerView.setVisibility(View.VISIBLE);
                            banner.setVisibility(View.GONE);
                            imageLoader.loadActivityImage(bannerResponse.imgUrl, imageBannerView);
                            imageBannerView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", bannerResponse.linkUrl);
                                    bundle.putString("title", bannerResponse.name);
                                    if (bannerResponse.linkUrl != null) {
                                        ActivityManager.newBuilder()
                                                .setTargetClass(YXWebActivity.class)
                                                .setExtras(bundle)
                                                .setAnimType(0)
                                                .start();
                                    }
                                }
                            });

                        } else {
                            imageBannerView.setVisibility(View.GONE);
                            banner.setVisibility(View.VISIBLE);
                            // Set before setupBanner so the click handler indexes the same list
                            // the URLs come from.
                            bannerList = bannerResponses;
                            List<String> imagesUrls = new ArrayList<>();
                            for (BannerResponse response : bannerResponses) {
                                imagesUrls.add(response.imgUrl);
                            }
                            setupBanner(imagesUrls);
                            // Starts the carousel with a 3000 ms page interval, the same interval
                            // onResume uses.
                            banner.startTurning(3000L);
                        }

                    }

                    @Override
                    protected void onFailure(Integer errorCode, String errorMsg) {
                        Logger.error("HomePageFragment", errorMsg);
                        SystemUtil.showToast(errorMsg);
                        if (errorCode != null) {
                            if (errorCode == 403 || errorCode == 1106) {
                                Bundle bundle = new Bundle();
                                Class clazz = ActivityManager.getInstance().getActivities().getLast().getClass();
                                bundle.putString("startActivity", ClassNames.nameOf(clazz));
                                ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setExtras(bundle).start();
                            }
                        }

                    }
                });
    }

    /**
     * button点击事件。
     * 1.重新定位
     * 2.结算
     * 3.刷新
     */
    @OnClick({R.id.choose_city_btn, R.id.checkout_btn, R.id.view_net_error_btnRetry})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_city_btn:
                ActivityManager.newBuilder().setTargetClass(CityChooseActivity.class).setAnimType(0).start();
                break;
            case R.id.checkout_btn:
                final List<Order> orders = UserPrefs.getInstance().getOrders();
                // Checkout needs at least one saved order and a logged-in member. Without a
                // member, it goes to login and returns before any request.
                if (orders != null && orders.size() != 0) {

                    if (UserPrefs.getInstance().getMember() == null) {
                        ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setAnimType(0).start();
                        Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_LONG).show();
                        return;
                    }

                    try {
                        // The price request is asynchronous; the dialog opens at once and gets its
                        // price later through updatePrice in the request's success callback.
                        requestPaymentInfo();
                    } catch (NetworkErrorException e) {
                        e.printStackTrace();
                    }
                    // This fragment is passed as both listeners, so the dialog's clear-all calls
                    // onCleanAll and its pay button calls onPayClick.
                    orderDialog = new NormalListDialog(getActivity(), this, this);

                    orderDialog.setLayoutAnimation(null);
                    orderDialog.setCanceledOnTouchOutside(true);
                    orderDialog.showAtOffset(0, 100);
                    orderDialog.showWithAnimation(R.style.myDialogAnim);

                } else {
                    Toast.makeText(getActivity(), "必须要选择商品", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.view_net_error_btnRetry:
                ((MainActivity) getActivity()).checkCityState();
                break;
        }
    }

    /**
     * Sums amount times payPrice over every order. For example, 2 × 5.0 plus 1 × 3.0 gives 13.0; a
     * null or empty list gives 0.
     */
    private double calculateSubtotal(List<Order> orderList) {
        double result = 0;
        if (orderList == null || orderList.isEmpty())
            return result;
        for (Order order : orderList) {
            result += order.amount * order.payPrice;
        }
        return result;
    }

    /**
     * 计算应付总价：首单优惠时按单价从高到低使用优惠价，并记录节省的金额。
     */
    private double calculateTotal(OrderPaymentResBean bean) {
        // Works on a copy of the saved orders, so the removeAll and sort below do not reorder or
        // shrink the list in UserPrefs. savedDiscount is reset here because only the discount
        // branch adds to it.
        double result = 0;
        savedDiscount = 0;
        List<Order> orderList = new ArrayList<>();
        orderList.addAll(UserPrefs.getInstance().getOrders());
        // A non-first-order member pays the full subtotal, plus expressFee when that subtotal is
        // below limitFreeExpressFee.
        if (!bean.isFirstOrderMember) {
            result = calculateSubtotal(orderList);

            if (result < bean.limitFreeExpressFee) {
                result += bean.expressFee;
            }
        } else {
            List<Order> noDiscountList = new ArrayList<>();
            // Orders not flagged inFirstOrderDiscount are moved to noDiscountList and charged at
            // full price. If no order is left, it returns the full price of all orders plus the
            // fee rule, with no discount.
            if (bean.isFirstOrderDiscount) {
                for (Order order : orderList) {
                    if (!order.inFirstOrderDiscount) {
                        noDiscountList.add(order);
                    }
                }
                orderList.removeAll(noDiscountList);
                if (orderList.size() == 0) {
                    for (Order order : noDiscountList) {
                        result += order.amount * order.payPrice;
                    }
                    if (!bean.isFirstOrderExpressFree && result < bean.limitFreeExpressFee) {
                        result += bean.expressFee;
                    }
                    return result;
                }

                // Sorts by payPrice from high to low, so the limited discounted units go to the
                // dearest goods first.
                Collections.sort(orderList, new Comparator<Order>() {
                    @Override
                    public int compare(Order o1, Order o2) {
                        return Double.valueOf(o2.payPrice).compareTo(Double.valueOf(o1.payPrice));
                    }
                });

                // Counts discounted units left. Worked case: limit 3, discount price 1.0, orders
                // of 2 at 10.0 then 4 at 6.0. The first gives 2.0, saves 18.0 and leaves 1. The
                // second gives 1 × 1.0 plus 3 × 6.0, which is 19.0, and saves 5.0. That makes 21.0
                // charged and 23.0 saved.
                int limitCount = bean.firstOrderCountLimit;

                for (Order order : orderList) {
                    if (limitCount < 0) {
                        result += order.amount * order.payPrice;
                        continue;
                    } else if (order.amount < limitCount || limitCount <= 0) {
                        result += order.amount * bean.firstOrderPriceLimit;
                        savedDiscount = savedDiscount + order.amount * order.payPrice - order.amount * bean.firstOrderPriceLimit;
                    } else {
                        result += limitCount * bean.firstOrderPriceLimit + (order.amount - limitCount) * order.payPrice;
                        savedDiscount = savedDiscount + limitCount * order.payPrice - limitCount * bean.firstOrderPriceLimit;
                        // Set to -1 before the subtraction below, so limitCount ends negative and
                        // every later order goes through the full-price branch.
                        limitCount = -1;
                    }
                    limitCount -= order.amount;
                }

                for (Order order : noDiscountList) {
                    result += order.amount * order.payPrice;
                }
            } else {
                result += calculateSubtotal(orderList);
            }

            // The free-delivery threshold is checked against the undiscounted subtotal of all
            // saved orders, not against the discounted result.
            List<Order> orders = UserPrefs.getInstance().getOrders();
            double orderSubtotal = calculateSubtotal(orders);
            if (!bean.isFirstOrderExpressFree) {
                if (orderSubtotal < bean.limitFreeExpressFee) {
                    result += bean.expressFee;
                }
            }
        }
        return result;
    }

    /**
     * Reads the saved city and the member code, so callers check for a member first. The computed
     * total lands in payTotal, and in the dialog when one exists.
     */
    private void requestPaymentInfo() throws NetworkErrorException {
        ApiProvider.getService().getCartPrice(UserPrefs.getInstance().getAddress().city, UserPrefs.getInstance().getMember().code).compose(ApiProvider.<OrderPaymentResBean>responseTransformer())
                .subscribe(new SimpleSubscriber<OrderPaymentResBean>(getActivity()) {
                    @Override
                    protected void onSuccess(final OrderPaymentResBean response) {
                        payTotal = calculateTotal(response);
                        // A cart refresh may come before the checkout dialog was ever opened.
                        if (orderDialog != null) {
                            orderDialog.updatePrice(payTotal, response, savedDiscount);
                        }
                    }

                    @Override
                    protected void onFailure(Integer errorCode, String errorMsg) {
                        SystemUtil.showToast(errorMsg);
                        if (errorCode != null) {
                            if (errorCode == 403 || errorCode == 1106) {
                                Bundle bundle = new Bundle();
                                Class clazz = ActivityManager.getInstance().getActivities().getLast().getClass();
                                bundle.putString("startActivity", ClassNames.nameOf(clazz));
                                ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setExtras(bundle).start();
                            }
                        }

                    }
                });
    }

    @Override
    public void onCleanAll() {
        if (orderDialog != null) {
            orderDialog.dismiss();
        }
        goodsAdapter.clearCart();
        refreshCartState(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (orderDialog != null) {
            orderDialog.dismiss();
        }

    }

    @Override
    public void onPayClick() {
        Bundle bundle = new Bundle();
        if (payTotal != null) {
            bundle.putDouble("price", payTotal);
        }

        if (orderDialog != null) {
            orderDialog.dismiss();
        }

        if (payTotal == null) {
            SystemUtil.showToast("小优正在忙着算账，请稍后充实哦~");
        } else {
            ActivityManager.newBuilder()
                    .setTargetClass(OrderMessageActivity.class)
                    .setExtras(bundle)
                    .setAnimType(0)
                    .start();
        }
    }

    /**
     * DOWN and MOVE set the shared flag and UP clears it. Returning false leaves the touch to the
     * tab strip, so tab switching still works.
     */
    private static class TouchFlagListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touching = true;
                    break;
                case MotionEvent.ACTION_UP:
                    touching = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    touching = true;
                    break;
            }
            return false;
        }
    }

    /**
     * Total units across orders, not the number of order lines: amounts 2 and 3 give 5. A null or
     * empty list gives 0.
     */
    private static int countItems(List<Order> orderList) {
        int counter = 0;
        if (orderList == null || orderList.isEmpty())
            return counter;
        for (Order order : orderList) {
            counter += order.amount;
        }
        return counter;
    }

    /**
     * Shows the empty cart icon at zero units and the full icon with the counter otherwise.
     * updateCounter false leaves the counter text to the caller, as with the fly animation that
     * counts up itself.
     */
    private void refreshCartState(boolean updateCounter) {
        int orderCount = countItems(UserPrefs.getInstance().getOrders());
        if (orderCount == 0) {
            emptyImage.setVisibility(View.VISIBLE);
            fullImage.setVisibility(View.GONE);
            cartCountText.setVisibility(View.GONE);
        } else {
            emptyImage.setVisibility(View.GONE);
            fullImage.setVisibility(View.VISIBLE);
            cartCountText.setVisibility(View.VISIBLE);
        }
        if (updateCounter) {
            cartCountText.setText(String.valueOf(orderCount));
        }
    }

    @Subscribe
    public void onEventMainThread(String event) {
        if ("homeListRefresh".equals(event)) {
            // "homeListRefresh" restores the saved scroll position, puts the bare adapter in place
            // of the fade-in wrapper or redraws it, then updates the cart and reprices it.
            layoutManager.scrollToPositionWithOffset(firstVisiblePosition, firstVisibleOffset);
            if (!(recyclerView.getAdapter() instanceof GoodsListAdapter)) {
                recyclerView.setAdapter(goodsAdapter);
            } else {
                goodsAdapter.notifyDataSetChanged();
            }
            refreshCartState(true);
            int orderCount = countItems(UserPrefs.getInstance().getOrders());
            // requestPaymentInfo reads the member code, so a cart without a member is not priced.
            if (orderCount != 0 && UserPrefs.getInstance().getMember() != null) {
                try {
                    requestPaymentInfo();
                } catch (NetworkErrorException e) {
                    e.printStackTrace();
                }
            } else {
                // No orders are left (or no member to price them), so the checkout dialog is closed.
                if (orderDialog != null) {
                    orderDialog.dismiss();
                }
            }
        }

        // "resetAdapter" switches back from the bare adapter to the fade-in wrapper at the saved
        // position; it has no effect while the wrapper is already set.
        if ("resetAdapter".equals(event) && recyclerView.getAdapter() instanceof GoodsListAdapter) {
            layoutManager.scrollToPositionWithOffset(firstVisiblePosition, firstVisibleOffset);
            recyclerView.setAdapter(wrapperAdapter);
        }

        // "refreshHome" reloads banners and goods for the saved city, or shows the location-failed
        // state.
        if ("refreshHome".equals(event)) {
            loadHomeData();
        }
    }
}
