/*
 * Displays one washing order, chosen by the "guid" extra, and lets the user act on it. onCreate
 * binds the views, registers with EventBus and asks OrderDetailPresenter to load the order. The
 * presenter answers through showOrder, which resets every status-dependent view, fills in prices,
 * goods, addresses and the comment block, and calls updateOrderStatus to choose the status banner
 * and the bottom bar's labels. Bottom-bar clicks are routed by the label text currently shown, so
 * the labels written in updateOrderStatus and the strings compared in onClick must match. Cancel,
 * refuse-wash and incoming Long events set the refreshing flag, so the next showOrder broadcasts
 * the order's new statuses over EventBus.
 */
package com.ixvoro.android.yolexi.ui.order.detail;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.androidlibs.common.util.ClassNames;
import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.util.DisplayUtils;
import com.ixvoro.android.yolexi.util.SystemUtil;
import com.ixvoro.android.yolexi.model.dto.response.OrderDetailResultResBean;
import com.ixvoro.android.yolexi.model.dto.response.OrderListResultResBean;
import com.ixvoro.android.yolexi.model.dto.response.StateResponse;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;
import com.ixvoro.android.yolexi.ui.bean.OrderGoodsUIBean;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.login.LoginActivity;
import com.ixvoro.android.yolexi.ui.main.MainActivity;
import com.ixvoro.android.yolexi.ui.order.OrderPayActivity;
import com.ixvoro.android.yolexi.ui.order.billtrace.BillTraceActivity;
import com.ixvoro.android.yolexi.ui.order.comment.OrderCommentActivity;
import com.ixvoro.android.yolexi.ui.widget.CustomAlertDialog;
import com.ixvoro.android.yolexi.ui.widget.OrderListContentLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;

/**
 * Acts as the View side of OrderDetailContract. The presenter is built with this instance and
 * reports back through showOrder, showError, showStateResult and onCancelSuccess.
 */
