/*
 * Shows bill trace entries as a vertical timeline in a RecyclerView, in the reverse of the order
 * they are given. setTraces copies and reverses the input and refreshes the list.
 * onCreateViewHolder inflates one row layout, and onBindViewHolder hands each entry and its
 * position to the holder. The holder reads the adapter's list to decide which timeline segments to
 * draw, and it highlights the first row.
 */
package com.ixvoro.android.yolexi.ui.order.billtrace;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.model.dto.response.BillTraceResBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillTraceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Stays null until setTraces is first called. After that it is a list owned by the adapter.
     */
    private List<BillTraceResBean.Trace> traces;

    public BillTraceAdapter(Context context) {
        this.context = context;
    }

    public void setTraces(List<BillTraceResBean.Trace> traces) {
        // Always builds a new list, so later changes to the caller's list don't reach the adapter.
        // On null input the list ends up empty.
        this.traces = new ArrayList<>();
        if (traces != null) {
            // 复制列表后倒序显示
            Collections.addAll(this.traces, new BillTraceResBean.Trace[traces.size()]);
            Collections.copy(this.traces, traces);
            Collections.reverse(this.traces);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_bill_trace_list_item, parent, false);
        return new BillTraceViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BillTraceViewHolder) holder).bindTrace(traces.get(position), position);
    }

    @Override
    public int getItemCount() {
        // Before any setTraces call the list is null, so the adapter reports zero rows.
        return traces == null ? 0 : traces.size();
    }

    /**
     * An inner, non-static class, so it can use the adapter's context and traces.
     */
    public class BillTraceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_bill_trace_list_item_tvContent)
        TextView tvContent;
        @BindView(R.id.view_bill_trace_list_item_tvTime)
        TextView tvTime;
        @BindView(R.id.view_bill_trace_list_item_ivSymbol)
        ImageView ivSymbol;
        @BindView(R.id.view_bill_trace_list_item_timelineTop)
        View timelineTop;
        @BindView(R.id.view_bill_trace_list_item_timelineBottom)
        View timelineBottom;


        BillTraceViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        /**
         * Holders are recycled, so each branch sets every segment it depends on. With three rows:
         * row 0 has its top hidden (INVISIBLE keeps its space) and its bottom shown; row 1 shows
         * both; row 2 shows its top and has its bottom GONE. A single row hides both segments.
         */
        public void bindTrace(BillTraceResBean.Trace trace, int position) {
            if (position == 0) {
                timelineTop.setVisibility(View.INVISIBLE);
                // This is the adapter's row count, as the holder has no getItemCount of its own.
                if (getItemCount() == 1) {
                    timelineBottom.setVisibility(View.GONE);
                } else {
                    timelineBottom.setVisibility(View.VISIBLE);
                }

                ivSymbol.setImageResource(R.drawable.icon_already_sign);
                tvContent.setTextColor(context.getResources().getColor(R.color.common_light_pink));
                tvTime.setTextColor(context.getResources().getColor(R.color.common_light_pink));
            } else {
                if (timelineTop.getVisibility() == View.INVISIBLE) {
                    timelineTop.setVisibility(View.VISIBLE);
                }

                // Only the last row drops the bottom segment, which ends the timeline there.
                if (position == traces.size() - 1) {
                    timelineBottom.setVisibility(View.GONE);
                } else {
                    if (timelineBottom.getVisibility() == View.GONE) {
                        timelineBottom.setVisibility(View.VISIBLE);
                    }
                }

                ivSymbol.setImageResource(R.drawable.icon_intransit);
                tvContent.setTextColor(context.getResources().getColor(R.color.COLOR_FF9B9B9B));
                tvTime.setTextColor(context.getResources().getColor(R.color.COLOR_FF9B9B9B));
            }

            // The address goes inside 【】 brackets, followed by the remark. Concatenation prints a
            // null field as "null".
            tvContent.setText("【" + trace.acceptAddress + "】" + trace.remark);
            tvTime.setText(trace.acceptTime);
        }
    }

}
