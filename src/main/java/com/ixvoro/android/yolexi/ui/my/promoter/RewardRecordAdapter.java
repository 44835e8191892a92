/*
 * Feeds a RecyclerView with reward detail rows. Every row inflates the same item layout, and its
 * holder shows the grant time as "yyyy-MM-dd HH:mm" and the amount as "+" followed by a
 * one-decimal number. setRewardDetails swaps in a new list and redraws the whole list.
 */
package com.ixvoro.android.yolexi.ui.my.promoter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.model.db.RewardDetailsBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

public class RewardRecordAdapter extends RecyclerView.Adapter {
    private List<RewardDetailsBean> items;
    private Context context;

    public RewardRecordAdapter(Context context) {
        this.context = context;
        // Starts empty so getItemCount returns 0 until setRewardDetails is called.
        items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.view_promoter_reward_pay_list_item, parent, false);
        return new ManagerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ManagerViewHolder) holder).bindData(items.get(position));
    }

    @Override
    public int getItemCount() {
        // The null check covers setRewardDetails having been given null.
        return items == null ? 0 : items.size();
    }

    public void setRewardDetails(List<RewardDetailsBean> rewardDetails) {
        // The caller's list is kept as is, not copied, so later changes to it show at the next
        // bind.
        items = rewardDetails;
        notifyDataSetChanged();
    }

    public class ManagerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.invite_number_txt)
        TextView timeTxt;
        @BindView(R.id.invite_time_txt)
        TextView amountTxt;

        ManagerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        public void bindData(RewardDetailsBean bean) {
            String date = new DateTime(bean.giveTime).toString("yyyy-MM-dd HH:mm", Locale.CHINESE);
            timeTxt.setText(date);

            String amount = new DecimalFormat("##0.0").format(bean.amount);
            // e.g. an amount of 7 shows "+7.0".
            amountTxt.setText("+" + amount);
        }

    }

}
