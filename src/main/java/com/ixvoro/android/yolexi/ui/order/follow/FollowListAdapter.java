/*
 * Shows an order's tracking records in a RecyclerView, one row per LogisticsDetailMessage.
 * setItems swaps the list and refreshes everything, onCreateViewHolder inflates a row whose holder
 * binds its views through ButterKnife, and onBindViewHolder passes each record and its position to
 * bindItem. bindItem styles the timeline marker by position (first, last or middle) and chooses
 * the title and detail text from orderStatus, and for some statuses from orderType. A few statuses
 * make the detail tappable; a tap forwards a numeric action code and the record to the listener
 * set with setStatusListener. The holder is an inner class and reads the adapter's items and
 * statusListener directly.
 */
package com.ixvoro.android.yolexi.ui.order.follow;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.model.dto.response.LogisticsDetailMessage;

import java.util.List;

import org.joda.time.DateTime;

/**
 * description: 订单跟进适配器
 */

public class FollowListAdapter extends RecyclerView.Adapter {

    /**
     * Null until setItems is called; getItemCount reports zero in that case, so no row is bound
     * before data arrives.
     */
    private List<LogisticsDetailMessage> items;
    private Context context;
    /**
     * Must be set before a tappable detail is clicked, because the click handlers in bindItem call
     * it directly.
     */
    private FollowListAdapter.OnStatusActionListener statusListener;

