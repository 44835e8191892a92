/*
 * Shows, at 80% of screen width, the stored orders in a list, together with the price, shipping
 * fee, free-shipping threshold and an optional first-order discount over an animated wave.
 * ButterKnife binds the views in createView. On each attach, initViews loads the orders, wires the
 * clear-all and pay buttons, sets priceLoaded, renders any price data stored earlier, and starts
 * the wave. updatePrice may run before or after attach, because priceLoaded decides whether it
 * writes to the views. Detaching cancels the wave animators.
 */
package com.ixvoro.android.yolexi.ui.widget.floatDialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.config.UserPrefs;
import com.ixvoro.android.yolexi.config.manager.MyLinearLayoutManager;
import com.ixvoro.android.yolexi.model.dto.request.Order;
import com.ixvoro.android.yolexi.model.dto.response.OrderPaymentResBean;
import com.ixvoro.android.yolexi.ui.first.adapter.CheckListAdapter;
import com.ixvoro.android.yolexi.ui.widget.CustomAlertDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Passing itself as the type argument makes setWidthRatio return NormalListDialog.
 */
public class NormalListDialog extends BaseDialog<NormalListDialog> {
    @BindView(R.id.clean_all)
    RelativeLayout cleanAll;
    @BindView(R.id.price_text)
    TextView priceTv;
    @BindView(R.id.list)
    RecyclerView recyclerList;
    private CheckListAdapter checkListAdapter;
    @BindView(R.id.payment_choose_layout)
    RelativeLayout button;
    private OnCleanAllListener cleanAllListener;
    private OnPayClickListener payClickListener;
    /**
     * Built in the constructor and applied to the list in initViews; setLayoutAnimation can
     * replace it before that.
     */
    private LayoutAnimationController layoutAnimation;
    private double price;
    private OrderPaymentResBean paymentInfo;
    private double discount;
    @BindView(R.id.free_postage_tv)
    TextView freePostageTv;
    @BindView(R.id.first_discount_tv)
    TextView firstDiscountTv;
    @BindView(R.id.discount_tv)
    TextView discountTv;
    @BindView(R.id.first_discount_message_tv)
    TextView discountMessageText;
    @BindView(R.id.wave)
    WaveView waveView;
    private boolean priceLoaded = false;
    /**
     * Assigned only in startWaveAnimation, so onDetachedFromWindow depends on initViews having run
     * on attach.
     */
    private AnimatorSet waveAnimatorSet;

    public NormalListDialog(Context context, OnCleanAllListener onCleanAllListener, OnPayClickListener onPayClickListener) {
        super(context);
        cleanAllListener = onCleanAllListener;
        payClickListener = onPayClickListener;
        // Also sets widthRatio to 0.8, so the content is 80% of the screen width.
        initLayoutAnimation();
    }

    /**
     * Always stores the values, but writes them to the views only after initViews has bound them.
     * Before that, initViews shows the stored values. Once priceLoaded is set, paymentInfo must be
     * non-null.
     */
    public NormalListDialog updatePrice(double price,OrderPaymentResBean paymentInfo,double discount) {
        this.price = price;
        this.paymentInfo=paymentInfo;
        this.discount=discount;
        if (priceLoaded) {
            // This clamp changes only the parameter; the field keeps the raw value, so -3.5 is
            // shown as "￥0.0" but stored as -3.5.
            if (price < 0) {
                price = 0;
            }
            // One decimal place, for example 12.34 becomes "12.3" and 5 becomes "5.0".
            DecimalFormat df = new DecimalFormat("#0.0");
            priceTv.setText("￥" + df.format(price));

            // Shows the shipping fee and the order total needed for free shipping, both taken from
            // paymentInfo.
            discountTv.setText("运费"+paymentInfo.expressFee+"元");
            freePostageTv.setText("满"+paymentInfo.limitFreeExpressFee+"元包邮");
            // Both discount views are hidden first, so they show only when both first-order flags
            // are true, and a later call with false flags hides them again.
            discountMessageText.setVisibility(View.GONE);
            firstDiscountTv.setVisibility(View.GONE);
            if (paymentInfo.isFirstOrderMember && paymentInfo.isFirstOrderDiscount) {
                discountMessageText.setVisibility(View.VISIBLE);
                firstDiscountTv.setVisibility(View.VISIBLE);
                // The double is concatenated directly, so 5.0 shows as "立减5.0元".
                firstDiscountTv.setText("立减" + discount + "元");
            }
        }
        return this;
    }

    public interface OnCleanAllListener {
        void onCleanAll();
    }

    public interface OnPayClickListener {
        void onPayClick();
    }

