/*
 * Feeds a RecyclerView with coupon rows, using one view type and one holder class. setCoupons
 * swaps in a new list and redraws every row. Each ManagerViewHolder fills its row with the spend
 * threshold, the discount amount and the validity range. A tap on the row's click layout is passed
 * to the ItemClickListener with that row's coupon.
 */
package com.ixvoro.android.yolexi.ui.my.coupon;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.model.dto.response.CouponResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

public class CouponHistoryAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * setCoupons stores the caller's list reference here, and the adapter reads it on every bind
     * and count.
     */
    private List<CouponResponse> coupons;
    private final LayoutInflater inflater;
    private ItemClickListener listener;

    public CouponHistoryAdapter(Context context) {
        this.context = context;
        coupons = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false, so the RecyclerView attaches it itself.
        return new ManagerViewHolder(inflater.inflate(R.layout.view_coupon_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ManagerViewHolder)holder).bindCoupon(coupons.get(position));
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setCoupons(List<CouponResponse> data) {
        coupons = data;
        // notifyDataSetChanged redraws all rows, since no finer change is computed.
        notifyDataSetChanged();
    }

    class ManagerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.click_layout)
        RelativeLayout clickLayout;

        @BindView(R.id.price_text)
        TextView price;
        @BindView(R.id.detail_txt)
        TextView detailTxt;
        @BindView(R.id.title_txt)
        TextView titleTxt;

        public ManagerViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindCoupon(final CouponResponse coupon) {
            String limit = String.valueOf(coupon.discountLimit);
            // For example, a discountLimit of 100 becomes the title "满100元可用".
            titleTxt.setText("满" + limit + "元可用");

            String priceText = "￥" + String.valueOf(coupon.discountMoney);
            price.setText(priceText);

            // Both ends are formatted with the same Chinese year-month-day pattern and joined with
            // a dash above the fixed usage note.
            String start = new DateTime(coupon.effectiveTimeStart).toString("yyyy年MM月dd日", Locale.CHINESE);
            String end = new DateTime(coupon.effectiveTimeEnd).toString("yyyy年MM月dd日", Locale.CHINESE);
            String detail = "有效期" + start + "-" + end + "\n每个订单限用一张优惠券，不找零";
            detailTxt.setText(detail);

            // Holders are recycled, so the click listener is set again on every bind to capture
            // the coupon that row now shows.
            clickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(coupon);
                }
            });
        }
    }

    interface ItemClickListener {
        void onItemClick(CouponResponse couponResponse);
    }
}
