/*
 * Adapts a filtered list of PromoterDetailBean trade entries to rows showing time, state, amount
 * and balance after the trade. updateRecords replaces the list with only the entries of type 1 and
 * redraws, and each ManagerViewHolder formats one entry. An entry in the reviewing state gets its
 * own label and colour.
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
import com.ixvoro.android.yolexi.model.db.PromoterDetailBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

public class PresentRecordAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * Static, so all adapter instances share one list; each constructor call replaces it with a
     * new empty list.
     */
    private static List<PromoterDetailBean> records;//账单信息

    public PresentRecordAdapter(Context context) {
        this.context = context;
        records = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so there is a single view type.
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_promoter_reward_list_item, parent, false);
        return new ManagerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((ManagerViewHolder) viewHolder).bind(records.get(position), context);
    }


    /**
     * Inner (non-static) class whose views are bound through ButterKnife in the constructor.
     */
    public class ManagerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.reward_time_tv)
        TextView rewardTimeTv;
        @BindView(R.id.reward_state_tv)
        TextView rewardStateTv;
        @BindView(R.id.reward_money_tv)
        TextView rewardMoneyTv;
        @BindView(R.id.reward_left_tv)
        TextView rewardLeftTv;

        ManagerViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(PromoterDetailBean bean, Context context) {
            String tradeType = bean.tradeType;
            // Formats tradeTime with Joda-Time as year-month-day and 24-hour hours and minutes.
            String time = new DateTime(bean.tradeTime).toString("yyyy-MM-dd HH:mm", Locale.CHINESE);
            rewardTimeTv.setText(time);
            rewardLeftTv.setText("余额：" + bean.rewardBalanceAfterStr);
            // tradeType must be non-null here. The value "提现审核中" is shown as "提现-审核中" in the
            // highlight colour, and any other type shows its own text in the normal colour.
            if (tradeType.equals("提现审核中")) {
                rewardStateTv.setTextColor(context.getResources().getColor(R.color.COLOR_ff8b823));
                rewardMoneyTv.setTextColor(context.getResources().getColor(R.color.COLOR_ff8b823));
                rewardStateTv.setText("提现-审核中");
                rewardMoneyTv.setText(bean.amountStr);
            } else {
                rewardStateTv.setTextColor(context.getResources().getColor(R.color.main_tab_font_pressed));
                rewardMoneyTv.setTextColor(context.getResources().getColor(R.color.main_tab_font_pressed));
                rewardStateTv.setText(bean.tradeType);
                rewardMoneyTv.setText(bean.amountStr);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the list is null rather than failing.
        return records == null ? 0 : records.size();
    }

    /*
    * 刷新数据
    * */
    public void updateRecords(List<PromoterDetailBean> newRecords) {
        // Clears the list, then keeps only type 1 entries. For example, input with types 1, 2 and
        // 1 gives two rows. newRecords must not be null.
        records.clear();
        for (PromoterDetailBean bean : newRecords) {
            if (bean.type == 1) {
                records.add(bean);
            }
        }
        notifyDataSetChanged();
    }
}