public class OrderDetailActivity extends BaseActivity implements OrderDetailContract.View {
    private OrderDetailContract.Presenter presenter;
    @BindView(R.id.activity_order_detail_toolbar) Toolbar toolbar;
    @BindView(R.id.activity_order_detail_llOrderStatusTitle) LinearLayout llOrderStatusTitle;
    @BindView(R.id.activity_order_detail_tvOrderStatus) TextView tvOrderStatus;
    @BindView(R.id.activity_order_detail_llOrderMessageTitle) LinearLayout llOrderMessageTitle;
    @BindView(R.id.activity_order_detail_tvOrderMessageStatus) TextView tvOrderMessageStatus;
    @BindView(R.id.activity_order_detail_tvOrderMessage) TextView tvOrderMessage;
    @BindView(R.id.activity_order_detail_rlBottomLayout) RelativeLayout rlBottomLayout;
    @BindView(R.id.activity_order_detail_tvBottomLayoutLeftContent) TextView tvBottomLayoutLeftContent;
    @BindView(R.id.activity_order_detail_btnBottomLayoutRightContent) Button btnBottomLayoutRightContent;
    @BindView(R.id.activity_order_detail_tvOrderId) TextView tvOrderId;
    /**
     * Custom goods list that showGoods fills in one call with the styled rows it builds.
     */
    @BindView(R.id.activity_order_detail_llOrderDetail) OrderListContentLayout llOrderDetail;
    @BindView(R.id.activity_order_detail_tvFreight) TextView tvFreight;
    @BindView(R.id.activity_order_detail_rlPrivilege) RelativeLayout rlPrivilege;
    @BindView(R.id.activity_order_detail_tvPrivilege) TextView tvPrivilege;
    @BindView(R.id.activity_order_detail_tvPayMethod) TextView tvPayMethod;
    @BindView(R.id.activity_order_detail_rlRemark) RelativeLayout rlRemark;
    @BindView(R.id.activity_order_detail_tvRemark) TextView tvRemark;
    @BindView(R.id.activity_order_detail_tvOrderDate) TextView tvOrderDate;
    @BindView(R.id.activity_order_detail_tvFetchDate) TextView tvFetchDate;
    @BindView(R.id.activity_order_detail_tvFetchInfo) TextView tvFetchInfo;
    @BindView(R.id.activity_order_detail_tvFetchAddress) TextView tvFetchAddress;
    @BindView(R.id.activity_order_detail_tvDeliverInfo) TextView tvDeliverInfo;
    @BindView(R.id.activity_order_detail_tvDeliverAddress) TextView tvDeliverAddress;
    @BindView(R.id.activity_order_detail_rlComment) RelativeLayout rlComment;
    @BindView(R.id.activity_order_detail_rbComment) RatingBar rbComment;
    @BindView(R.id.activity_order_detail_tvCommentDate) TextView tvCommentDate;
    @BindView(R.id.activity_order_detail_tvSpeed) TextView tvSpeed;
    @BindView(R.id.activity_order_detail_tvAttitude) TextView tvAttitude;
    @BindView(R.id.activity_order_detail_tvClean) TextView tvClean;
    @BindView(R.id.activity_order_detail_tvComment) TextView tvComment;
    @BindView(R.id.activity_order_detail_tvWashPrice) TextView tvWashPrice;
    @BindView(R.id.activity_order_detail_tvPayPriceLabel) TextView tvPayPriceLabel;
    @BindView(R.id.activity_order_detail_tvPayPrice) TextView tvPayPrice;
    /**
     * Becomes visible only through showPayStatus. updateOrderStatus hides it for every pay status
     * other than 15, 20 and 30.
     */
    @BindView(R.id.activity_order_detail_tvBottomLayoutPayStatus)
    TextView tvBottomLayoutPayStatus;
    /**
     * Intent extras, read once in onCreate. "guid" (the order id) feeds every presenter call and
     * every navigation, "title" feeds the toolbar, and "orderStatus" and "payMethod" are read in
     * onCancelSuccess. Nearly every method dereferences it, so the launching intent must carry
     * extras.
     */
    private Bundle arguments;
    /**
     * The order most recently passed to showOrder. It is null until the first load completes.
     */
    private OrderDetailResultResBean orderDetail;
    /**
     * A new Bundle is built for each navigating click and handed to ActivityManager as the target
     * screen's extras.
     */
    private Bundle targetExtras;
    /**
     * When true, the next showOrder posts an OrderListResultResBean holding the new order and pay
     * status. loadOrder sets it to false so that opening the screen broadcasts nothing. showOrder
     * does not clear it, so it stays true after the first cancel, refuse or event.
     */
    private boolean refreshing = false;
    /**
     * Passed to OrderPayActivity as "totalPrice". updateOrderStatus sets it to payPrice for status
     * 0, and to rechargeAccount for status 45 when a price difference is still owed.
     */
    private double payAmount;

