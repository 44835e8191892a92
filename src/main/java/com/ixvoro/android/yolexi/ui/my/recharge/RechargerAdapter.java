/*
 * Shows the preset top-up options in a grid and tracks which one is selected through each
 * RechargeResponse's state flag. setRechargeList replaces the list as a whole. A click on an
 * option toggles it, clears every other flag, reports the item to the listener and redraws all
 * rows, while clearSelection resets every flag. Each bind applies the selected look from the flag
 * again, so the flags hold the selection and the views only reflect it.
 */
package com.ixvoro.android.yolexi.ui.my.recharge;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.model.dto.response.RechargeResponse;

import java.util.ArrayList;
import java.util.List;

public class RechargerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Starts empty, so getItemCount returns 0 before the first setRechargeList.
     */
    private List<RechargeResponse> rechargeList = new ArrayList<>();
    private final LayoutInflater inflater;
    /**
     * Must be set before any option is clicked, because the click handler calls it without a null
     * check.
     */
    private OnRechargeSelectListener itemListener;

    interface OnRechargeSelectListener {
        void onRechargeSelected(RechargeResponse recharge);
    }

    public RechargerAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ManagerViewHolder(inflater.inflate(R.layout.view_recharge_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RechargeResponse recharge = rechargeList.get(position);
        ((ManagerViewHolder) viewHolder).bindItem(recharge);
    }

    public void clearSelection() {
        for (int i = 0; i < rechargeList.size(); i++) {
            RechargeResponse recharge = rechargeList.get(i);
            // Changes the shared response objects in place; set(i, ...) writes the same object
            // back.
            recharge.state = false;
            rechargeList.set(i, recharge);
        }
        // Rebinds every row so that no highlight remains.
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return rechargeList.size();
    }

    public void setItemListener(OnRechargeSelectListener itemListener) {
        this.itemListener = itemListener;
    }


    public void setRechargeList(List<RechargeResponse> rechargeList) {
        // Keeps the caller's list instead of a copy, so later flag changes are made on the
        // caller's objects.
        this.rechargeList = rechargeList;
        notifyDataSetChanged();
    }


    class ManagerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_recharge_grid_cash_text)
        TextView cashText;
        @BindView(R.id.view_recharge_grid_giving_text)
        TextView givingText;
        @BindView(R.id.click_layout)
        LinearLayout clickLayout;

        public ManagerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(final RechargeResponse item) {
            cashText.setText(item.amount + "元");
            givingText.setText("赠送：" + item.rewardMoney + "元");
            // The click listener is created again on each bind, so it captures the item this
            // holder currently shows.
            clickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggle the clicked option and deselect all others
                    for (int i = 0; i < rechargeList.size(); i++) {
                        // Items are matched by guid: with options A and B and A selected, clicking
                        // B sets A to false and B to true, and clicking B again sets it to false,
                        // leaving none selected.
                        if (rechargeList.get(i).guid == item.guid) {
                            RechargeResponse response = rechargeList.get(i);
                            response.state = !response.state;
                            item.state = response.state;
                            rechargeList.set(i, response);
                        } else {
                            RechargeResponse response = rechargeList.get(i);
                            response.state = false;
                            rechargeList.set(i, response);
                        }
                    }
                    // Called before notifyDataSetChanged, with state already toggled, so the
                    // activity can read item.state to tell a pick from a deselection.
                    itemListener.onRechargeSelected(item);
                    RechargerAdapter.this.notifyDataSetChanged();
                }
            });
            // The false branch resets the views as well, because recycled holders would otherwise
            // keep an earlier row's highlight.
            if (item.state) {
                cashText.setSelected(true);
                givingText.setSelected(true);
                clickLayout.setSelected(true);
            } else {
                cashText.setSelected(false);
                givingText.setSelected(false);
                clickLayout.setSelected(false);
            }
        }
    }
}
