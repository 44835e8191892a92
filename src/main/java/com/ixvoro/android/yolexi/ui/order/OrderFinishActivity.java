/*
 * Shows the confirmation screen after an order is placed, reading all of its data from the
 * launching Intent: the order guid, the total, express fee and paid price as doubles, an optional
 * discount string and an optional serialized CouponResponse. onCreate binds the views, shows a
 * late-order notice when the "flag" extra equals "OrderPayActivity", then builds fee rows and
 * hands them to OrderListContentLayout. Both the detail button and the back key post an EventBus
 * event when payMethod is 0, then navigate with clear-top. ButterKnife.bind must run before the
 * two helpers because both use bound fields.
 */
package com.ixvoro.android.yolexi.ui.order;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.model.dto.response.CouponResponse;
import com.ixvoro.android.yolexi.model.dto.response.OrderListResultResBean;
import com.ixvoro.android.yolexi.ui.base.BaseActivity;
import com.ixvoro.android.yolexi.ui.bean.OrderGoodsUIBean;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.main.MainActivity;
import com.ixvoro.android.yolexi.ui.order.detail.OrderDetailActivity;
import com.ixvoro.android.yolexi.ui.widget.OrderListContentLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class OrderFinishActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_activity_order_finish_tvOrderId)
    TextView tvOrderId;
    @BindView(R.id.view_activity_order_finish_tvPayPrice)
    TextView tvPayPrice;
    @BindView(R.id.view_activity_order_finish_item_llOrderDetail)
    OrderListContentLayout orderDetail;
    @BindView(R.id.detail_text)
    TextView detailText;
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_order_finish );
        ButterKnife.bind( this );

        // Calling equals on the constant gives false when the "flag" extra is absent, so a null
        // extra skips the notice instead of throwing.
        if ( "OrderPayActivity".equals( getIntent().getStringExtra( "flag" ) ) ) {
            showLateNotice();
        }

        setupOrderInfo();
    }

    // Shows the notice only when the order is placed after 17:30 today
    private void showLateNotice() {
        // Today's 17:30 cutoff is built by formatting the current date and re-parsing it with the
        // time appended, both in the default time zone. At 18:05 the time is after the cutoff, so
        // the notice is shown. At exactly 17:30:00 isAfter is false, so it stays hidden.
        DateTime date = DateTime.now();
        String dateStr = date.toString( "yyyy-MM-dd" );
        DateTime timeLimit = DateTime.parse( dateStr + " 17:30:00", DateTimeFormat.forPattern( "yyyy-MM-dd HH:mm:ss" ) );

        if ( date.isAfter( timeLimit.getMillis() ) ) {
            detailText.setVisibility( TextView.VISIBLE );
        } else {
            detailText.setVisibility( TextView.GONE );
        }
    }

    private void setupOrderInfo() {
        toolbar.setTitle( "下单成功" );
        setSupportActionBar( toolbar );
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The Intent must carry extras, because getExtras() is dereferenced directly. A missing
        // "guid" key reads as 0.
        tvOrderId.setText( "订单编号：" + getIntent().getExtras().getLong( "guid" ) );

        List<OrderGoodsUIBean> orderGoodsUIBeanList = new ArrayList<>();
        OrderGoodsUIBean totalFeeRow = new OrderGoodsUIBean();
        CouponResponse couponResponse = ( CouponResponse ) getIntent().getSerializableExtra( "CheckPoundBean" );


        totalFeeRow.leftContent = new SpannableString( getResources().getString( R.string.activity_order_send_total_fee_text ) );
        // Concatenating a double prints Java's default form, so 12.5 shows as "￥12.5" and 10 shows
        // as "￥10.0".
        totalFeeRow.rightContent = new SpannableString( String.valueOf( "￥" + getIntent().getExtras().getDouble( "orderTotalPrice" ) ) );
        orderGoodsUIBeanList.add( totalFeeRow );

        OrderGoodsUIBean expressFeeRow = new OrderGoodsUIBean();

        expressFeeRow.leftContent = new SpannableString( getResources().getString( R.string.activity_order_send_express_fee_text ) );
        expressFeeRow.rightContent = new SpannableString( String.valueOf( "￥" + getIntent().getExtras().getDouble( "expressFee" ) ) );
        orderGoodsUIBeanList.add( expressFeeRow );
        tvPayPrice.setText( "实付金额：￥" + getIntent().getExtras().getDouble( "orderPayPrice" ) );

        // A discount row is added only when the extra is neither null nor empty. Its text is shown
        // exactly as passed, with no currency formatting.
        if ( getIntent().getStringExtra( "OrderDiscount" ) != null && !"".equals( getIntent().getStringExtra( "OrderDiscount" ) ) ) {
            OrderGoodsUIBean discountRow = new OrderGoodsUIBean();
            discountRow.leftContent = new SpannableString( "优惠" );
            discountRow.rightContent = new SpannableString( getIntent().getStringExtra( "OrderDiscount" ) );
            orderGoodsUIBeanList.add( discountRow );
        }
        // Rows are appended in a fixed order: total, express fee, optional discount, then optional
        // coupon. A null coupon description becomes empty, so that row shows just the padding, the
        // amount and the "元" suffix.
        if ( couponResponse != null ) {
            OrderGoodsUIBean couponRow = new OrderGoodsUIBean();
            couponRow.leftContent = new SpannableString( getResources().getString( R.string.activity_order_send_coupon_fee_text ) );
            String couponText = couponResponse.discription;
            if ( couponText == null ) {
                couponText = "";
            }
            couponRow.rightContent = new SpannableString( couponText + "      " + String.valueOf( couponResponse.discountMoney ) + "元" );
            orderGoodsUIBeanList.add( couponRow );

            // The layout receives the list only after every row has been added. Both branches pass
            // the same list.
            orderDetail.setData( orderGoodsUIBeanList );

        } else {
            orderDetail.setData( orderGoodsUIBeanList );

        }
    }


    @OnClick( R.id.view_activity_order_finish_tvDetail )
    public void onClick() {
        // Events are posted only when payMethod is 0. If an OrderDetailActivity instance is in
        // ActivityManager's list, the order guid is posted as a Long. Otherwise an
        // OrderListResultResBean with orderStatus 10 and payStatus 5 is posted.
        if ( getIntent().getExtras().getInt( "payMethod" ) == 0 ) {
            if ( ActivityManager.getInstance()
                    .getActivities()
                    .contains( ActivityManager.getInstance().findActivity( OrderDetailActivity.class ) ) ) {
                EventBus.getDefault().post( getIntent().getExtras().getLong( "guid" ) );
            } else {
                OrderListResultResBean orderListResultResBean = new OrderListResultResBean();
                orderListResultResBean.orderStatus = 10;
                orderListResultResBean.payStatus = 5;

                EventBus.getDefault().post( orderListResultResBean );
            }
        }

        // The detail screen always gets orderStatus 10, with the guid and payMethod forwarded from
        // this Intent. It is started with clear-top.
        Bundle bundle = new Bundle();

        bundle.putLong( "guid", getIntent().getExtras().getLong( "guid" ) );
        bundle.putInt( "payMethod", getIntent().getExtras().getInt( "payMethod" ) );
        bundle.putInt( "orderStatus", 10 );
        bundle.putString( "title", "订单详情" );
        ActivityManager.newBuilder().setTargetClass( OrderDetailActivity.class ).setExtras( bundle ).setClearTop( true ).start();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called. Back posts the same status bean when payMethod is 0,
        // then returns to MainActivity with clear-top.
        if ( getIntent().getExtras().getInt( "payMethod" ) == 0 ) {
            OrderListResultResBean orderListResultResBean = new OrderListResultResBean();
            orderListResultResBean.orderStatus = 10;
            orderListResultResBean.payStatus = 5;

            EventBus.getDefault().post( orderListResultResBean );
        }
        ActivityManager.newBuilder().setTargetClass( MainActivity.class ).setClearTop( true ).start();
    }
}