    /**
     * The order of steps matters. Views are bound before the presenter can call showOrder, and
     * arguments are read before initToolbar and loadOrder use them. The EventBus registration here
     * is paired with the unregister in onDestroy.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        arguments = getIntent().getExtras();
        presenter = new OrderDetailPresenter(this);
        initToolbar();
        loadOrder();
    }

    /**
     * Takes the title from the "title" extra. setSupportActionBar must run before
     * getSupportActionBar, otherwise there is no action bar to enable the up arrow on.
     */
    private void initToolbar() {
        toolbar.setTitle(arguments.getString("title"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override public void onBackPressed() {
        // Back never returns to the previous screen. It always goes back to MainActivity (the one
        // in the stack, or a new one) and finishes this one.
        ActivityManager.newBuilder().setTargetClass(MainActivity.class).setClearTop(true).finishCurrent(true).start();
    }

    /**
     * Both bottom views dispatch on their current label text, not on the order status. Whatever
     * updateOrderStatus wrote therefore decides the action, and a label that matches none of the
     * strings does nothing.
     */
    @OnClick({ R.id.activity_order_detail_tvBottomLayoutLeftContent,
            R.id.activity_order_detail_btnBottomLayoutRightContent })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_order_detail_tvBottomLayoutLeftContent://取消订单，先不洗了
                if ("取消订单".equals(tvBottomLayoutLeftContent.getText().toString())) {
                    // Cancelling needs confirmation. cancelOrder runs only from the OK button, and
                    // the dialog is shown before its message and buttons are set.
                    final CustomAlertDialog dialog = new CustomAlertDialog(this);
                    dialog.show();
                    dialog.setMessage("真的要取消订单吗？")
                            .setOkButton("是", new View.OnClickListener() {
                                @Override public void onClick(View v) {
                                    cancelOrder();
                                    dialog.dismiss();
                                }
                            })
                            .setCancelButton("否", null);
                } else if (!"返洗申请".equals(tvBottomLayoutLeftContent.getText().toString())
                        && "先不洗了".equals(tvBottomLayoutLeftContent.getText().toString())) {
                    // Reached for status 45 with an unpaid difference, where the left label is
                    // "先不洗了". Confirming calls refuseWash, which asks the presenter to mark the
                    // order as not to be washed.
                    final CustomAlertDialog dialog = new CustomAlertDialog(this);
                    dialog.show();
                    dialog.setMessage("是否确认不洗了？\n不洗将退回衣物并退款(扣除10元运费)")
                            .setOkButton("确认不洗", new View.OnClickListener() {
                                @Override public void onClick(View v) {
                                    refuseWash();
                                    dialog.dismiss();
                                }
                            })
                            .setCancelButton("返回", null);
                }
                break;
            case R.id.activity_order_detail_btnBottomLayoutRightContent:
                if ("立即支付".equals(btnBottomLayoutRightContent.getText().toString())) {
                    // First payment. The order id goes under "orderId" and payAmount (payPrice,
                    // set for status 0) goes under "totalPrice".
                    targetExtras = new Bundle();
                    targetExtras.putLong("orderId", arguments.getLong("guid"));
                    targetExtras.putDouble("totalPrice", payAmount);
                    ActivityManager.newBuilder()
                            .setTargetClass(OrderPayActivity.class)
                            .setExtras(targetExtras)
                            .start();
                } else if ("补差价".equals(btnBottomLayoutRightContent.getText().toString())) {
                    // Paying the difference. The keys match the first payment, with payAmount
                    // equal to rechargeAccount, plus the "priceDifference" flag and the message
                    // text currently shown in tvOrderMessage.
                    targetExtras = new Bundle();
                    targetExtras.putLong("orderId", arguments.getLong("guid"));
                    targetExtras.putDouble("totalPrice", payAmount);
                    targetExtras.putBoolean("priceDifference", true);
                    targetExtras.putString("message", tvOrderMessage.getText().toString());
                    ActivityManager.newBuilder()
                            .setTargetClass(OrderPayActivity.class)
                            .setExtras(targetExtras)
                            .start();
                } else if ("我要评价".equals(btnBottomLayoutRightContent.getText().toString())) {
                    // The comment screen and the bill trace screen receive the order id under
                    // "guid", not "orderId".
                    targetExtras = new Bundle();
                    targetExtras.putLong("guid", arguments.getLong("guid"));
                    ActivityManager.newBuilder()
                            .setTargetClass(OrderCommentActivity.class)
                            .setExtras(targetExtras)
                            .start();
                } else if ("查看物流".equals(btnBottomLayoutRightContent.getText()
                        .toString())) {
                    targetExtras = new Bundle();
                    targetExtras.putLong("guid", arguments.getLong("guid"));
                    ActivityManager.newBuilder()
                            .setTargetClass(BillTraceActivity.class)
                            .setExtras(targetExtras)
                            .start();
                }
                break;
        }
    }

    /**
     * 加载订单数据
     */
    private void loadOrder() {
        // Initial load. refreshing is cleared so that the resulting showOrder does not post a
        // status event.
        refreshing = false;
        presenter.loadOrder(arguments.getLong("guid"));
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        // refreshing is set before the request, so the reload that onCancelSuccess triggers
        // broadcasts the cancelled status.
        refreshing = true;
        presenter.cancelOrder(arguments.getLong("guid"));
    }

    /**
     * 不洗了，退回衣物
     */
    private void refuseWash() {
        // Like cancelOrder, this marks the next showOrder as a refresh so that the changed status
        // is broadcast.
        refreshing = true;
        presenter.markNonWash(arguments.getLong("guid"));
    }

    /**
     * 收到事件后刷新数据
     */
    @Subscribe
    public void onEventMainThread(Long id) {
        // The posted Long is ignored. Any Long event reloads this screen's own order, using the
        // guid from its extras, and flags the load as a refresh.
        refreshing = true;
        presenter.loadOrder(arguments.getLong("guid"));
    }

    /**
     * 取消订单成功
     */
    @Override public void onCancelSuccess() {
        // Reloads the order, then chooses the message from the launch extras rather than the
        // reloaded order. A non-cancelable refund dialog appears for online payment (payMethod 0)
        // from status 10 when orderDetail, the order last shown, has a non-zero payPrice. Other
        // cases get a toast. Without an "orderStatus" extra, neither appears.
        presenter.loadOrder(arguments.getLong("guid"));
        if (arguments.containsKey("orderStatus")) {
            if (arguments.getInt("payMethod") == 0
                    && arguments.getInt("orderStatus") == 10
                    && orderDetail.payPrice != 0.0) {//在线支付且支付金额不为0时提示退款
                new AlertDialog.Builder(this).setTitle("订单已取消")
                        .setMessage("我们将在3个工作日内联系您退款")
                        .setCancelable(false)
                        .setPositiveButton("确认", null)
                        .show();
            } else {
                SystemUtil.showToast("订单已取消");
            }
        }
    }

    @Override public void showStateResult(StateResponse result) {
        // On success the order is reloaded, then onBackPressed sends the user to MainActivity and
        // finishes this screen. On failure the server's message is toasted and the screen stays
        // open.
        if (result.isSuccess) {
            presenter.loadOrder(arguments.getLong("guid"));
            onBackPressed();
        } else {
            SystemUtil.showToast(result.message);
        }
    }

    @Override public void showError(Integer errorCode, String error) {
        SystemUtil.showToast(error);
        // The null check keeps the Integer from being unboxed when it is null. Codes 403 and 1106
        // also open LoginActivity, passing the class name of the last activity ActivityManager
        // holds under "startActivity".
        if (errorCode != null && (errorCode == 403 || errorCode == 1106)) {
            Bundle bundle = new Bundle();
            ActivityManager activityManager = ActivityManager.getInstance();
            BaseActivity activity = (BaseActivity) activityManager.getActivities().getLast();
            bundle.putString("startActivity", ClassNames.nameOf(activity.getClass()));
            ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setExtras(bundle).start();
        }
    }

    @Override public void showOrder(OrderDetailResultResBean order) {
        orderDetail = order;
        // Only refreshes broadcast, and the bean carries only orderStatus and payStatus.
        if (refreshing) {
            OrderListResultResBean bean = new OrderListResultResBean();
            bean.orderStatus = order.orderStatus;
            bean.payStatus = order.payStatus;
            EventBus.getDefault().post(bean);
        }
        // Every status-dependent view is reset here because updateOrderStatus and showPayStatus
        // only switch views on. Without the reset, a refresh from status 0 to status 5 would leave
        // the old cancel and pay buttons showing.
        llOrderStatusTitle.setVisibility(View.GONE);
        llOrderMessageTitle.setVisibility(View.GONE);
        rlRemark.setVisibility(View.VISIBLE);
        rlComment.setVisibility(View.GONE);
        rlBottomLayout.setVisibility(View.GONE);
        tvBottomLayoutLeftContent.setVisibility(View.GONE);
        btnBottomLayoutRightContent.setVisibility(View.GONE);
        updateOrderStatus(order);
        tvOrderId.setText(String.valueOf(order.guid));
        showGoods(order.goods);
        // Amounts are shown as the raw double after the currency sign, so 30.0 is displayed as
        // "￥30.0".
        tvWashPrice.setText("￥" + order.totalPrice);
        tvFreight.setText("￥" + String.valueOf(order.expressFee));
        // The discount row appears whenever discountMessage is non-null. If the discount is 0, the
        // row shows "￥0.0" instead of the message.
        if (order.discountMessage != null) {
            rlPrivilege.setVisibility(View.VISIBLE);
            if (order.discount != 0) {
                tvPrivilege.setText(order.discountMessage);
            } else {
                tvPrivilege.setText("￥0.0");
            }
        } else {
            rlPrivilege.setVisibility(View.GONE);
        }
        // The label reads as an amount due for pay status 0, 3 and 25, and as an amount paid for
        // 5, 15, 20 and 30. Any other value leaves the label and amount untouched. For 20,
        // changedPayPrice is used only when the order changed and needRecharge is false. For 25
        // and 30, it is used whenever the order changed.
        switch (order.payStatus) {
            case 0:
                tvPayPriceLabel.setText("应付金额：");
                tvPayPrice.setText("￥" + order.payPrice);
                break;
            case 3:
                tvPayPriceLabel.setText("应付金额：");
                tvPayPrice.setText("￥" + order.payPrice);
                break;
            case 5:
                tvPayPriceLabel.setText("实付金额：");
                tvPayPrice.setText("￥" + order.payPrice);
                break;
            case 15:
                tvPayPriceLabel.setText("实付金额：");
                tvPayPrice.setText("￥" + order.payPrice);
                break;
            case 20:
                tvPayPriceLabel.setText("实付金额：");
                if (order.changed && !order.needRecharge) {
                    tvPayPrice.setText("￥" + order.changedPayPrice);
                } else {
                    tvPayPrice.setText("￥" + order.payPrice);
                }
                break;
            case 25:
                tvPayPriceLabel.setText("应付金额：");
                if(order.changed){
                    tvPayPrice.setText("￥"+order.changedPayPrice);
                }else {
                    tvPayPrice.setText("￥" + order.payPrice);
                }
                break;
            case 30:
                tvPayPriceLabel.setText("实付金额：");
                if (order.changed) {
                    tvPayPrice.setText("￥" + order.changedPayPrice);
                } else {
                    tvPayPrice.setText("￥" + order.payPrice);
                }
                break;
        }
        // Maps payMethod 0 to online payment and 1 to cash. Any other value is shown as another
        // method.
        if (order.payMethod == 0) {
            tvPayMethod.setText("在线支付");
        } else if (order.payMethod == 1) {
            tvPayMethod.setText("现金支付");
        } else {
            tvPayMethod.setText("其他方式");
        }
        // rlRemark was made visible in the reset above, so a null remark hides it again here.
        if (order.remark != null) {
            tvRemark.setText("备注：" + order.remark);
        } else {
            rlRemark.setVisibility(View.GONE);
        }
        tvOrderDate.setText(new DateTime(order.orderTime).toString("yyyy-MM-dd HH:mm:ss"));
        // The pickup window is formatted as "yyyy-MM-dd HH:mm-HH:mm". Only the start time's date
        // is shown, and the end contributes just its hour and minute.
        tvFetchDate.setText(new DateTime(order.fetchTime.start).toString("yyyy-MM-dd")
                + " "
                + new DateTime(order.fetchTime.start).toString("HH:mm")
                + "-"
                + new DateTime(order.fetchTime.end).toString("HH:mm"));
        tvFetchInfo.setText(order.fetchAddress.name + " " + order.fetchAddress.mobile);
        // City, county and detailed address are joined with no separator between them.
        tvFetchAddress.setText(order.fetchAddress.city
                + order.fetchAddress.county
                + order.fetchAddress.detailAddress);
        tvDeliverInfo.setText(order.deliverAddress.name + " " + order.deliverAddress.mobile);
        tvDeliverAddress.setText(order.deliverAddress.city
                + order.deliverAddress.county
                + order.deliverAddress.detailAddress);
        // The comment block appears only for commented orders. Otherwise it stays hidden by the
        // reset above.
        if (order.commented) {
            rlComment.setVisibility(View.VISIBLE);
            tvCommentDate.setText(new DateTime(order.commentTime).toString("yyyy-MM-dd"));
            tvSpeed.setText("速度：" + order.fetchSpeed + "星");
            tvAttitude.setText("态度：" + order.serverAttitude + "星");
            tvClean.setText("干净：" + order.cleanLevel + "星");
            tvComment.setText(order.context);
            // The star bar shows the mean of the three scores. Scores 5, 4 and 4 sum to 13, and 13
            // / 3f is about 4.33; dividing by a float keeps the fraction.
            rbComment.setRating((order.fetchSpeed + order.serverAttitude + order.cleanLevel) / 3f);
        }
    }

    /**
     * For each known orderStatus, this shows either the status banner (text, color and left icon)
     * or the message title, and sets up the bottom bar. An unknown status keeps the reset state
     * from showOrder. The pay status note afterwards reads the bottom bar's visibility that the
     * first switch sets, so the two switches must stay in this order.
     */
    private void updateOrderStatus(OrderDetailResultResBean order) {
        switch (order.orderStatus) {
            // Unpaid: both bottom actions are shown, cancel on the left and pay now on the right,
            // and payAmount becomes payPrice.
            case 0:// 未支付
                llOrderMessageTitle.setVisibility(View.VISIBLE);
                tvOrderMessageStatus.setText("未付款￥" + order.payPrice);
                rlBottomLayout.setVisibility(View.VISIBLE);
                tvBottomLayoutLeftContent.setVisibility(View.VISIBLE);
                btnBottomLayoutRightContent.setVisibility(View.VISIBLE);
                tvBottomLayoutLeftContent.setText("取消订单");
                btnBottomLayoutRightContent.setText("立即支付");
                payAmount = order.payPrice;
                break;
            case 5:// 已取消
                llOrderStatusTitle.setVisibility(View.VISIBLE);
                tvOrderStatus.setText("已取消");
                tvOrderStatus.setTextColor(getResources().getColor(R.color.COLOR_E0E0E0));
                Drawable cancelDrawable = loadIconDrawable(R.drawable.icon_cancel);
                tvOrderStatus.setCompoundDrawables(cancelDrawable, null, null, null);
                break;
            // Waiting for pickup: only the left cancel action appears. There is no pay button, so
            // tapping the right area has no effect.
            case 10:// 待取衣
                llOrderStatusTitle.setVisibility(View.VISIBLE);
                tvOrderStatus.setText("待取衣");
                tvOrderStatus.setTextColor(getResources().getColor(R.color.common_light_pink));
                Drawable waitingDrawable = loadIconDrawable(R.drawable.icon_waiting);
                tvOrderStatus.setCompoundDrawables(waitingDrawable, null, null, null);
                rlBottomLayout.setVisibility(View.VISIBLE);
                tvBottomLayoutLeftContent.setVisibility(View.VISIBLE);
                tvBottomLayoutLeftContent.setText("取消订单");
                break;
            case 20:// 已取衣
                llOrderStatusTitle.setVisibility(View.VISIBLE);
                tvOrderStatus.setText("已取衣");
                tvOrderStatus.setTextColor(getResources().getColor(R.color.common_light_blue));
                Drawable takenDrawable = loadIconDrawable(R.drawable.icon_taken);
                tvOrderStatus.setCompoundDrawables(takenDrawable, null, null, null);
                break;
            case 35:// 验衣中
                llOrderStatusTitle.setVisibility(View.VISIBLE);
                tvOrderStatus.setText("验衣中");
                tvOrderStatus.setTextColor(getResources().getColor(R.color.common_light_blue));
                Drawable checkingDrawable = loadIconDrawable(R.drawable.icon_checking);
                tvOrderStatus.setCompoundDrawables(checkingDrawable, null, null, null);
                break;
            case 45:// 验衣异常
                // Uses the message layout instead of the banner. Actions appear only when the
                // order changed and finishedRecharge is false. The server's message takes
                // precedence; otherwise a default text is built from rechargeAccount.
                llOrderMessageTitle.setVisibility(View.VISIBLE);
                tvOrderMessageStatus.setText("验衣异常");
                if (order.changed && !order.finishedRecharge) {
                    if (order.message != null) {
                        tvOrderMessage.setText(order.message);
                    } else {
                        tvOrderMessage.setText("您的衣物分类或数量有错误，需补差价" + order.rechargeAccount + "元");
                    }
                    rlBottomLayout.setVisibility(View.VISIBLE);
                    tvBottomLayoutLeftContent.setVisibility(View.VISIBLE);
                    btnBottomLayoutRightContent.setVisibility(View.VISIBLE);
                    tvBottomLayoutLeftContent.setText("先不洗了");
                    btnBottomLayoutRightContent.setText("补差价");
                    payAmount = order.rechargeAccount;
                }
                break;
            case 50:// 洗护中
                llOrderStatusTitle.setVisibility(View.VISIBLE);
                tvOrderStatus.setText("洗护中");
                tvOrderStatus.setTextColor(getResources().getColor(R.color.common_light_blue));
                Drawable washDrawable = loadIconDrawable(R.drawable.icon_wash);
                tvOrderStatus.setCompoundDrawables(washDrawable, null, null, null);
                break;
            case 65:// 消毒中
                llOrderStatusTitle.setVisibility(View.VISIBLE);
                tvOrderStatus.setText("消毒中");
                tvOrderStatus.setTextColor(getResources().getColor(R.color.common_light_blue));
                Drawable disinfectingDrawable = loadIconDrawable(R.drawable.icon_disinfecting);
                tvOrderStatus.setCompoundDrawables(disinfectingDrawable, null, null, null);
                break;
            case 70:// 整理中
                llOrderStatusTitle.setVisibility(View.VISIBLE);
                tvOrderStatus.setText("整理中");
                tvOrderStatus.setTextColor(getResources().getColor(R.color.common_light_blue));
                Drawable arrangeDrawable = loadIconDrawable(R.drawable.icon_arrange);
                tvOrderStatus.setCompoundDrawables(arrangeDrawable, null, null, null);
                break;
            case 80:// 送回中
                llOrderStatusTitle.setVisibility(View.VISIBLE);
                tvOrderStatus.setText("送回中");
                tvOrderStatus.setTextColor(getResources().getColor(R.color.common_light_blue));
                Drawable backingDrawable = loadIconDrawable(R.drawable.icon_backing);
                tvOrderStatus.setCompoundDrawables(backingDrawable, null, null, null);
                break;
            case 85:// 已送回
                llOrderStatusTitle.setVisibility(View.VISIBLE);
                tvOrderStatus.setText("已送回");
                tvOrderStatus.setTextColor(getResources().getColor(R.color.common_light_blue));
                Drawable backedDrawable = loadIconDrawable(R.drawable.icon_backed);
                tvOrderStatus.setCompoundDrawables(backedDrawable, null, null, null);
                // The comment action is offered only until the order has been commented.
                if (!order.commented) {
                    rlBottomLayout.setVisibility(View.VISIBLE);
                    btnBottomLayoutRightContent.setVisibility(View.VISIBLE);
                    btnBottomLayoutRightContent.setText("我要评价");
                }
                break;
            case 86:// 已退回
                llOrderStatusTitle.setVisibility(View.VISIBLE);
                tvOrderStatus.setText("已退回");
                tvOrderStatus.setTextColor(getResources().getColor(R.color.common_light_blue));
                // The returned state reuses the delivered-back icon.
                Drawable returnedDrawable = loadIconDrawable(R.drawable.icon_backed);
                tvOrderStatus.setCompoundDrawables(returnedDrawable, null, null, null);
                break;
            case 90:// 已关闭
                llOrderStatusTitle.setVisibility(View.VISIBLE);
                tvOrderStatus.setText("已关闭");
                tvOrderStatus.setTextColor(getResources().getColor(R.color.COLOR_E0E0E0));
                Drawable closedDrawable = loadIconDrawable(R.drawable.icon_close);
                tvOrderStatus.setCompoundDrawables(closedDrawable, null, null, null);
                break;
        }
        //退款或补差价状态
        switch (order.payStatus) {
            case 15:

                showPayStatus("退款中");
                break;
            case 20:
                showPayStatus("已退款");
                break;
            case 30:
                showPayStatus("已补差价");
                break;
            // The pay status text is not part of the reset in showOrder, so this default is what
            // hides it for every other pay status.
            default:
                tvBottomLayoutPayStatus.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Traced cases: status 5 with pay status 20 has no bottom bar, so the bar appears with plain
     * "已退款". Status 0 with pay status 15 has the left cancel label visible, so the text becomes
     * "(退款中)". Status 85 uncommented with pay status 20 has the bar but no left label, so the
     * status is shown plain.
     */
    private void showPayStatus(String status) {
        //当底部layout隐藏时显示
        if (rlBottomLayout.getVisibility() != View.VISIBLE) {
            rlBottomLayout.setVisibility(View.VISIBLE);
            tvBottomLayoutPayStatus.setVisibility(View.VISIBLE);
            tvBottomLayoutPayStatus.setText(status);
        } else {//左侧按钮可见时用括号显示
            tvBottomLayoutPayStatus.setVisibility(View.VISIBLE);
            if (tvBottomLayoutLeftContent.getVisibility() != View.VISIBLE) {
                tvBottomLayoutPayStatus.setText(status);
            } else {
                tvBottomLayoutPayStatus.setText("(" + status + ")");
            }
        }
    }

    /**
     * setCompoundDrawables draws the drawable using its bounds. Setting them to the minimum size
     * here keeps the icons from drawing at zero size.
     */
    private Drawable loadIconDrawable(int id) {
        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * Builds one OrderGoodsUIBean per goods entry, each with a styled left and right text, and
     * hands the whole list to llOrderDetail at once. An empty goods list yields an empty display.
     */
    private void showGoods(List<OrderDetailResultResBean.OrderDetailGoods> goodsList) {
        List<OrderGoodsUIBean> list = new ArrayList<>();
        for (OrderDetailResultResBean.OrderDetailGoods good : goodsList) {
            OrderGoodsUIBean bean = new OrderGoodsUIBean();
            //衣物类别
            String label = good.payPrice + "元" + good.name;
            String leftText = label;
            //衣物异常信息
            if (good.items != null && !good.items.isEmpty()) {
                for (OrderDetailResultResBean.OrderDetailGoods.GoodsItem item : good.items) {
                    leftText += "\n";
                    if (item.itemType == null && item.remark == null) {
                        leftText += "无异常信息";
                    } else {
                        leftText += (item.itemType == null ? "" : item.itemType)
                                + (item.remark == null ? "" : ("：" + item.remark));
                    }
                }
            }
            SpannableString leftContent = new SpannableString(leftText);
            // The first line (label) is dark at 12sp. Everything after it, i.e. the item lines, is
            // grey at 10sp. The ranges rely on leftText starting with label.
            leftContent.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4A4A4A")),
                    0,
                    label.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            leftContent.setSpan(new AbsoluteSizeSpan(DisplayUtils.spToPx(this, 12.0F)),
                    0,
                    label.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            leftContent.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9B9B9B")),
                    label.length(),
                    leftText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            leftContent.setSpan(new AbsoluteSizeSpan(DisplayUtils.spToPx(this, 10.0F)),
                    label.length(),
                    leftText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            bean.leftContent = leftContent;

            //衣物单价与数量
            String priceText = "￥" + good.payPrice;
            String countText = good.count + "件";
            String rightText = priceText + " × " + countText;
            if (good.changed) {
                //衣物改动后数量
                String changedCountText = good.changedCount + "件";
                rightText += " " + changedCountText;
            }
            SpannableString rightContent = new SpannableString(rightText);
            // The price part is pink at 12sp. Everything after it, the multiplier and counts, is
            // grey at 10sp.
            rightContent.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_light_pink)),
                    0,
                    priceText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            rightContent.setSpan(new AbsoluteSizeSpan(DisplayUtils.spToPx(this, 12.0F)),
                    0,
                    priceText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            rightContent.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9B9B9B")),
                    priceText.length(),
                    rightText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            rightContent.setSpan(new AbsoluteSizeSpan(DisplayUtils.spToPx(this, 10.0F)),
                    priceText.length(),
                    rightText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The 3 is the length of " × ", so the strike covers exactly countText, the original
            // count. In the example above, priceText "￥15.0" has length 5, so the strike spans 8
            // to 10 over "2件" and the changed count follows unstruck. The anonymous subclass
            // forces the strike flag after the base styling runs.
            if (good.changed) {
                rightContent.setSpan(new StrikethroughSpan() {
                                             @Override public void updateDrawState(TextPaint ds) {
                                                 super.updateDrawState(ds);
                                                 ds.setStrikeThruText(true);
                                             }
                                         },
                        priceText.length() + 3,
                        priceText.length() + 3 + countText.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            bean.rightContent = rightContent;
            list.add(bean);
        }
        // The list is passed in a single call after every goods entry has been styled.
        llOrderDetail.setData(list);
    }

    /**
     * Supplies this activity as the Context required by OrderDetailContract.View.
     */
    @Override public Context getContext() {
        return this;
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the registration in onCreate, so a destroyed screen stops
        // receiving Long events.
        EventBus.getDefault().unregister(this);
    }
}
