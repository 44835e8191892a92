/*
 * Lets the user pick or type a top-up amount and passes it on to the payment screen.
 * RechargerAdapter shows the preset options in a two-column grid. Picking one writes its amount
 * into editView and stores it in selectedRecharge, and the edit listener drops that selection once
 * the typed text differs. Each onResume empties the field and fetches both the preset list and the
 * account balance again; a 403 or 1106 failure from either request opens LoginActivity. The enter
 * button reads only the field text, so the typed text alone sets the amount passed on.
 */
package com.ixvoro.android.yolexi.ui.my.recharge;

import android.accounts.NetworkErrorException;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.androidlibs.common.util.ClassNames;
import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.log.Logger;
import com.ixvoro.android.yolexi.model.dto.response.BalanceAccountResBean;
import com.ixvoro.android.yolexi.model.dto.response.RechargeResponse;
import com.ixvoro.android.yolexi.network.ProgressSubscriber;
import com.ixvoro.android.yolexi.network.UrlConfig;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;
import com.ixvoro.android.yolexi.ui.login.LoginActivity;
import com.ixvoro.android.yolexi.ui.my.balance.list.BalanceListActivity;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.order.OrderPayActivity;
import com.ixvoro.android.yolexi.ui.web.YXWebActivity;
import com.ixvoro.android.yolexi.ui.widget.CancelableEditText;
import com.ixvoro.android.yolexi.util.ApiProvider;
import com.ixvoro.android.yolexi.util.SystemUtil;

import java.util.List;

