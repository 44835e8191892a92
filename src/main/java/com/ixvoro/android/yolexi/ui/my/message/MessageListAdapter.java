/*
 * Turns a list of MessageListResBean into rows and adds one footer row after the last message.
 * getItemCount reports the list size plus one, getItemViewType gives that last position the footer
 * type, onCreateViewHolder inflates a layout per type, and onBindViewHolder fills only message
 * rows. setMessages replaces the list and addMessages appends to the same list object. Tapping a
 * message opens the order detail or coupon screen, chosen by words in its title.
 */
package com.ixvoro.android.yolexi.ui.my.message;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.model.dto.response.MessageListResBean;
import com.ixvoro.android.yolexi.ui.my.coupon.CouponManagerActivity;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.order.detail.OrderDetailActivity;

import java.util.List;

import org.joda.time.DateTime;

public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate both row layouts and to resolve title colors.
     */
    private Context context;  // 存放Activity的对象
    /**
     * Null until setMessages is called; addMessages adds into this same object, so it is the
     * caller's list and must accept addAll.
     */
    private List<MessageListResBean> messages;

    /**
     * The two view types returned by getItemViewType and compared in onCreateViewHolder.
     */
    private static int TYPE_ITEM = 0;
    private static int TYPE_FOOTER = 1;

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    public void setMessages(List<MessageListResBean> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    public void addMessages(List<MessageListResBean> messages) {
        // Before setMessages has stored a list this does nothing, so a page appended too early is
        // dropped.
        if (this.messages != null && messages != null) {
            this.messages.addAll(messages);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any type other than the two constants, but getItemViewType only ever
        // returns those.
        RecyclerView.ViewHolder viewHolder = null;
        if (TYPE_ITEM == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_message_list_item, parent, false);
            viewHolder = new MessageListViewHolder(view);
        } else if (TYPE_FOOTER == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_recycler_footer, parent, false);
            viewHolder = new FooterViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {  // 每个item的显示内容
        // Footer holders are skipped; since the footer is last, each message row's position equals
        // its index in messages.
        if (holder instanceof MessageListViewHolder) {
            ((MessageListViewHolder) holder).bind(messages.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {  // 在每次显示到position处调用，可根据不同position判断不同的type，是哪个就是哪个
        // With 3 messages getItemCount is 4, so positions 0 to 2 are messages and position 3 is
        // the footer.
        return position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;  // 显示最后一行footer部分
    }
//  Returns the total number of items in the data set held by the adapter.
    @Override
    public int getItemCount() {
        // A null list gives 0 rows and so no footer; an empty list gives 1, the footer alone.
        return messages == null ? 0 : messages.size() + 1;
    }


    public class MessageListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_message_list_item_tvDate)
        TextView tvDate;
        @BindView(R.id.view_message_list_item_tvContent)
        TextView tvContent;
        @BindView(R.id.view_message_list_item_tvTitle)
        TextView tvTitle;
        @BindView(R.id.view_message_list_item_flMessageBox)
        FrameLayout flMessageBox;
        @BindView(R.id.view_message_list_item_ivNew)
        ImageView ivNew;

        /**
         * Rebuilt on each tap, so values from one target screen never carry over to the other.
         */
        private Bundle extras;

        MessageListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final MessageListResBean message) {

            // createTime is handed to Joda-Time's DateTime constructor and printed as
            // year-month-day hour:minute.
            tvDate.setText(new DateTime(message.createTime).toString("yyyy-MM-dd HH:mm"));
            tvTitle.setText(message.title);

//            通过判断title的内容，改变字体的颜色
            setTitleColor(message.title);

            tvContent.setText(message.content);

            flMessageBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The marker is only hidden on the view; the message data is not changed.
                    if (ivNew.getVisibility() == View.VISIBLE) {
                        ivNew.setVisibility(View.GONE);
                    }

                    // The two title checks are independent substring tests: a title containing
                    // both words starts both screens, and one with neither starts nothing.
                    if (message.title.contains("订单")) {
                        extras = new Bundle();
                        extras.putLong("guid", message.orderGuid);
                        extras.putString("title", "订单详情");
                        extras.putString("backType", "normal");
                        ActivityManager.newBuilder().setExtras(extras).setTargetClass(OrderDetailActivity.class).start();
                    }

                    if (message.title.contains("优惠券")) {
                        extras = new Bundle();
                        extras.putInt("flag", 1);
                        // Opens the coupon screen with flag set to 1.
                        ActivityManager.newBuilder().setExtras(extras).setTargetClass(CouponManagerActivity.class).start();
                    }

                }
            });
        }

        private void setTitleColor(String title) {
            // The title must not be null, since a switch on a null String throws
            // NullPointerException; only the three titles in the pink cases get pink, all others
            // get blue.
            switch (title) {
                case "订单送回中":
                    tvTitle.setTextColor(context.getResources().getColor(R.color.common_light_blue));
                    break;
                case "订单退款":
                    tvTitle.setTextColor(context.getResources().getColor(R.color.common_light_pink));
                    break;
                case "异常订单":
                    tvTitle.setTextColor(context.getResources().getColor(R.color.common_light_pink));
                    break;
                case "订单未付款":
                    tvTitle.setTextColor(context.getResources().getColor(R.color.common_light_pink));
                    break;
                case "新优惠券提醒":
                    tvTitle.setTextColor(context.getResources().getColor(R.color.common_light_blue));
                    break;
                default:
                    tvTitle.setTextColor(context.getResources().getColor(R.color.common_light_blue));
                    break;
            }
        }

    }

    /**
     * An inner class, so its constructor can read the adapter's current messages list.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_recycler_footer_progress)
        ProgressBar progress;
        @BindView(R.id.view_recycler_footer_tvMessage)
        TextView tvMessage;

        FooterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // The footer state is decided once, when the holder is created: 15 or more messages
            // lead to showEnd, fewer or none to hideFooter.
            if (messages != null && !messages.isEmpty() && messages.size() >= 15) {
                showEnd();
            } else {
                hideFooter();
            }
        }

        public void hideFooter() {
            progress.setVisibility(View.GONE);
            tvMessage.setVisibility(View.GONE);
        }

        /**
         * Also called from the activity's refresh on the footer holder it stored; it hides the
         * progress bar and the message text.
         */
        public void showEnd() {
            progress.setVisibility(View.GONE);
            tvMessage.setVisibility(View.GONE);
        }
    }

}
