/*
 * Feeds the balance RecyclerView with one row per record followed by a single footer row. Each
 * record row shows the type name, the time, and an amount whose icon, sign and colour depend on
 * the type; tapping a row opens BalanceDetailActivity with that record's guid. The footer shows
 * either a loading spinner or a no-more message, and BalanceListActivity switches it through
 * showLoading and showNoMore. setData replaces the list, addData appends to it, and both redraw
 * every row.
 */
package com.ixvoro.android.yolexi.ui.my.balance.list;

import android.content.Context;
import android.os.Bundle;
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
import com.ixvoro.android.yolexi.model.dto.response.BalanceListResBean;
import com.ixvoro.android.yolexi.ui.common.ActivityManager;
import com.ixvoro.android.yolexi.ui.my.balance.detail.BalanceDetailActivity;

import java.util.List;

import org.joda.time.DateTime;

public class BalanceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * These are the two view types; getItemViewType gives TYPE_FOOTER to the last position and
     * TYPE_ITEM to every other position.
     */
    private static int TYPE_ITEM = 0;
    private static int TYPE_FOOTER = 1;

    private List<BalanceListResBean> data;

    public BalanceListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<BalanceListResBean> list) {
        // The adapter keeps the caller's list object itself, and addData later appends into that
        // same list.
        data = list;
        notifyDataSetChanged();
    }

    public void addData(List<BalanceListResBean> list) {
        // addData does nothing until setData has supplied a list.
        if (data != null && list != null) {
            data.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A viewType other than the two constants would return null. getItemViewType produces only
        // those two.
        RecyclerView.ViewHolder holder = null;
        if (TYPE_ITEM == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_balance_list_item, parent, false);
            holder = new BalanceListViewHolder(view);
        } else if (TYPE_FOOTER == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_recycler_footer, parent, false);
            holder = new FooterViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders bind nothing here. Their state comes from the constructor and from calls
        // made by the activity.
        if (holder instanceof BalanceListViewHolder) {
            BalanceListViewHolder balanceHolder = (BalanceListViewHolder) holder;
            balanceHolder.bind(data.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 records the count is 4, so positions 0 to 2 are items and position 3 is
        // the footer.
        return position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // An empty list still counts 1, the footer alone. Only a null list gives 0.
        return data == null ? 0 : data.size() + 1;
    }

    public class BalanceListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_balance_list_item_layout)
        RelativeLayout itemLayout;
        @BindView(R.id.view_balance_list_item_ivBalanceType)
        ImageView ivBalanceType;
        @BindView(R.id.view_balance_list_item_tvName)
        TextView tvName;
        @BindView(R.id.view_balance_list_item_tvAmount)
        TextView tvAmount;
        @BindView(R.id.view_balance_list_item_tvDate)
        TextView tvDate;

        private Bundle args;

        BalanceListViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        public void bind(final BalanceListResBean bean) {
            tvName.setText(bean.typeName);
            tvDate.setText(new DateTime(bean.recordTime).toString("yyyy-MM-dd HH:mm:ss"));

            // Types 0, 1 and 3 are shown as income, with + and the light pink colour. Type 2 is
            // spending, with - and a separate colour. Each type also picks its own icon.
            switch (bean.type) {
                case 0: //充值
                    ivBalanceType.setImageResource(R.drawable.icon_balance_recharge);
                    tvAmount.setText("+" + String.valueOf(bean.amount));
                    tvAmount.setTextColor(context.getResources().getColor(R.color.common_light_pink));
                    break;

                case 1: //赠送
                    ivBalanceType.setImageResource(R.drawable.icon_balance_reward);
                    tvAmount.setText("+" + String.valueOf(bean.amount));
                    tvAmount.setTextColor(context.getResources().getColor(R.color.common_light_pink));

                    break;

                case 2://消费
                    ivBalanceType.setImageResource(R.drawable.icon_balance_order);
                    tvAmount.setText("-" + String.valueOf(bean.amount));
                    tvAmount.setTextColor(context.getResources().getColor(R.color.COLOR_ff8b823));

                    break;

                case 3://退款
                    ivBalanceType.setImageResource(R.drawable.icon_balance_refund);
                    tvAmount.setText("+" + String.valueOf(bean.amount));
                    tvAmount.setTextColor(context.getResources().getColor(R.color.common_light_pink));

                    break;

            }
            // The listener is set again on every bind so that it captures the bean of the current
            // position.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new Bundle is built on each click, holding only the guid under the detail
                    // screen's key.
                    args = new Bundle();
                    args.putLong(BalanceDetailActivity.EXTRA_GUID, bean.guid);
                    ActivityManager.newBuilder().setTargetClass(BalanceDetailActivity.class).setExtras(args).start();
                }
            });
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_recycler_footer_tvMessage)
        TextView tvMessage;
        @BindView(R.id.view_recycler_footer_progress)
        ProgressBar progress;

        FooterViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // The starting state follows the data size when the footer is created: fewer than 15
            // records show no-more, otherwise it shows loading. Later changes come from
            // BalanceListActivity.
            if (data == null || data.isEmpty() || data.size() < 15) {
                showNoMore();
            } else {
                showLoading();
            }

        }

        public void showNoMore() {
            progress.setVisibility(View.GONE);
            tvMessage.setText("已经是最后一条啦");
            tvMessage.setVisibility(View.VISIBLE);

        }

        public void showLoading() {
            // The loading state shows the spinner and hides the message text, even though the text
            // is still set.
            progress.setVisibility(View.VISIBLE);
            tvMessage.setText("加载中...");
            tvMessage.setVisibility(View.GONE);
        }

    }


}
