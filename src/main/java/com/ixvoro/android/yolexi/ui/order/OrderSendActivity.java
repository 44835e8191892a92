/*
 * Drives the order-submission screen. It prices the cart stored in UserPrefs through a server
 * pre-check, offers coupons and a payment choice, and then submits the order. onCreate reads the
 * pickup and delivery address ids and the time window from the launching intent, then runs
 * checkOrder. A successful check stores its result, renders prices without a coupon and asks
 * loadCoupons for the usable-coupon count. A selected coupon arrives as a "CouponInfoBroadcast"
 * broadcast, which re-renders prices with the discount applied. The next button calls submitOrder;
 * on success it clears the stored cart, posts a refresh event and opens either OrderPayActivity or
 * OrderFinishActivity.
 */
package com.ixvoro.android.yolexi.ui.order;

import android.accounts.NetworkErrorException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.androidlibs.common.json.ClassNames;
import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.log.Logger;
import com.ixvoro.android.yolexi.model.db.MemberBean;
import com.ixvoro.android.yolexi.model.dto.request.FetchTime;
import com.ixvoro.android.yolexi.model.dto.request.Goods;
import com.ixvoro.android.yolexi.model.dto.request.Order;
import com.ixvoro.android.yolexi.model.dto.response.CouponResponse;
import com.ixvoro.android.yolexi.model.dto.response.OrderCheckResponse;
import com.ixvoro.android.yolexi.model.dto.response.OrderResponse;
import com.ixvoro.android.yolexi.network.ProgressSubscriber;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;
import com.ixvoro.android.yolexi.ui.bean.OrderGoodsUIBean;
import com.ixvoro.android.yolexi.ui.bean.TimeBean;
import com.ixvoro.android.yolexi.ui.login.LoginActivity;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.my.coupon.CouponManagerActivity;
import com.ixvoro.android.yolexi.ui.widget.OrderListContentLayout;
import com.ixvoro.android.yolexi.ui.widget.OrderListDetailContentLayout;
import com.ixvoro.android.yolexi.ui.widget.OrderListDiscountContentLayout;
import com.ixvoro.android.yolexi.util.ApiProvider;
import com.ixvoro.android.yolexi.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 提交订单Activity，展示订单金额，优惠详情
 */
public class OrderSendActivity extends BaseActivity{


