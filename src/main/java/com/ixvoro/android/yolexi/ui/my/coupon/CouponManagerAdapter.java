/*
 * Shows a list of coupons in a RecyclerView with one footer row added after them. The list starts
 * empty. setCoupons replaces it and addCoupons appends to it, and both refresh the whole view.
 * Each coupon row shows its spending threshold, discount, validity dates and description. It is
 * grayed out with a badge when the coupon is expired or used. A tap on a row reports that coupon
 * to the registered CouponSelectListener.
 */
package com.ixvoro.android.yolexi.ui.my.coupon;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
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

public class CouponManagerAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; the two
     * values must differ.
     */
    private static int itemType = 0;
    private static int footerType = 1;


    private List<CouponResponse> coupons;
    private Context context;


    private CouponSelectListener listener;

    public CouponManagerAdapter(Context context) {
        this.context = context;
        coupons = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // Only these two types are produced by getItemViewType; any other value falls through to
        // the null return.
        if (this.itemType == viewType) {
            view = LayoutInflater.from(context).inflate(R.layout.view_coupon_list_item, parent, false);
            return new ManagerViewHolder(view);
        } else if (this.footerType == viewType) {
            view = LayoutInflater.from(context).inflate(R.layout.view_recycler_footer, parent, false);
            return new FooterViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Footer holders are skipped here, so their text is set only once, when they are created.
        if (holder instanceof ManagerViewHolder) {
            ((ManagerViewHolder) holder).bindCoupon(coupons.get(position), context);
        }

    }

    @Override
    public int getItemCount() {

        // One slot more than the coupons, for the footer: 3 coupons give 4 items, and a null list
        // gives 0.
        return coupons == null ? 0 : coupons.size() + 1;


    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer. With 3 coupons the count is 4, so position 3 is
        // the footer and positions 0 to 2 are coupons. With an empty list, position 0 is the
        // footer.
        return (position + 1 == getItemCount()) ? footerType : itemType;
    }

    /**
     * 设置item基本点击方法
     */
    interface CouponSelectListener {
        /**
         * Called with the coupon of the row whose click layout was tapped.
         */
        void onCouponSelected(CouponResponse couponResponse);
    }

    public void setListener(CouponSelectListener listener) {

        this.listener = listener;
    }

    /**
     * The list is stored as given, not copied; a null list makes the count 0 and makes later
     * addCoupons calls do nothing.
     */
    public void setCoupons(List<CouponResponse> coupons) {
        this.coupons = coupons;
        notifyDataSetChanged();

    }

    /**
     * Appends into the current list; if either list is null, nothing changes and no refresh
     * happens.
     */
    public void addCoupons(List<CouponResponse> list) {
        if (coupons != null && list!=null) {
            this.coupons.addAll(list);
            notifyDataSetChanged();
        }


    }


    /**
     * Its view fields are empty until ButterKnife.bind runs in the constructor, so bindCoupon must
     * not be called before that.
     */
    public class ManagerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_txt)
        TextView titleTxt;
        @BindView(R.id.detail_txt)
        TextView detailTxt;
        @BindView(R.id.price_text)
        TextView price;
        @BindView(R.id.click_layout)
        RelativeLayout clickLayout;


        @BindView(R.id.icon_expired_iv)
        ImageView usedPic;


        /**
         * Resets the badge and colors first because holders are reused. A holder that last showed
         * an expired coupon would otherwise stay gray for a valid one. The title reads
         * 满{discountLimit}元可用 and the price reads ￥{discountMoney}.
         */
        public void bindCoupon(final CouponResponse coupon, Context context) {
            usedPic.setVisibility(View.GONE);
            titleTxt.setTextColor(context.getResources().getColor(R.color.main_tab_font_pressed));
            detailTxt.setTextColor(context.getResources().getColor(R.color.COLOR_FF9B9B9B));
            price.setTextColor(context.getResources().getColor(R.color.style_color_primary));


            String limit = "满" + String.valueOf(coupon.discountLimit) + "元可用";
            titleTxt.setText(limit);
            String cut = "￥" + String.valueOf(coupon.discountMoney);
            price.setText(cut);

            // Both ends of the validity range use the same Chinese year-month-day pattern and are
            // joined with a dash.
            DateTime start = new DateTime(coupon.effectiveTimeStart);
            String startDate = start.toString("yyyy年MM月dd日", Locale.CHINESE);
            DateTime end = new DateTime(coupon.effectiveTimeEnd);
            String endDate = end.toString("yyyy年MM月dd日", Locale.CHINESE);
            // A null description becomes empty, so the detail keeps only the date line and a
            // trailing newline.
            String detail = "有效期" + startDate + "-" + endDate + "\n" +
                    (coupon.discription == null ? "" : coupon.discription);
            detailTxt.setText(detail);


            // A new listener is set on each bind and captures this coupon, so a tap on a reused
            // row reports the coupon shown now.
            clickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCouponSelected(coupon);
                }
            });


            // Expired is checked first, so a coupon that is both expired and used shows the
            // expired badge.
            if (coupon.isExpired) {
                usedPic.setVisibility(View.VISIBLE);
                usedPic.setBackground(context.getResources().getDrawable(R.drawable.icon_expired));

                titleTxt.setTextColor(context.getResources().getColor(R.color.common_button_gray));
                detailTxt.setTextColor(context.getResources().getColor(R.color.common_button_gray));
                price.setTextColor(context.getResources().getColor(R.color.common_button_gray));

            } else if (coupon.isUsed) {
                usedPic.setVisibility(View.VISIBLE);
                usedPic.setBackground(context.getResources().getDrawable(R.drawable.icon_used));


                titleTxt.setTextColor(context.getResources().getColor(R.color.common_button_gray));
                detailTxt.setTextColor(context.getResources().getColor(R.color.common_button_gray));
                price.setTextColor(context.getResources().getColor(R.color.common_button_gray));


            }


        }

        ManagerViewHolder(View view) {
            super(view);


            // Fills the @BindView fields from this row's view.
            ButterKnife.bind(this, view);
        }


    }


    /**
     * footer视图
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_recycler_footer_progress)
        ProgressBar progress;
        @BindView(R.id.view_recycler_footer_tvMessage)
        TextView tvMessage;

        /**
         * The adapter's current coupon list is read here, because the footer is an inner class of
         * the adapter.
         */
        FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The footer state is picked once, when the holder is created, from the list size at
            // that moment. 15 or more coupons show loading; fewer, or none, show the end message.
            if (coupons != null && !coupons.isEmpty()) {
                if (coupons.size() >= 15) {
                    showLoading();
                } else {
                    showNoMore();
                }

            } else {
                showNoMore();
            }
        }

        /**
         * Hides the spinner and shows the end-of-list text.
         */
        public void showNoMore() {
            progress.setVisibility(View.GONE);
            tvMessage.setText("已经是最后一条啦");
        }

        /**
         * Shows the spinner together with the loading text.
         */
        public void showLoading() {
            progress.setVisibility(View.VISIBLE);
            tvMessage.setText("加载中...");
        }
    }
}
