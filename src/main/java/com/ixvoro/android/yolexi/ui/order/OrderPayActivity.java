/*
 * Runs the order payment screen. It reads the order id, price and an optional deadline or message
 * from the launching intent, and lets the user pick Alipay or WeChat Pay. The pay button fetches
 * signed pay data from the server. Alipay data goes to PayTask on a worker thread, and the result
 * comes back through payHandler. WeChat data is parsed into a PayReq for the WeChat app, and the
 * result comes back as a "WeChatPayBroadcast" broadcast. Both success paths call loadOrderDetail,
 * which polls the server every two seconds until the order is paid and then leaves the screen;
 * onDestroy unregisters the receiver and cancels pending handler work.
 */
package com.ixvoro.android.yolexi.ui.order;

import android.accounts.NetworkErrorException;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.ixvoro.android.androidlibs.common.util.ClassNames;
import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.pay.alipay.PayResult;
import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.config.WxConfig;
import com.ixvoro.android.yolexi.util.PayApiProvider;
import com.ixvoro.android.yolexi.util.ApiProvider;
import com.ixvoro.android.yolexi.util.SystemUtil;
import com.ixvoro.android.yolexi.log.Logger;
import com.ixvoro.android.yolexi.model.dto.response.OrderDetailResultResBean;
import com.ixvoro.android.yolexi.model.dto.response.PayResponse;
import com.ixvoro.android.yolexi.network.ProgressSubscriber;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;
import com.ixvoro.android.yolexi.ui.bean.TimeBean;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.login.LoginActivity;
import com.ixvoro.android.yolexi.ui.order.detail.OrderDetailActivity;
import com.ixvoro.android.yolexi.ui.widget.CustomAlertDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