    /**
     * Three animators run together: the wave shifts sideways every 2 s without end, the level
     * rises 0 to 1 once over 3 s, and the amplitude swings 0.04 to 0.06 and back every 10 s.
     * They stop when the dialog leaves the window, and start anew on the next attach.
     */
    private void startWaveAnimation() {
        waveView.setBorder(0, context.getResources().getColor(R.color.COLOR_A07FCDE5));
        waveView.setWaveLevelRatio(0.5f);
        waveView.setWaveLevelRatio(1.0f);

        ObjectAnimator objectAnimator =
                ObjectAnimator.ofFloat(waveView, "waveTranslateRatio",
                        0f, 1f);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(2 * 1000);

        ObjectAnimator objectAnimatorUpDown =
                ObjectAnimator.ofFloat(waveView, "waveLevelRatio",
                        0f, 1f);
        objectAnimatorUpDown.setInterpolator(new DecelerateInterpolator());
        objectAnimatorUpDown.setDuration(3 * 1000);

        ObjectAnimator objectAnimatorAmp =
                ObjectAnimator.ofFloat(waveView, "waveAmplitudeRatio",
                        0.04f, 0.06f);
        objectAnimatorAmp.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimatorAmp.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimatorAmp.setInterpolator(new LinearInterpolator());
        objectAnimatorAmp.setDuration(10 * 1000);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimator, objectAnimatorUpDown, objectAnimatorAmp);
        animatorSet.start();
        waveAnimatorSet = animatorSet;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the set started on the last attach; the next attach builds a new one.
        waveAnimatorSet.cancel();
    }

    private void initLayoutAnimation() {
        setWidthRatio(0.8f);
        // Each row starts two of its own widths to the right and slides to its place, with no
        // vertical movement.
        TranslateAnimation translateAnimation =
                new TranslateAnimation(Animation.RELATIVE_TO_SELF, 2.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        translateAnimation.setDuration(500);
        // The delay is a fraction of the 500 ms duration, so each row starts 60 ms after the one
        // before it.
        layoutAnimation=new LayoutAnimationController(translateAnimation, 0.12f);

    }

    @Override
    public View createView() {
        View inflate = View.inflate(context, R.layout.dialog_listview, null);
        // Fills the @BindView fields from the inflated view, so they exist from onCreate onward.
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void initViews() {
        // Orders are reloaded from UserPrefs on every attach.
        List<Order> orders = UserPrefs.getInstance().getOrders();
        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(context);
        myLinearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerList.setLayoutManager(myLinearLayoutManager);
        checkListAdapter = new CheckListAdapter(context, cleanAllListener);
        recyclerList.setAdapter(checkListAdapter);
        checkListAdapter.setOrders(orders);
        recyclerList.setLayoutAnimation(layoutAnimation);
        cleanAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CustomAlertDialog customAlertDialog = new CustomAlertDialog(context);
                customAlertDialog.show();
                // The clearing action is attached through setCancelButton, labelled with
                // app_sure_text; the button labelled app_cancel_text has no listener.
                customAlertDialog.setMessage(context.getString(R.string.activity_order_pay_clean_text))
                        .setOkButton(context.getString(R.string.app_cancel_text), null)
                        .setCancelButton(context.getString(R.string.app_sure_text), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Empties the list, closes the confirmation dialog, then tells the
                                // outside listener.
                                checkListAdapter.setOrders(new ArrayList());
                                customAlertDialog.dismiss();
                                cleanAllListener.onCleanAll();
                            }
                        });
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payClickListener.onPayClick();
            }
        });
        // Set before rendering so that any later updatePrice call writes straight to the views.
        priceLoaded = true;
        // Rendering happens here only if updatePrice supplied paymentInfo before the attach.
        if(paymentInfo!=null){
            if (price < 0) {
                price = 0;
            }
            DecimalFormat df = new DecimalFormat("#0.0");
            priceTv.setText("￥" + df.format(price));
            discountTv.setText("运费"+paymentInfo.expressFee+"元");
            freePostageTv.setText("满"+paymentInfo.limitFreeExpressFee+"元包邮");
            discountMessageText.setVisibility(View.GONE);
            firstDiscountTv.setVisibility(View.GONE);
            if (paymentInfo.isFirstOrderMember && paymentInfo.isFirstOrderDiscount) {
                discountMessageText.setVisibility(View.VISIBLE);
                firstDiscountTv.setVisibility(View.VISIBLE);
                firstDiscountTv.setText("立减" + discount + "元");
            }
        }
        startWaveAnimation();
    }

    public NormalListDialog setLayoutAnimation(LayoutAnimationController layoutAnimation) {
        // Takes effect the next time initViews runs.
        this.layoutAnimation = layoutAnimation;
        return this;
    }

}