public class RechargeActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.activity_recharge_edit_view)
    CancelableEditText editView;
    @BindView(R.id.activity_recharge_more_text_button)
    RelativeLayout moreTextBtn;
    @BindView(R.id.activity_recharge_price_text)
    TextView priceTv;
    @BindView(R.id.activity_recharge_enter_button)
    Button enterBtn;
    @BindView(R.id.activity_recharge_clause_text)
    TextView clauseTv;


    /**
     * Preset option that editView currently mirrors, or null after free typing or clearing;
     * onTextChanged reads it to decide when to drop the grid highlight.
     */
    private RechargeResponse selectedRecharge;
    private RechargerAdapter rechargerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        toolbar.setTitle("余额充值");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        rechargerAdapter = new RechargerAdapter(this);
        rechargerAdapter.setItemListener(new RechargerAdapter.OnRechargeSelectListener() {
            @Override
            public void onRechargeSelected(RechargeResponse recharge) {
                // The adapter has already toggled state before this callback, so true means the
                // option was just picked and false means the same option was clicked again to
                // deselect it.
                if (recharge.state) {
                    editView.setEditText(String.valueOf(recharge.amount));
                } else {
                    editView.setEditText("");
                }
                editView.setEditTextSelection();
                // On deselection this still stores the option, but with state false, which the
                // text listener's check treats the same as no selection.
                selectedRecharge = recharge;
            }
        });

        recyclerView.setAdapter(rechargerAdapter);

        editView.setInputType(InputType.TYPE_CLASS_NUMBER);
        editView.setEditTextGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        editView.setListener(new CancelableEditText.OnTextChangeListener() {
            @Override
            public void onTextChanged(String text) {
                // Typing an amount other than the selected option drops the selection
                if (selectedRecharge != null && selectedRecharge.state && !text.trim().equals(String.valueOf(selectedRecharge.amount))) {
                    selectedRecharge = null;
                    rechargerAdapter.clearSelection();
                }

                // An empty field skips every step below, so clearing the text never parses a
                // number.
                if (!text.equals("")) {

                    // Cap at 10000, keep one decimal place and normalize leading "." and "0". A
                    // lone "." counts as 0 until it is normalized below.
                    double valuePrice = text.trim().equals(".") ? 0 : Double.valueOf(text);
                    // Typing 12000 parses to 12000.0, shows the toast and puts 10000 in the field;
                    // the local text is not updated, so the checks below still see the original
                    // input.
                    if (valuePrice > 10000) {
                        SystemUtil.showToast("单次充值上限1万，支持多次充值哦亲~");
                        editView.setEditText("10000");
                        editView.setEditTextSelection();
                    }

                    // Counts the digits after the first dot: for 12.345 that is 6 - 1 - 2 = 3, so
                    // the text is cut to index of the dot plus 2, giving 12.3.
                    if (text.contains(".") && text.length() - 1 - text.indexOf(".") > 1) {
                        text = text.subSequence(0, text.indexOf(".") + 2).toString();
                        editView.setEditText(text);
                        editView.setEditTextSelection();
                    }

                    // A lone dot becomes 0., so a fraction always has a leading zero.
                    if (text.trim().equals(".")) {
                        text = "0" + text;
                        editView.setEditText(text);
                        editView.setEditTextSelection();
                    }

                    // A leading zero is kept only before a dot: 05 or 007 collapse to 0, while 0.5
                    // passes unchanged.
                    if (text.startsWith("0") && text.trim().length() > 1) {
                        if (!text.substring(1, 2).equals(".")) {
                            editView.setEditText(text.subSequence(0, 1).toString());
                            editView.setEditTextSelection();
                        }
                    }
                }
            }

            @Override
            public void onClear() {
                // The edit control's clear action drops both the stored option and the grid
                // highlight.
                selectedRecharge = null;
                rechargerAdapter.clearSelection();
            }
        });


        // The span offsets count characters of this exact string: 0 to 11 is the lead-in sentence
        // in grey and 11 to 20 is the bracketed agreement title in blue, so changing the text
        // means recounting both ranges.
        SpannableString spanString = new SpannableString("继续操作表示您已经同意《优乐洗充值协议》");
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_light_blue)), 11, 20, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.COLOR_FF9B9B9B)), 0, 11, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        clauseTv.setText(spanString);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Emptying the field on every resume discards any amount entered before the activity was
        // paused.
        editView.setEditText("");
        // The catch covers only a NetworkErrorException thrown while starting the requests; server
        // errors arrive through each subscriber's onFailure instead.
        try {
            // Both calls share one try block, so if this one throws, loadBalance is not started.
            loadRechargeList();
            loadBalance();
        } catch (NetworkErrorException e) {
            e.printStackTrace();
        }
    }

    public void loadBalance() throws NetworkErrorException {
        // Needs a logged-in user, because the account code comes from UserPrefs' current member.
        ApiProvider.getService().getAccountBalance(UserPrefs.getInstance().getMember().code).compose(ApiProvider.responseTransformer()).subscribe(new ProgressSubscriber<BalanceAccountResBean>(this) {
            @Override
            protected void onSuccess(BalanceAccountResBean response) {
                if (response != null) {
                    // accountBalance is concatenated as-is after the yen sign, with no rounding or
                    // formatting here.
                    priceTv.setText("￥" + response.accountBalance);
                } else {
                    SystemUtil.showToast("请稍后重试");
                }
            }

            @Override
            protected void onFailure(Integer code, String message) {
                Logger.error("RechargeActivity", message);
                SystemUtil.showToast(message);
                // code is boxed and may be null, so it is checked before being compared; 403 and
                // 1106 open LoginActivity, passing the class name of the last activity
                // ActivityManager tracks as startActivity.
                if (code != null && (code == 403 || code == 1106)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("startActivity", ClassNames.nameOf(ActivityManager.getInstance().getActivities().getLast().getClass()));
                    ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setExtras(bundle).start();
                }
            }
        });
    }

    public void loadRechargeList() throws NetworkErrorException {
        ApiProvider.getService().getRechargeList().compose(ApiProvider.responseTransformer()).subscribe(new ProgressSubscriber<List<RechargeResponse>>(this) {
            @Override
            protected void onSuccess(List<RechargeResponse> response) {
                if (response != null) {
                    // The adapter keeps this list object itself, so the selection flags it sets
                    // live on these response objects.
                    rechargerAdapter.setRechargeList(response);
                } else {
                    SystemUtil.showToast("请稍后重试");
                }
            }

            @Override
            protected void onFailure(Integer code, String message) {
                Logger.error("RechargeActivity", message);
                SystemUtil.showToast(message);
                // Same login redirect as in loadBalance.
                if (code != null && (code == 403 || code == 1106)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("startActivity", ClassNames.nameOf(ActivityManager.getInstance().getActivities().getLast().getClass()));
                    ActivityManager.newBuilder().setTargetClass(LoginActivity.class).setExtras(bundle).start();
                }
            }
        });
    }

    /**
     * The amount comes from the field text, not from selectedRecharge, so a picked preset and a
     * typed value take the same path.
     */
    private void payNow() {
        String payMoney = editView.getEditText().trim();
        if (payMoney.isEmpty()) {
            SystemUtil.showToast("必须输入充值金额");
            return;
        }
        Bundle bundle = new Bundle();
        // Double.valueOf reads what the listener leaves, for example 12.3 as 12.3 and 0. as 0.0.
        bundle.putDouble("totalPrice", Double.valueOf(payMoney));
        bundle.putInt("payType", 2);
        ActivityManager.newBuilder().setTargetClass(OrderPayActivity.class).setExtras(bundle).start();
    }

    @OnClick({R.id.activity_recharge_more_text_button, R.id.activity_recharge_enter_button,
            R.id.activity_recharge_clause_text})
    public void onClick(View v) {
        // The three click targets are told apart by view id.
        switch (v.getId()) {
            case R.id.activity_recharge_more_text_button:
                ActivityManager.newBuilder().setTargetClass(BalanceListActivity.class).start();
                break;
            case R.id.activity_recharge_enter_button:
                payNow();
                break;
            case R.id.activity_recharge_clause_text:
                Bundle bundle = new Bundle();
                bundle.putString("title", "优乐洗充值协议");
                bundle.putString("url", UrlConfig.getRechargeAgreementUrl());
                ActivityManager.newBuilder().setTargetClass(YXWebActivity.class).setExtras(bundle).start();
                break;
        }
    }
}