public class OrderPayActivity extends BaseActivity {

    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.aline_pay_checkbox)
    CheckBox aliPayCheckbox;
    @BindView(R.id.wecheck_pay_checkbox)
    CheckBox weChatPayCheckbox;
    @BindView(R.id.detail_text)
    TextView detailText;
    @BindView(R.id.price_text)
    TextView priceText;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Kept from onCreate because loadOrderDetail later reads "priceDifference" from it; the
     * activity must be started with extras, since every read here goes through this bundle.
     */
    private Bundle extras;
    /**
     * Defaults to 0 when the intent has no "orderId"; it is sent as a string to both pay endpoints
     * and used for every order-detail poll.
     */
    private long orderId;
    /**
     * Only used to build the price label.
     */
    private double totalPrice;

    /**
     * Created in readIntentExtras; onClick registers the app with it before each WeChat request,
     * and launchWeChatPay sends the PayReq through it.
     */
    private IWXAPI wxApi;
    private WeChatPayReceiver payReceiver;
    /**
     * Present only when the intent carries "timeBean"; its start value becomes the payment
     * deadline shown in detailText.
     */
    private TimeBean timeBean;

    /**
     * Created with the activity on the main thread, so its messages and posted runnables run on
     * the UI thread. It carries both the Alipay result (what 1) and the two-second polling
     * retries, which lets onDestroy cancel both with one call.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // msg.obj is the raw string returned by PayTask.pay on the worker thread.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.parseResult();
                    String resultStatus = payResult.getResultStatus();
                    String resultInfo = payResult.getMemo();
                    // Only "9000" leads to a server check through loadOrderDetail; every other
                    // status just shows a toast, and any code not listed falls to the default
                    // message. For example, "6001" shows the user-cancelled text and stops there.
                    switch (resultStatus) {
                        case "9000":
                            try {
                                loadOrderDetail(orderId);
                            } catch (NetworkErrorException e) {
                                e.printStackTrace();
                            }
                            break;
                        case "8000":
                            SystemUtil.showToast("正在处理中,请查询订单列表中的支付状态");

                            break;
                        case "4000":
                            SystemUtil.showToast("订单支付失败");
                            break;
                        case "5000":
                            SystemUtil.showToast("重复请求");
                            break;
                        case "6001":
                            SystemUtil.showToast("用户中途取消");
                            break;
                        case "6002":
                            SystemUtil.showToast("网络连接错误");
                            break;
                        case "6004":
                            SystemUtil.showToast("支付结果未知，请查询订单列表中的支付状态");
                            break;
                        default:
                            SystemUtil.showToast("其它支付错误");
                            break;
                    }
                    // Logged for every status, including success, together with the memo text.
                    Logger.info("payapplicaton", resultStatus + "|" + resultInfo);
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        // Views must be bound before readIntentExtras, which writes to detailText and priceText.
        ButterKnife.bind(this);
        readIntentExtras();
        // Registered on create so a WeChat result broadcast is caught while this screen is alive.
        registerPayReceiver();
    }

    private void readIntentExtras() {
        extras = getIntent().getExtras();
        orderId = extras.getLong("orderId", 0);
        totalPrice = extras.getDouble("totalPrice", 0);
        if (extras.containsKey("timeBean")) {
            timeBean = (TimeBean) extras.getSerializable("timeBean");
            // Formats the deadline as month, day, hour and minute with Chinese month and day
            // markers.
            detailText.setText("请在" + new DateTime(timeBean.start).toString("MM月dd日 HH:mm") + "前完成支付，超时订单将自动关闭。");
        } else {
            // Without a timeBean, the caller's "message" extra is shown, or the default prompt if
            // that key is absent.
            detailText.setText(extras.getString("message", "请尽快完成付款"));
        }
        // Uses Java's double-to-string conversion, so 12.5 shows as "12.5" and 10 shows as "10.0".
        priceText.setText("实付金额：￥" + totalPrice);
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(this, WxConfig.getAppId(), false);
    }

    private void registerPayReceiver() {
        payReceiver = new WeChatPayReceiver();
        IntentFilter payFilter = new IntentFilter();
        // The receiver also compares the action with this same string before acting.
        payFilter.addAction("WeChatPayBroadcast");
        registerReceiver(payReceiver, payFilter);
    }

    @Override
    protected void onDestroy() {
        // Must match the registration in onCreate; unregistering here stops broadcasts from
        // reaching a destroyed activity.
        unregisterReceiver(payReceiver);
        // A null token removes all callbacks and messages, which drops an undelivered Alipay
        // result and any scheduled order-detail retry.
        payHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    //调用支付宝支付接口
    public void requestAliPay(String orderId, String code, String token) throws NetworkErrorException {
        // The request runs on the IO scheduler, and the result is observed on the main thread so
        // the callbacks can show toasts and use payHandler.
        PayApiProvider.getService()
                .payAlipay(orderId, code, token)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<PayResponse>(this) {
                    @Override
                    protected void onSuccess(PayResponse payResponse) {
                        // When Success is false, the server's message is shown and the Alipay SDK
                        // is never started.
                        if (!payResponse.Success) {
                            SystemUtil.showToast(payResponse.Message);
                            Logger.error("TAG", payResponse.Message);
                            return;
                        }
                        final String payData = payResponse.Data;
                        // PayTask.pay runs on a new thread because its result is only read after
                        // it returns, and that wait must stay off the UI thread.
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(OrderPayActivity.this);
                                String result = alipay.pay(payData, true);
                                Log.i("msp", result.toString());
                                // The result is handed back as what 1 so the handler's switch
                                // parses it on the main thread.
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = result;
                                payHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }

                    @Override
                    protected void onFailure(Integer code, String message) {
                        // Network or server failures are only logged here, and the user stays on
                        // the screen.
                        Log.e("Ali", message);
                    }
                });
    }

    //请求微信支付的预支付数据
    public void requestWeChatPay(String orderId, String code, String token) throws NetworkErrorException {
        // Same request shape as requestAliPay, but success only launches the WeChat app; the
        // payment outcome arrives later through WeChatPayReceiver.
        PayApiProvider.getService()
                .payWeixin(orderId, code, token)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<PayResponse>(this) {
                    @Override
                    protected void onSuccess(PayResponse payResponse) {
                        if (!payResponse.Success) {
                            SystemUtil.showToast(payResponse.Message);
                            Logger.error("TAG", payResponse.Message);
                            return;
                        }
                        launchWeChatPay(payResponse.Data);
                    }

                    @Override
                    protected void onFailure(Integer code, String message) {
                        Log.e("weChat", message);
                    }
                });
    }


    /**
     * Threading for this request is left to ApiProvider.responseTransformer. A success with a paid
     * status ends the flow; any other status reschedules this same method, so the polling loop
     * only ends when the order is paid, when a request fails, or when onDestroy clears the
     * handler.
     */
    public void loadOrderDetail(final long orderId) throws NetworkErrorException {

        ApiProvider
                .getService()
                .getOrderDetail(orderId)
                .compose(ApiProvider.responseTransformer())
                .subscribe(new ProgressSubscriber<OrderDetailResultResBean>(this) {
                    @Override
                    protected void onSuccess(OrderDetailResultResBean resBean) {
                        Logger.info("payapplicaton", resBean.message);
                        // Only payStatus 5 or 30 counts as paid here; any other value leads to
                        // another check two seconds later.
                        if (resBean.payStatus == 5 || resBean.payStatus == 30) {
                            SystemUtil.showToast("付款成功");
                            // A price-difference payment returns to the previous screen through
                            // exitWithoutConfirm, skipping the confirmation dialog.
                            if (extras.containsKey("priceDifference") && extras.getBoolean("priceDifference")) {
                                //普通补差额
                                exitWithoutConfirm();
                            } else {
                                //非普通补差额
                                Bundle bundle = new Bundle();
                                // The finish screen receives the activity's orderId field as
                                // "guid", together with the server's pay, express and total
                                // amounts.
                                bundle.putLong("guid", OrderPayActivity.this.orderId);
                                bundle.putInt("payMethod", 0);
                                bundle.putString("title", "订单详情");
                                bundle.putDouble("orderPayPrice", resBean.payPrice);
                                bundle.putDouble("expressFee", resBean.expressFee);
                                bundle.putDouble("orderTotalPrice", resBean.totalPrice);
                                bundle.putString("flag", "OrderPayActivity");
                                if (resBean.newMemberDiscount) {
                                    // Example: with discount 5.0, this yields "-￥5.0(" followed by
                                    // the server's discount message and ")".
                                    bundle.putString("OrderDiscount", "-￥" + String.valueOf(resBean.discount) + "(" + resBean.discountMessage + ")");
                                }
                                // finishCurrent(true) closes the pay screen, so back navigation
                                // does not return to an already paid order.
                                ActivityManager.newBuilder().setTargetClass(OrderFinishActivity.class).setExtras(bundle).requestCode(0).finishCurrent(true).start();
                            }
                        } else {
                            // Asks again in two seconds, without holding the main thread meanwhile.
                            payHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // There is no retry limit in this loop; it keeps running
                                        // until the status changes or a request fails.
                                        loadOrderDetail(OrderPayActivity.this.orderId);
                                    } catch (NetworkErrorException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 2000);
                        }
                    }

                    @Override
                    protected void onFailure(Integer code, String message) {
                        // A failure stops polling, because no retry is scheduled on this path.
                        Logger.error("payapplicaton", message);
                        SystemUtil.showToast(message);
                        // The code may be null; only 403 or 1106 opens the login screen.
                        if (code != null && (code == 403 || code == 1106)) {
                            Bundle bundle = new Bundle();
                            // The class name of the topmost activity tracked by ActivityManager is
                            // passed as "startActivity"; that activity is cast to BaseActivity.
                            bundle.putString("startActivity", ClassNames.nameOf(((BaseActivity) ActivityManager.getInstance().getActivities().getLast()).getClass()));
                            ActivityManager.newBuilder()
                                    .setTargetClass(LoginActivity.class)
                                    .setExtras(bundle)
                                    .start();
                        }
                    }
                });
    }

    private void exitWithoutConfirm() {
        // Calls the superclass directly because this class overrides onBackPressed to show a
        // confirmation dialog.
        super.onBackPressed();
    }

    //解析预支付返回的数据
    private Map parseParams(String message) {
        // Splits on '&' and then '='. The "package" value is rejoined because it contains '='
        // itself: "package=x=y" is stored as "x=y". For other keys, only the part between the
        // first and second '=' is kept, so "sign=a=b" is stored as "a".
        Map<String, String> params = new HashMap<>();
        String[] keyValues = message.split("&");
        for (String keyValue : keyValues) {
            String[] split = keyValue.split("=");
            if (split[0].equals("package")) {
                params.put(split[0], split[1] + "=" + split[2]);
            } else
                params.put(split[0], split[1]);
        }
        return params;
    }

    //调用微信支付的接口
    private void launchWeChatPay(String payData) {
        Map params = parseParams(payData);
        if (params != null) {
            // Any exception raised while building or sending the request is logged and shown as a
            // toast.
            try {
                PayReq request = new PayReq();
                // Keys are looked up in lower case as they appear in the prepay string; a key that
                // is absent leaves that PayReq field null.
                request.appId = (String) params.get("appid");
                request.partnerId = (String) params.get("partnerid");
                request.prepayId = (String) params.get("prepayid");
                request.nonceStr = (String) params.get("noncestr");
                request.timeStamp = (String) params.get("timestamp");
                request.packageValue = (String) params.get("package");
                request.sign = (String) params.get("sign");

                // The boolean only says whether the request was handed to WeChat; it is logged and
                // is not used to decide anything.
                boolean sent = wxApi.sendReq(request);
                Logger.error("payapplicaton", "" + sent);
            } catch (Exception e) {
                Log.e("PAY_GET", "异常：" + e.getMessage());
                Toast.makeText(this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @OnClick({R.id.pay_button, R.id.back,R.id.check_pay_ailon_ll,R.id.check_pay_wecheck_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.pay_button:
                // A network type of 0 is treated as no connection, and no request is made.
                if (SystemUtil.getNetworkType() == 0) {
                    SystemUtil.showToast("网络不可用");
                    return;
                }
                // Alipay wins if both boxes are checked; if neither is checked, the pay button
                // does nothing.
                if (aliPayCheckbox.isChecked()) {
                    try {
                        UserPrefs userPrefs = UserPrefs.getInstance();
                        // Any exception here, including one from reading the member, is caught
                        // below and only printed.
                        String code = userPrefs.getMember().code;
                        String token = userPrefs.getMember().token;
                        requestAliPay(String.valueOf(orderId), code, token);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (weChatPayCheckbox.isChecked()) {
                    // A WeChat API level below this constant, which is what an uninstalled app
                    // reports as well, stops the flow with a toast.
                    if (wxApi.getWXAppSupportAPI() < 570425345) {
                        SystemUtil.showToast("微信版本过低或者未安装微信，无法使用微信支付");
                        return;
                    }

                    // 将该app注册到微信
                    wxApi.registerApp(WxConfig.getAppId());
                    //获取预支付id，并调起微信支付
                    try {
                        UserPrefs userPrefs = UserPrefs.getInstance();
                        String code = userPrefs.getMember().code;
                        String token = userPrefs.getMember().token;

                        // The member's code and token go with the order id, the same as in the
                        // Alipay request.
                        requestWeChatPay(String.valueOf(orderId), code, token);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.check_pay_ailon_ll:
                // The two option rows keep the checkboxes mutually exclusive by setting both each
                // time.
                aliPayCheckbox.setChecked(true);
                weChatPayCheckbox.setChecked(false);
                break;
            case R.id.check_pay_wecheck_ll:
                aliPayCheckbox.setChecked(false);
                weChatPayCheckbox.setChecked(true);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // "先不付" (not paying now) opens OrderDetailActivity for this order and finishes this
        // screen; "取消" just closes the dialog. setCancelable(false) means only these buttons
        // dismiss it.
        final CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.show();
        dialog.setMessage("陛下您是不是手滑点错啦？").setOkButton("先不付", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong("guid", orderId);
                bundle.putInt("payMethod", 0);
                bundle.putString("title", "订单详情");
                ActivityManager.newBuilder().setTargetClass(OrderDetailActivity.class).setExtras(bundle).finishCurrent(true).start();
                dialog.dismiss();
            }
        }).setCancelButton("取消", null).setCancelable(false);
    }

    /**
     * Maps the WeChat result "flag": 0 starts the same server check as Alipay's "9000", -1 shows a
     * failure toast, -2 shows a cancel toast, and anything else shows an unknown-error toast.
     */
    class WeChatPayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("WeChatPayBroadcast")) {
                Bundle bundle = intent.getExtras();
                // Bundle.getInt returns 0 when "flag" is missing, so a broadcast without it still
                // triggers loadOrderDetail.
                int flag = bundle.getInt("flag");
                switch (flag) {
                    case 0:
                        try {
                            loadOrderDetail(orderId);
                        } catch (NetworkErrorException e) {
                            e.printStackTrace();
                        }
                        break;
                    case -1:
                        SystemUtil.showToast("支付失败");
                        break;
                    case -2:
                        SystemUtil.showToast("取消支付");
                        break;
                    default:
                        SystemUtil.showToast("未知错误");
                        break;
                }
            }
        }
    }
}