    /**
     * Event posted on the default EventBus after a successful order; subscribers receive it as a
     * String.
     */
    private static final String REFRESH = "refresh";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_activity_order_detail_list_item_llOrderDetail)
    OrderListDetailContentLayout orderDetail;
    @BindView(R.id.view_activity_order_list_item_llOrderDetail)
    OrderListContentLayout orderPriceDetail;
    @BindView(R.id.view_activity_order_discount_list_item_llOrderDetail)
    OrderListDiscountContentLayout orderDiscountDetail;
    @BindView(R.id.activity_order_message_next_button)
    Button nextBtn;
    @BindView(R.id.have_coupon_tv)
    TextView couponTv;
    @BindView(R.id.order_price)
    TextView orderPrice;
    @BindView(R.id.order_account)
    TextView orderAccount;
    @BindView(R.id.check_box_cash_check)
    CheckBox cashCheckbox;
    @BindView(R.id.check_box_online_check)
    CheckBox onlineCheckbox;
    @BindView(R.id.remark_text)
    EditText remarkText;
    /**
     * Cart snapshot read once in initData and used for the check request and the goods rows.
     */
    private List<Order> orders;
    /**
     * Amount the user pays after any coupon, never below zero; sent on to the payment or finish
     * screen.
     */
    private double payAmount;
    /**
     * The check's payPrice before any coupon, passed to the coupon screen as "price".
     */
    private double originalPrice;
    /**
     * Address ids taken from the intent extras "getGuid" and "sendGuid" (0 when absent) and reused
     * unchanged by submitOrder.
     */
    private long fetchAddressGuid;
    private long deliverAddressGuid;
    private CouponReceiver couponReceiver;
    private TimeBean timeBean;
    /**
     * Coupon from the latest broadcast; while it is null, submitOrder sends a null coupon id.
     */
    private CouponResponse coupon;
    /**
     * Result of the last successful check. showOrderPrices and the finish-screen extras read it,
     * so it has to be set before a coupon is applied or an order is placed.
     */
    private OrderCheckResponse checkResponse;
    /**
     * First-order discount text kept for the finish screen; it stays null if that discount row was
     * never built.
     */
    private String discountText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_detail);
        // Makes the window pan rather than resize when the soft keyboard opens, for example over
        // the remark field.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Binding must follow setContentView so the ids exist, and precede setSupportActionBar,
        // because toolbar is null until bind runs.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        initData();
        //初始化广播接收器
        registerCouponReceiver();
    }

    @Override
    protected void onDestroy() {

        // Pairs with registerCouponReceiver in onCreate, so the receiver does not outlive the
        // activity.
        unregisterReceiver(couponReceiver);


        super.onDestroy();
    }
    /**
     * Reads the cart, the member and the intent extras, then starts the pre-check; prices appear
     * only once that request returns.
     */
    private void initData() {
        toolbar.setTitle("提交订单");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        orders = UserPrefs.getInstance().getOrders();
        MemberBean member = UserPrefs.getInstance().getMember();

        //设置商品信息
        List<Goods> goods = new ArrayList<>();
        // Each stored order becomes one Goods entry of id and count, serialized to JSON for the
        // check.
        for (Order order : orders) {
            Goods good = new Goods();
            good.guid = order.gUid;
            good.count = order.amount;
            goods.add(good);
        }
        fetchAddressGuid = getIntent().getLongExtra("getGuid", 0l);
        deliverAddressGuid = getIntent().getLongExtra("sendGuid", 0l);
        // The launching intent must supply timeBean, because its start and end are read right
        // below.
        timeBean = (TimeBean) getIntent().getSerializableExtra("timeBean");

        //设置订单的时间范围
        FetchTime time = new FetchTime();
        time.start = timeBean.start;
        time.end = timeBean.end;
        //订单预检请求
        try {
            // A NetworkErrorException is only printed, so the price area stays empty in that case.
            checkOrder(ClassNames.toJson(goods), member.code, fetchAddressGuid, deliverAddressGuid, ClassNames.toJson(time), "1");
        } catch (NetworkErrorException e) {
            e.printStackTrace();
        }
    }

    private void registerCouponReceiver() {
        couponReceiver = new CouponReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Only this action is filtered, matching the single case handled in CouponReceiver.
        intentFilter.addAction("CouponInfoBroadcast");
        registerReceiver(couponReceiver, intentFilter);
    }

    /**
     * Builds three new row lists on every call, so re-rendering after a coupon replaces the rows
     * instead of appending. checkResponse must be non-null; coupon may be null.
     */
    private void showOrderPrices(OrderCheckResponse checkResponse, CouponResponse coupon) {
        List<OrderGoodsUIBean> priceList = new ArrayList<>();
        List<OrderGoodsUIBean> goodsList = new ArrayList<>();
        List<OrderGoodsUIBean> discountList = new ArrayList<>();
        // The discount section starts hidden and is shown again only when a coupon row or a
        // first-order row is added.
        orderDiscountDetail.setVisibility(View.GONE);
        for (Order order : orders) {
            OrderGoodsUIBean goodsRow = new OrderGoodsUIBean();
            // Example: payPrice 12.5 and amount 2 give a left text of "12.5元" followed by the
            // name, and a right text of "2件".
            String left = order.payPrice + "元" + order.name;
            goodsRow.leftContent = new SpannableString(left);
            String right = order.amount + "件";
            goodsRow.rightContent = new SpannableString(right);
            goodsList.add(goodsRow);
        }

        OrderGoodsUIBean totalFeeRow = new OrderGoodsUIBean();
        totalFeeRow.leftContent = new SpannableString(getResources().getString(R.string.activity_order_send_total_fee_text));
        totalFeeRow.rightContent = new SpannableString("￥" + checkResponse.totalPrice);
        priceList.add(totalFeeRow);

        OrderGoodsUIBean expressFeeRow = new OrderGoodsUIBean();
        expressFeeRow.leftContent = new SpannableString(getResources().getString(R.string.activity_order_send_express_fee_text));
        expressFeeRow.rightContent = new SpannableString("￥" + checkResponse.expressFee);
        priceList.add(expressFeeRow);

        // payAmount restarts from the server's payPrice on each call, so a new coupon replaces the
        // previous one instead of stacking. originalPrice keeps this pre-coupon value.
        payAmount = checkResponse.payPrice;
        originalPrice = payAmount;
        if (coupon != null) {
            orderDiscountDetail.setVisibility(View.VISIBLE);
            OrderGoodsUIBean couponRow = new OrderGoodsUIBean();
            couponRow.leftContent = new SpannableString(getResources().getString(R.string.activity_order_send_coupon_fee_text));
            String couponContent = coupon.discription;
            couponRow.rightContent = new SpannableString("-￥" + coupon.discountMoney
                    + (couponContent == null ? "" : ("(" + couponContent + ")")));
            discountList.add(couponRow);

            // Clamped at zero: payPrice 30 minus discountMoney 50 yields 0.0, and minus 10 yields
            // 20.0. A zero total later sends submission to the finish screen.
            payAmount = checkResponse.payPrice - coupon.discountMoney <= 0.0 ? 0.0 : checkResponse.payPrice - coupon.discountMoney;
        }

        //第一次下单优惠
        if (checkResponse.isFirstOrderDiscount && !checkResponse.discountMessage.isEmpty()) {
            // This row only displays the server's discount; payAmount is not changed here.
            orderDiscountDetail.setVisibility(View.VISIBLE);
            //优惠活动
            OrderGoodsUIBean discountRow = new OrderGoodsUIBean();
            discountRow.leftContent = new SpannableString(getResources().getString(R.string.activity_order_send_discount_text));
            discountRow.rightContent = new SpannableString("-￥" + checkResponse.discount + "(" + checkResponse.discountMessage + ")");
            discountList.add(discountRow);
            // Saved with the same wording as the row so it can be handed to OrderFinishActivity.
            discountText = "-￥" + checkResponse.discount + "(" + checkResponse.discountMessage + ")";
        }


        orderDiscountDetail.setData(discountList);
        orderDetail.setData(goodsList);
        orderPriceDetail.setData(priceList);

        // Exact double comparison with the "price" extra (0 if absent): an extra of 25.0 against a
        // payAmount of 27.0 shows the warning. No warning is shown while a coupon is applied.
        if (payAmount != getIntent().getDoubleExtra("price", 0) && coupon == null)
            SystemUtil.showToast("商品价格有变动，请注意");

        orderPrice.setText("订单金额￥: " + String.valueOf(payAmount) + " |");
        // goodsCount comes from the server's check response, not from the local orders list.
        orderAccount.setText("共" + String.valueOf(checkResponse.goodsCount) + "件");
    }


    /**
     * 订单预检
     */
    public void checkOrder(String goods, String memberCode, long fetchAddressGuid, long deliverAddressGuid, String fetchTime, String version) throws NetworkErrorException {
        // The check's success path stores the response, renders prices with no coupon and then
        // loads coupons; its failure path toasts the message.
        ApiProvider.getService().checkCartPrice(goods, memberCode, fetchAddressGuid, deliverAddressGuid, fetchTime, version)
                .compose(ApiProvider.responseTransformer())
                .subscribe(new ProgressSubscriber<OrderCheckResponse>(OrderSendActivity.this) {
                    @Override
                    protected void onSuccess(OrderCheckResponse checkResponse) {
                        Logger.error("OrderSendActivity", checkResponse.toString());
                        // Stored before rendering, so later coupon broadcasts and submission reuse
                        // this result.
                        OrderSendActivity.this.checkResponse = checkResponse;
                        showOrderPrices(checkResponse, null);
                        try {
                            // Coupons are queried only after the check succeeds, because the price
                            // they are filtered by comes from it.
                            loadCoupons(UserPrefs.getInstance().getMember().code, Double.valueOf(checkResponse.payPrice));
                        } catch (NetworkErrorException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(Integer code, String msg) {
                        Logger.error("OrderSendActivity", msg);
                        SystemUtil.showToast(msg);
                        if (code != null) {
                            // Codes 403 and 1106 open LoginActivity, passing the class name of the
                            // top activity as "startActivity". A null code or any other code only
                            // toasts.
                            if (code == 403 || code == 1106) {
                                Bundle bundle = new Bundle();
                                //要跳转的Activity
                                bundle.putString("startActivity", com.ixvoro.android.androidlibs.common.util.ClassNames.nameOf(ActivityManager.getInstance()
                                        .getActivities().getLast().getClass()));
                                ActivityManager.newBuilder()
                                        .setTargetClass(LoginActivity.class)
                                        .setExtras(bundle)

                                        .start();
                            }
                        }
                    }
                });
    }

    /**
     * 加载优惠券列表
     */
    public void loadCoupons(String memberCode, Double price) throws NetworkErrorException {
        // Only the number of usable coupons is shown; the returned list is not kept.
        ApiProvider.getService().listUsableCoupons(memberCode, price, 1000, 1)
                .compose(ApiProvider.responseTransformer())
                .subscribe(new ProgressSubscriber<List<CouponResponse>>(this) {

                    @Override
                    protected void onSuccess(List<CouponResponse> couponResponses) {
                        Logger.info("OrderSendActivity", "success");
                        if (couponResponses.size() == 0)
                            couponTv.setText("无可用优惠券");
                        else
                            couponTv.setText(couponResponses.size() + "张优惠券可用");
                    }

                    @Override
                    protected void onFailure(Integer code, String msg) {
                        Logger.error("OrderSendActivity", msg);
                        SystemUtil.showToast(msg);
                        if (code != null) {
                            // Same login redirect for 403 and 1106 as in checkOrder.
                            if (code == 403 || code == 1106) {
                                Bundle bundle = new Bundle();
                                //要跳转的Activity
                                bundle.putString("startActivity", com.ixvoro.android.androidlibs.common.util.ClassNames.nameOf(ActivityManager.getInstance()
                                        .getActivities().getLast().getClass()));
                                ActivityManager.newBuilder()
                                        .setTargetClass(LoginActivity.class)
                                        .setExtras(bundle)
                                        .start();
                            }
                        }
                    }
                });
    }

    /**
     * 下单请求
     */
    public void submitOrder(String version, String goods, String memberCode, long fetchAddressGuid, long deliverAddressGuid, int orderType, String fetchTime, String remark, int payMethod, Long couponGuid) throws NetworkErrorException {
        // payMethod 0 means online and 1 means cash, as chosen by the caller from the checkboxes.
        ApiProvider.getService().addOrder(version, goods, memberCode, fetchAddressGuid, deliverAddressGuid, orderType, fetchTime, remark, payMethod, couponGuid)
                .compose(ApiProvider.responseTransformer())
                .subscribe(new ProgressSubscriber<OrderResponse>(OrderSendActivity.this) {
                    @Override
                    protected void onSuccess(OrderResponse orderResponse) {
                        Logger.info("OrderSendActivity", orderResponse.message);
                        SystemUtil.showToast(orderResponse.message);
                        // A response with isSuccess false still arrives through onSuccess, so two
                        // toasts show: the server message and the retry prompt.
                        if (!orderResponse.isSuccess) {
                            SystemUtil.showToast("下单失败，请重试");
                        } else {
                            // The stored cart is emptied before navigating, so it is empty after
                            // any successful order.
                            UserPrefs.getInstance().setOrders(new ArrayList<Order>());
                            EventBus.getDefault().post(REFRESH);
                            // Online payment with a nonzero amount goes to payment. Cash, or any
                            // zero amount, goes to the finish screen. With neither box checked and
                            // a nonzero amount, no screen opens.
                            if (onlineCheckbox.isChecked() && payAmount != 0) {
                                Bundle bundle = new Bundle();
                                bundle.putLong("orderId", orderResponse.guid);
                                bundle.putSerializable("timeBean", timeBean);
                                bundle.putDouble("totalPrice", payAmount);

                                ActivityManager.newBuilder()
                                        .setTargetClass(OrderPayActivity.class)
                                        .setExtras(bundle)
                                        .requestCode(0)

                                        .start();
                            } else if (cashCheckbox.isChecked() || payAmount == 0) {
                                Bundle bundle = new Bundle();

                                bundle.putLong("guid", orderResponse.guid);
                                //提交订单成功，显示订单详情

                                // 1表示现金支付
                                bundle.putInt("payMethod", 1);
                                bundle.putSerializable("CheckPoundBean", coupon);
                                bundle.putString("OrderDiscount", discountText);
                                // The finish screen gets the totals shown here: checkResponse's
                                // total and express fee, plus the post-coupon payAmount.
                                bundle.putDouble("orderTotalPrice", checkResponse.totalPrice);
                                bundle.putDouble("orderPayPrice", payAmount);
                                bundle.putDouble("expressFee", checkResponse.expressFee);
                                bundle.putString("flag", "OrderSendActivity");
                                ActivityManager.newBuilder()
                                        .setTargetClass(OrderFinishActivity.class)
                                        .setExtras(bundle)
                                        .requestCode(0)

                                        .start();
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Integer code, String msg) {
                        Logger.error("OrderSendActivity", msg);
                        SystemUtil.showToast(msg);
                        if (code != null) {

                            // Same login redirect for 403 and 1106 as in checkOrder.
                            if (code == 403 || code == 1106) {
                                Bundle bundle = new Bundle();
                                //要跳转的Activity
                                bundle.putString("startActivity", com.ixvoro.android.androidlibs.common.util.ClassNames.nameOf(ActivityManager.getInstance()
                                        .getActivities().getLast().getClass()));
                                ActivityManager.newBuilder()
                                        .setTargetClass(LoginActivity.class)
                                        .setExtras(bundle)
                                        .start();
                            }
                        }
                    }
                });
    }


    /**
     * Handles the two payment rows as a radio pair, the coupon row and the submit button.
     */
    @OnClick({R.id.activity_order_message_next_button, R.id.check_box_online_check_layout, R.id.check_box_cash_check_layout, R.id.to_coupon_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check_box_online_check_layout:
                // Setting both boxes leaves exactly one of them checked after either row is
                // tapped.
                onlineCheckbox.setChecked(true);
                cashCheckbox.setChecked(false);

                break;
            case R.id.check_box_cash_check_layout:
                onlineCheckbox.setChecked(false);
                cashCheckbox.setChecked(true);


                break;
            case R.id.to_coupon_rl:
                Bundle bundle = new Bundle();
                // The coupon screen gets originalPrice, the pre-coupon amount, together with flag
                // 2.
                bundle.putDouble("price", originalPrice);
                bundle.putInt("flag", 2);
                ActivityManager.newBuilder().setTargetClass(CouponManagerActivity.class).setExtras(bundle).requestCode(0).start();
                break;
            case R.id.activity_order_message_next_button:
                //取衣时间已到则不能下单
                if (System.currentTimeMillis() >= timeBean.start) {
                    SystemUtil.showToast("当前时间即将超过取衣服时间，请重新选择取衣时间");
                    return;
                }

                // Goods are rebuilt from UserPrefs at click time, not from the orders field read
                // in initData.
                List<Goods> goods = new ArrayList<>();
                for (Order order : UserPrefs.getInstance().getOrders()) {
                    Goods good = new Goods();
                    good.guid = order.gUid;
                    good.count = order.amount;
                    goods.add(good);
                }

                try {
                    // The fetch time sent here is the whole serialized timeBean, whereas the check
                    // sent a FetchTime holding only start and end. orderType is passed as 0.
                    submitOrder(SystemUtil.getVersionName(), ClassNames.toJson(goods), UserPrefs.getInstance().getMember().code,
                            fetchAddressGuid, deliverAddressGuid, 0, ClassNames.toJson(timeBean), remarkText.getText().toString().trim(),
                            onlineCheckbox.isChecked() ? 0 : 1, coupon == null ? null : coupon.guid);

                } catch (NetworkErrorException e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * Applies a coupon sent by broadcast; it is registered only between onCreate and onDestroy.
     */
    class CouponReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "CouponInfoBroadcast":
                    // A broadcast without an "object" extra sets coupon to null but leaves the
                    // displayed prices as they were.
                    coupon = (CouponResponse) intent.getSerializableExtra("object");
                    if (coupon != null) {
                        // Re-rendering recomputes payAmount from the stored checkResponse, so this
                        // coupon replaces any earlier one.
                        showOrderPrices(checkResponse, coupon);
                        couponTv.setText("优惠券满减" + coupon.discountMoney + "元");
                        couponTv.setTextColor(getResources().getColor(R.color.common_light_pink));
                    }
                    break;
            }
        }
    }

}