    public FollowListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference and rebinds every row, since no finer change notification
     * is sent.
     */
    public void setItems(List<LogisticsDetailMessage> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setStatusListener(OnStatusActionListener statusListener) {
        this.statusListener = statusListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params while leaving it to RecyclerView to attach the view.
        View view = LayoutInflater.from(context).inflate(R.layout.view_follow_detail_list_item, parent, false);
        return new FollowListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates FollowListViewHolder.
        FollowListViewHolder viewHolder = (FollowListViewHolder) holder;
        // The position is passed so bindItem can give the first and last rows their own timeline
        // styling.
        viewHolder.bindItem(items.get(position), position, context);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Non-static so bindItem can read the adapter's items size and statusListener.
     */
    public class FollowListViewHolder extends RecyclerView.ViewHolder {

        /**
         * Shows the record's traceTime.
         */
        @BindView(R.id.activity_order_detail_tvOrderFollowStatusFirstThree)
        TextView timeTv;
        /**
         * Shows the status title; its colour also marks the newest entry.
         */
        @BindView(R.id.activity_order_detail_tvOrderFollowStatusFirstOne)
        TextView textViewTitle;
        /**
         * Shows the status detail; hidden for some statuses and clickable for others.
         */
        @BindView(R.id.activity_order_detail_tvOrderFollowStatusFirstTwo)
        TextView textViewDetail;
        @BindView(R.id.icon_top_view) ImageView iconTopView;
        @BindView(R.id.single_line_first) View singleLineFirst;
        @BindView(R.id.single_line_second) View singleLineSecond;

        FollowListViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields; they stay null until this runs.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Rows are recycled, so anything a branch below hides or sets must be reset first.
         * Without these resets, a row that once showed a GONE detail, a hidden top line or a
         * tappable detail would keep it.
         */
        public void bindItem(final LogisticsDetailMessage message, int position, final Context context) {
            singleLineFirst.setVisibility(View.VISIBLE);
            textViewDetail.setVisibility(View.VISIBLE);
            textViewDetail.setOnClickListener(null);
            // 调整第一条跟进的标记颜色
            if (position == 0){
                singleLineFirst.setVisibility(View.INVISIBLE);
                textViewTitle.setTextColor(context.getResources().getColor(R.color.common_light_pink));
                iconTopView.setBackgroundResource(R.drawable.icon_already_sign);
                singleLineSecond.setVisibility(View.VISIBLE);
                if (items.size() == 1) singleLineSecond.setVisibility(View.GONE);
            } else if (position == items.size()-1){
                textViewTitle.setTextColor(context.getResources().getColor(R.color.COLOR_333333));
                iconTopView.setBackgroundResource(R.drawable.icon_intransit);
                singleLineSecond.setVisibility(View.GONE);
            }else {
                singleLineSecond.setVisibility(View.VISIBLE);
                textViewTitle.setTextColor(context.getResources().getColor(R.color.COLOR_333333));
                iconTopView.setBackgroundResource(R.drawable.icon_intransit);
            }

            // traceTime goes to the Joda DateTime constructor and is formatted as year-month-day
            // with 24-hour hours and minutes, in the default time zone.
            timeTv.setText(new DateTime( message.traceTime).toString("yyyy-MM-dd HH:mm"));
            int orderType = message.orderType;
            // Codes not listed fall to default, which sets no title or detail text.
            switch (message.orderStatus) {
                case 0:
                    textViewTitle.setText(R.string.order_stats_state_one_text);
                    textViewDetail.setText(R.string.order_stats_state_one_small_text);
                    break;
                case 5:
                    textViewTitle.setText(R.string.order_stats_state_fiften_text);
                    textViewDetail.setVisibility(View.GONE);
                    break;
                case 10:
                    textViewTitle.setText(R.string.order_stats_state_two_text);
                    textViewDetail.setText(R.string.order_stats_state_two_small_text);
                    break;
                case 15:
                    // Only orderType 3 and 0 or 1 are handled here; any other order type sets no
                    // title, detail text or click handler for this status.
                    if (orderType == 3){
                        textViewTitle.setText(R.string.order_stats_state_four_text);
                        CharSequence largeText = context.getText(R.string.order_stats_state_four_small_text);
                        // The label is a grey prefix (resource text, shop name, contact caption)
                        // followed by a blue phone segment. Example: a 5-char resource text and a
                        // 4-char shop name plus the 6-char caption give shopText length 15; an
                        // 11-digit mobile plus ">" is 12 chars, so blue covers indices 15 to 27.
                        String shopText = largeText + message.shopName + " 联系方式：";
                        String mobileText =message.shopMobile+ ">";
                        SpannableString shopLabel = new SpannableString(shopText + mobileText);
                        shopLabel.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, shopText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        shopLabel.setSpan(new ForegroundColorSpan(Color.parseColor("#84C6DF")), shopText.length(), shopText.length() + mobileText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        textViewDetail.setText(shopLabel);
                        // Action 0 carries the tapped record so the listener can use its shop
                        // details.
                        textViewDetail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                statusListener.onStatusAction(0, message);
                            }
                        });
                    } else if (orderType == 0 || orderType == 1){
                        textViewTitle.setText(R.string.order_stats_state_three_text);
                        // The caption ends with a full-width colon before the blue phone segment,
                        // and the grey span covers exactly that caption.
                        CharSequence serviceText = context.getText(R.string.order_stats_state_three_small_text) + "：";
                        String mobileText =message.customerServicePhone + ">";
                        SpannableString shopLabel = new SpannableString(serviceText + mobileText);
                        shopLabel.setSpan(new ForegroundColorSpan(Color.parseColor("#FF999999")), 0, serviceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        shopLabel.setSpan(new ForegroundColorSpan(Color.parseColor("#84C6DF")), serviceText.length(), serviceText.length() + mobileText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        textViewDetail.setText(shopLabel);
                        // Action 1 is reported for the customer service phone of order types 0 and
                        // 1.
                        textViewDetail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                statusListener.onStatusAction(1, message);
                            }
                        });

                    }
                    break;
                case 20:
                    // Title differs by order type; the detail is hidden in both branches, and
                    // other order types set no title.
                    if (orderType == 0 || orderType == 1){
                        textViewTitle.setText(R.string.order_stats_state_six_text);
                        textViewDetail.setVisibility(View.GONE);
                    } else if (orderType == 3) {
                        textViewTitle.setText(R.string.order_stats_state_five_text);
                        textViewDetail.setVisibility(View.GONE);
                    }
                    break;
                case 35:
                    textViewTitle.setText(R.string.order_stats_state_seven_text);
                    textViewDetail.setVisibility(View.GONE);
                    break;
                case 45:
                    textViewTitle.setText(R.string.order_stats_state_eight_text);
                    textViewDetail.setText(R.string.order_stats_state_eight_small_text);
                    break;
                case 50:
                    textViewTitle.setText(R.string.order_stats_state_night_text);
                    CharSequence verified = context.getText(R.string.order_stats_state_night_small_text);
                    String verifiedText = verified + "：";
                    // Fixed link text shown in blue after the grey resource caption; a tap reports
                    // action 2.
                    String checkLinkText = "查看验衣信息>";
                    SpannableString verifiedLabel = new SpannableString(verifiedText + checkLinkText);
                    verifiedLabel.setSpan(new ForegroundColorSpan(Color.parseColor("#FF999999")), 0, verifiedText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    verifiedLabel.setSpan(new ForegroundColorSpan(Color.parseColor("#84C6DF")), verifiedText.length(), verifiedText.length() + checkLinkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textViewDetail.setText(verifiedLabel);
                    textViewDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            statusListener.onStatusAction(2, message);
                        }
                    });
                    break;
                case 65:
                    textViewTitle.setText(R.string.order_stats_state_ten_text);
                    textViewDetail.setVisibility(View.GONE);
                    break;
                case 70:
                    textViewTitle.setText(R.string.order_stats_state_eleven_text);
                    textViewDetail.setVisibility(View.GONE);
                    break;
                case 80:
                    textViewTitle.setText(R.string.order_stats_state_twelve_text);
                    CharSequence sentBack = context.getText(R.string.order_stats_state_twelve_small_text);
                    String sentBackText = sentBack + "：";
                    // Same layout as status 50, with a different link text, and a tap reports
                    // action 3.
                    String traceLinkText = "查看物流信息>";
                    SpannableString sentBackLabel = new SpannableString(sentBackText + traceLinkText);
                    sentBackLabel.setSpan(new ForegroundColorSpan(Color.parseColor("#FF999999")), 0, sentBackText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sentBackLabel.setSpan(new ForegroundColorSpan(Color.parseColor("#84C6DF")), sentBackText.length(), sentBackText.length() + traceLinkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textViewDetail.setText(sentBackLabel);
                    textViewDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            statusListener.onStatusAction(3, message);
                        }
                    });
                    break;
                case 85:
                    textViewTitle.setText(R.string.order_stats_state_fourteen_text);
                    CharSequence commentText = context.getText(R.string.order_stats_state_fourteen_small_text) + "：";
                    SpannableString commentTextLabel;
                    // Once commented, the whole label is a single grey thank-you text and the
                    // caption prefix is dropped; otherwise caption plus blue link. The click
                    // handler below is attached in both cases, so action 4 is reported either way.
                    if (message.hasCommented) {
                        String labelText = "感谢您的评价，欢迎再次体验哦～";
                        commentTextLabel = new SpannableString(labelText);
                        commentTextLabel.setSpan(new ForegroundColorSpan(Color.parseColor("#FF999999")), 0, labelText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        String labelText = "点赞/吐槽请戳我>";
                        commentTextLabel = new SpannableString(commentText + labelText);
                        commentTextLabel.setSpan(new ForegroundColorSpan(Color.parseColor("#FF999999")), 0, commentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        commentTextLabel.setSpan(new ForegroundColorSpan(Color.parseColor("#84C6DF")), commentText.length(), commentText.length() + labelText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    textViewDetail.setText(commentTextLabel);
                    textViewDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            statusListener.onStatusAction(4, message);
                        }
                    });
                    break;
                case 86:
                    textViewTitle.setText(R.string.order_stats_state_fifteen_text);
                    textViewDetail.setVisibility(View.GONE);
                    break;
                case 90:
                    textViewTitle.setText(R.string.order_stats_state_sixteen_text);
                    textViewDetail.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

        }
    }


    /**
     * description ：回调接口
     */

    public interface OnStatusActionListener {
        /**
         * Action codes used by bindItem: 0 shop contact (status 15, order type 3), 1 customer
         * service phone (status 15, order types 0 and 1), 2 status 50 link, 3 status 80 link, 4
         * status 85 comment label.
         */
        void onStatusAction(int action, LogisticsDetailMessage message);
    }

}
