/*
 * Shows a member's orders in a RecyclerView, with one row per order and a trailing footer row.
 * setData and appendData fill a list held in a static field. Each OrderListItemHolder renders its
 * order's payment state, order status and goods, and starts the pay, comment, back-wash or detail
 * screen when tapped. Most taps record the row in selectedPosition, so a later updateOrder call
 * with a refreshed order can patch that row's status and redraw only it. The footer reads the same
 * static list to choose between a loading message and a no-more message.
 */
package com.ixvoro.android.yolexi.ui.order.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.model.dto.response.OrderListResultResBean;
import com.ixvoro.android.yolexi.ui.bean.OrderGoodsUIBean;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.order.OrderPayActivity;
import com.ixvoro.android.yolexi.ui.order.backwash.BackWashingActivity;
import com.ixvoro.android.yolexi.ui.order.comment.OrderCommentActivity;
import com.ixvoro.android.yolexi.ui.order.detail.OrderDetailActivity;
import com.ixvoro.android.yolexi.ui.widget.OrderListContentLayout;
import com.ixvoro.android.yolexi.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so every adapter instance and the static FooterViewHolder see the same list. It is
     * the very list object passed to setData, and appendData adds to it in place.
     */
    private static List<OrderListResultResBean> orderList;
    private Context context;
    /**
     * View type codes. getItemViewType returns TYPE_FOOTER only for the last position, and
     * onCreateViewHolder inflates the matching layout.
     */
    private static int TYPE_ITEM = 0;
    private static int TYPE_FOOTER = 1;
    /**
     * Index of the row whose button or body was last clicked, or -1 when none is pending.
     * updateOrder consumes it; a list laid anew by setData drops it.
     */
    private static int selectedPosition = -1;

    public OrderListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list and clears any pending selection, since a recorded index would no
     * longer point at the same order. Every row is then rebound.
     */
    public void setData(List<OrderListResultResBean> data) {
        orderList = data;
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Adds a further page to the current list. Nothing happens while no list has been set or when
     * data is null.
     */
    public void appendData(List<OrderListResultResBean> data) {
        if (orderList != null && data != null) {
            orderList.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Applies a refreshed order to the row recorded in selectedPosition, then clears the record,
     * so each recorded tap is applied at most once. With no pending row the call does nothing.
     * Only orderStatus, payStatus and the commented flag are touched; the rest of the stored bean
     * stays as loaded.
     */
    public void updateOrder(OrderListResultResBean data) {
        if (selectedPosition == -1) {
            return;
        }
        // Status 85 or 86 marks the row as commented. The flag is never cleared here, so a row at
        // status 85 then renders its evaluate button disabled.
        if (data.orderStatus == 85 || data.orderStatus == 86) {
            orderList.get(selectedPosition).commented = true;
        }

        orderList.get(selectedPosition).orderStatus = data.orderStatus;
        // An incoming payStatus of -1 keeps the stored value, and any other value, including 0,
        // replaces it. For example, incoming orderStatus 85 with payStatus -1 sets status 85 and
        // commented true, and keeps the old payStatus.
        if (data.payStatus != -1) {
            orderList.get(selectedPosition).payStatus = data.payStatus;
        }

        // Only the affected row is rebound, which reruns bindData with the patched bean.
        notifyItemChanged(selectedPosition);
        selectedPosition = -1;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Inflates the order row layout for TYPE_ITEM and the footer layout for TYPE_FOOTER. Both
     * holders bind their views through ButterKnife in their constructors.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (TYPE_ITEM == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_fragment_order_list_item, parent, false);
            holder = new OrderListItemHolder(view, context);
        } else if (TYPE_FOOTER == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_recycler_footer, parent, false);
            holder = new FooterViewHolder(view);
        }

        return holder;
    }

    /**
     * Only order rows get data, so the footer keeps whatever its constructor set. position can
     * index orderList directly because the footer always comes after the last order.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OrderListItemHolder) {
            final OrderListResultResBean bean = orderList.get(position);
            ((OrderListItemHolder) holder).bindData(bean, position);
        }
    }

    /**
     * The last adapter position is the footer. With three orders getItemCount is 4, so positions 0
     * to 2 are items and position 3 is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Adds one slot for the footer. A null list gives 0 rows and no footer, while an empty list
     * gives 1 row, the footer alone.
     */
    @Override
    public int getItemCount() {
        return orderList == null ? 0 : orderList.size() + 1;
    }

    /**
     * Holder for one order row. ButterKnife.bind in the constructor fills the annotated fields,
     * and context supplies the resources and the dp conversion used while rendering.
     */
    public static class OrderListItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_fragment_order_list_item_tvMessage)
        TextView tvMessage;
        @BindView(R.id.view_fragment_order_list_item_tvOrderId)
        TextView tvOrderId;
        @BindView(R.id.view_fragment_order_list_item_tvOrderDate)
        TextView tvOrderDate;
        @BindView(R.id.view_fragment_order_list_item_tvOrderStatus)
        TextView tvOrderStatus;
        @BindView(R.id.view_fragment_order_list_item_tvPayLabel)
        TextView tvPayLabel;
        @BindView(R.id.view_fragment_order_list_item_tvPay)
        TextView tvPay;
        @BindView(R.id.view_fragment_order_list_item_tvRefundStatus)
        TextView tvRefundStatus;
        @BindView(R.id.view_fragment_order_list_item_llItemLayout)
        LinearLayout itemLayout;
        @BindView(R.id.view_fragment_order_list_item_llOrderDetail)
        OrderListContentLayout llOrderDetail;
        @BindView(R.id.view_fragment_order_list_item_btnPay)
        Button btnPay;
        @BindView(R.id.view_fragment_order_list_item_btnWashing)
        Button btnWashing;
        @BindView(R.id.view_fragment_order_list_item_btnEvaluate)
        Button btnEvaluate;
        @BindView(R.id.view_fragment_order_list_item_btnPayDifference)
        Button btnPayDifference;

        Context context;
        /**
         * Rebuilt on each button click before being handed to the next screen.
         */
        Bundle extras;

        OrderListItemHolder(View itemView, Context context) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.context = context;
        }

        /**
         * Fills the row from one order and installs fresh click listeners. The listeners capture
         * bean and position from this call, so a tap acts on the order and index of the latest
         * bind, and that index is what updateOrder later patches.
         */
        public void bindData(final OrderListResultResBean bean, final int position) {
            tvOrderId.setText(String.valueOf(bean.guid));
            tvOrderDate.setText(new DateTime(bean.orderTime).toString("yyyy-MM-dd"));
            // Holders are reused across orders, so every optional button and the message are
            // hidden first, and renderStatus then shows only those the current statuses call for.
            // Without this, a recycled row could keep the pay button it showed for an earlier
            // order at status 0.
            btnPay.setVisibility(View.GONE);
            btnPayDifference.setVisibility(View.GONE);
            btnWashing.setVisibility(View.GONE);
            btnEvaluate.setVisibility(View.GONE);
            tvMessage.setVisibility(View.GONE);
            // renderStatus runs after the resets so that its visibility changes are final for this
            // bind.
            renderStatus(bean);
            renderGoods(bean.goods);

            /**
             * Listeners *********************************************************
             */
            btnPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the row so a later updateOrder call patches it. The order id and
                    // payPrice travel to the pay screen as orderId and totalPrice.
                    selectedPosition = position;
                    extras = new Bundle();
                    extras.putLong("orderId", bean.guid);
                    extras.putDouble("totalPrice", bean.payPrice);
                    ActivityManager.newBuilder().setTargetClass(OrderPayActivity.class)
                            .setExtras(extras).start();
                }
            });

            btnEvaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the row before opening the comment screen with the order's guid, so
                    // a later updateOrder call can mark it commented.
                    selectedPosition = position;
                    extras = new Bundle();
                    extras.putLong("guid", bean.guid);
                    ActivityManager.newBuilder().setTargetClass(OrderCommentActivity.class)
                            .setExtras(extras).start();
                }
            });

            btnWashing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the back-wash screen with no extras and, unlike the other buttons,
                    // leaves selectedPosition unchanged.
                    ActivityManager.newBuilder().setTargetClass(BackWashingActivity.class).start();
                }
            });

            btnPayDifference.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same screen as the pay button, but totalPrice is the top-up amount
                    // rechargeAccount and priceDifference true is added.
                    selectedPosition = position;
                    extras = new Bundle();
                    extras.putLong("orderId", bean.guid);
                    extras.putDouble("totalPrice", bean.rechargeAccount);
                    extras.putBoolean("priceDifference", true);
                    ActivityManager.newBuilder().setTargetClass(OrderPayActivity.class)
                            .setExtras(extras).start();
                }
            });

            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row body also records the position, then opens the detail screen
                    // with guid, payMethod, orderStatus and a fixed title.
                    selectedPosition = position;
                    Bundle bundle = new Bundle();
                    bundle.putLong("guid", bean.guid);
                    bundle.putInt("payMethod", bean.payMethod);
                    bundle.putInt("orderStatus", bean.orderStatus);
                    bundle.putString("title", "订单详情");
                    ActivityManager.newBuilder().setExtras(bundle).setTargetClass(OrderDetailActivity.class).start();
                }
            });

        }

        /**
         * When changed is set, shows the original price in small grey struck-through text followed
         * by the new price; otherwise it shows just the original price. Example: prices printing
         * as 12.0 and 15.0 give "￥12.0 ￥15.0". The last ￥ is at index 6, so the spans end before
         * index 5 and cover the old price "￥12.0", leaving the space and the new price plain.
         */
        private void renderPrice(OrderListResultResBean bean) {
            if (bean.changed) {
                String beforePrice = "￥" + bean.payPrice;
                String afterPrice = " ￥" + bean.changedPayPrice;
                String textWithPrice = beforePrice + afterPrice;
                SpannableString content = new SpannableString(textWithPrice);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF9B9B9B"));
                // The end index is the space before the second ￥, and all three spans share this
                // range.
                content.setSpan(foregroundColorSpan, 0, textWithPrice.lastIndexOf("￥") - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(DisplayUtils.dip2px(context, 10.0F));
                content.setSpan(absoluteSizeSpan, 0, textWithPrice.lastIndexOf("￥") - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                StrikethroughSpan strikethroughSpan = new StrikethroughSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setStrikeThruText(true);
                    }
                };
                content.setSpan(strikethroughSpan, 0, textWithPrice.lastIndexOf("￥") - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvPay.setText(content);
            } else {
                tvPay.setText("￥" + bean.payPrice);
            }
        }

        /**
         * Runs two independent switches. The payStatus switch sets the amount label, the price
         * text and the refund note. The orderStatus switch then sets the status text, colour and
         * icon, and reveals buttons; because it runs second, its price text for status 35
         * overrides the first. A value missing from either switch leaves the matching views as
         * last set, which on a recycled holder may belong to another order.
         */
        private void renderStatus(OrderListResultResBean bean) {
            switch (bean.payStatus) {
                case 0:
                    tvPayLabel.setText("应付金额：");
                    tvPay.setText("￥" + bean.payPrice);
                    tvRefundStatus.setVisibility(View.GONE);
                    break;
                case 3:
                    tvPayLabel.setText("应付金额：");
                    tvPay.setText("￥" + bean.payPrice);
                    tvRefundStatus.setVisibility(View.GONE);
                    break;
                case 5:
                    tvPayLabel.setText("实付金额：");
                    tvPay.setText("￥" + bean.payPrice);
                    tvRefundStatus.setVisibility(View.GONE);
                    break;
                case 15:
                    tvPayLabel.setText("实付金额：");
                    // With needRecharge false the price goes through renderPrice, which strikes
                    // through the original only when changed is set. With needRecharge true the
                    // original price is shown plain.
                    if (!bean.needRecharge) {
                        renderPrice(bean);
                    } else {
                        tvPay.setText("￥" + bean.payPrice);
                    }
                    // The visibility check only skips a redundant call; the refund note is visible
                    // either way.
                    if (tvRefundStatus.getVisibility() != View.VISIBLE) {
                        tvRefundStatus.setVisibility(View.VISIBLE);
                    }
                    tvRefundStatus.setText("(退款中)");
                    break;
                case 20:
                    tvPayLabel.setText("实付金额：");
                    if (!bean.needRecharge) {
                        renderPrice(bean);
                    } else {
                        tvPay.setText("￥" + bean.payPrice);
                    }
                    if (tvRefundStatus.getVisibility() != View.VISIBLE) {
                        tvRefundStatus.setVisibility(View.VISIBLE);
                    }
                    tvRefundStatus.setText("(已退款)");
                    break;
                case 25:
                    tvPayLabel.setText("应付金额：");
                    renderPrice(bean);
                    tvRefundStatus.setVisibility(View.GONE);
                    break;
                case 30:
                    tvPayLabel.setText("实付金额：");
                    // Shows only the changed price, not the original.
                    tvPay.setText("￥" + bean.changedPayPrice);
                    if (tvRefundStatus.getVisibility() != View.VISIBLE) {
                        tvRefundStatus.setVisibility(View.VISIBLE);
                    }
                    tvRefundStatus.setText("(已补差价)");
                    break;
            }
            switch (bean.orderStatus) {
                case 0:
                    tvOrderStatus.setText("待支付");
                    tvOrderStatus.setTextColor(context.getResources().getColor(R.color.common_light_pink));
                    Drawable payDrawable = loadDrawable(R.drawable.icon_pay);
                    tvOrderStatus.setCompoundDrawables(payDrawable, null, null, null);
                    btnPay.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    tvOrderStatus.setText("已取消");
                    tvOrderStatus.setTextColor(context.getResources().getColor(R.color.COLOR_E0E0E0));
                    Drawable cancelDrawable = loadDrawable(R.drawable.icon_cancel);
                    tvOrderStatus.setCompoundDrawables(cancelDrawable, null, null, null);
                    break;
                case 10:
                    tvOrderStatus.setText("待取衣");
                    tvOrderStatus.setTextColor(context.getResources().getColor(R.color.common_light_pink));
                    Drawable waitingDrawable = loadDrawable(R.drawable.icon_waiting);
                    tvOrderStatus.setCompoundDrawables(waitingDrawable, null, null, null);
                    break;
                case 20:
                    tvOrderStatus.setText("已取衣");
                    tvOrderStatus.setTextColor(context.getResources().getColor(R.color.common_light_blue));
                    Drawable takenDrawable = loadDrawable(R.drawable.icon_taken);
                    tvOrderStatus.setCompoundDrawables(takenDrawable, null, null, null);
                    break;
                case 35:
                    tvOrderStatus.setText("验衣中");
                    tvOrderStatus.setTextColor(context.getResources().getColor(R.color.common_light_blue));
                    Drawable checkingDrawable = loadDrawable(R.drawable.icon_checking);
                    tvOrderStatus.setCompoundDrawables(checkingDrawable, null, null, null);
                    // This branch runs only when the price was changed and the top-up is finished.
                    // The button appears disabled, and tvPay is rewritten as the changed total
                    // followed by the paid price and top-up in brackets. For example, changed 15,
                    // paid 12 and top-up 3 read as ￥15 (12+3) when the values print as whole
                    // numbers.
                    if (bean.changed && bean.finishedRecharge) {
                        btnPayDifference.setVisibility(View.VISIBLE);
                        btnPayDifference.setText("已补差价");
                        btnPayDifference.setEnabled(false);
                        tvPay.setText("￥" + bean.changedPayPrice + " (" + bean.payPrice + "+" + bean.rechargeAccount + ")");
                    }
                    break;
                case 45:
                    tvOrderStatus.setText("验衣异常");
                    tvOrderStatus.setTextColor(context.getResources().getColor(R.color.common_light_pink));
                    tvOrderStatus.setCompoundDrawables(null, null, null, null);
                    // Here the button is the enabled variant, shown for a changed price whose
                    // top-up is not finished. Its click handler sends rechargeAccount as the
                    // amount.
                    if (bean.changed && !bean.finishedRecharge) {
                        btnPayDifference.setVisibility(View.VISIBLE);
                        btnPayDifference.setText("补差价");
                        btnPayDifference.setEnabled(true);
                    }
                    break;
                case 50:
                    tvOrderStatus.setText("洗护中");
                    tvOrderStatus.setTextColor(context.getResources().getColor(R.color.common_light_blue));
                    Drawable washDrawable = loadDrawable(R.drawable.icon_wash);
                    tvOrderStatus.setCompoundDrawables(washDrawable, null, null, null);
                    break;
                case 65:
                    tvOrderStatus.setText("消毒中");
                    tvOrderStatus.setTextColor(context.getResources().getColor(R.color.common_light_blue));
                    Drawable disinfectingDrawable = loadDrawable(R.drawable.icon_disinfecting);
                    tvOrderStatus.setCompoundDrawables(disinfectingDrawable, null, null, null);
                    break;
                case 70:
                    tvOrderStatus.setText("整理中");
                    tvOrderStatus.setTextColor(context.getResources().getColor(R.color.common_light_blue));
                    Drawable arrangeDrawable = loadDrawable(R.drawable.icon_arrange);
                    tvOrderStatus.setCompoundDrawables(arrangeDrawable, null, null, null);
                    break;
                case 80:
                    tvOrderStatus.setText("送回中");
                    tvOrderStatus.setTextColor(context.getResources().getColor(R.color.common_light_blue));
                    Drawable backingDrawable = loadDrawable(R.drawable.icon_backing);
                    tvOrderStatus.setCompoundDrawables(backingDrawable, null, null, null);
                    break;
                case 85:
                    tvOrderStatus.setText("已送回");
                    tvOrderStatus.setTextColor(context.getResources().getColor(R.color.common_light_blue));
                    Drawable backedDrawable = loadDrawable(R.drawable.icon_backed);
                    tvOrderStatus.setCompoundDrawables(backedDrawable, null, null, null);
                    btnEvaluate.setVisibility(View.VISIBLE);
                    // The commented flag, which updateOrder may have set, decides between a
                    // disabled and an enabled evaluate button.
                    if (bean.commented) {
                        btnEvaluate.setText("已评价");
                        btnEvaluate.setEnabled(false);
                    } else {
                        btnEvaluate.setText("去评价");
                        btnEvaluate.setEnabled(true);
                    }
                    break;
                case 86:
                    tvOrderStatus.setText("已退回");
                    tvOrderStatus.setTextColor(context.getResources().getColor(R.color.common_light_blue));
                    Drawable returnedDrawable = loadDrawable(R.drawable.icon_backed);
                    tvOrderStatus.setCompoundDrawables(returnedDrawable, null, null, null);
                    break;
                case 90:
                    tvOrderStatus.setText("已关闭");
                    tvOrderStatus.setTextColor(context.getResources().getColor(R.color.COLOR_E0E0E0));
                    Drawable closedDrawable = loadDrawable(R.drawable.icon_close);
                    tvOrderStatus.setCompoundDrawables(closedDrawable, null, null, null);
                    break;
            }
        }

        /**
         * setCompoundDrawables draws a drawable only within bounds already set on it, so the
         * bounds are set to its minimum size before it is returned.
         */
        private Drawable loadDrawable(int id) {
            Drawable drawable = context.getResources().getDrawable(id);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            return drawable;
        }

        /**
         * Turns each goods entry into a left text of price, 元 and name and a right text of count
         * and 件, both dark grey at 10 dp, then hands the whole list to llOrderDetail in one call.
         * The list must not be null, because the loop iterates it directly. An empty list gives an
         * empty detail list.
         */
        private void renderGoods(List<OrderListResultResBean.OrderListGoods> list) {
            List<OrderGoodsUIBean> beanList = new ArrayList<>();
            for (OrderListResultResBean.OrderListGoods goods : list) {
                OrderGoodsUIBean bean = new OrderGoodsUIBean();

                String leftText = goods.payPrice + "元" + goods.name;
                SpannableString leftContent = new SpannableString(leftText);
                // 设置字体颜色
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF4A4A4A"));
                leftContent.setSpan(colorSpan, 0, leftText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 设置字体大小
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(DisplayUtils.dip2px(context, 10.0F));
                leftContent.setSpan(absoluteSizeSpan, 0, leftText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                bean.leftContent = leftContent;

                // A changed entry shows changedCount instead of count.
                String rightText = (goods.changed ? goods.changedCount : goods.count) + "件";
                SpannableString rightContent = new SpannableString(rightText);
                // 设置字体颜色
                ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#FF4A4A4A"));
                rightContent.setSpan(colorSpan2, 0, rightText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 设置字体大小
                AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(DisplayUtils.dip2px(context, 10.0F));
                rightContent.setSpan(absoluteSizeSpan2, 0, rightText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                bean.rightContent = rightContent;

                beanList.add(bean);
            }
            llOrderDetail.setData(beanList);
        }
    }

    /**
     * Footer row with a progress bar and a message. It holds no order data, and onBindViewHolder
     * never updates it.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_recycler_footer_tvMessage)
        TextView tvMessage;
        @BindView(R.id.view_recycler_footer_progress)
        ProgressBar progress;

        FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Decided once, when the holder is created, from the size of the shared list. No
            // orders or fewer than 15 show the no-more message, and 15 or more show the loading
            // state, so 10 orders give no-more and 20 give loading. A later append does not change
            // an existing footer.
            if (orderList == null || orderList.isEmpty() || orderList.size() < 15) {
                showNoMore();
            } else {
                showLoading();
            }
        }

        public void showNoMore() {
            progress.setVisibility(View.GONE);
            tvMessage.setText("已经是最后一条啦");
        }

        public void showLoading() {
            progress.setVisibility(View.VISIBLE);
            tvMessage.setText("加载中...");
        }
    }
}
