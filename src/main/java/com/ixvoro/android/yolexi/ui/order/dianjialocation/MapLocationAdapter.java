/*
 * Feeds a RecyclerView with shop locations. setItems supplies the list, and setSelectedPosition
 * picks the row drawn in the highlight colour. Each ManagerViewHolder fills a numbered row with
 * name, address, phone and distance. A tap on a row hands that row's item to the
 * OnItemClickListener set through setOnItemClickListener. Both setters call notifyDataSetChanged,
 * so every visible row is rebound and the highlight moves at once.
 */
package com.ixvoro.android.yolexi.ui.order.dianjialocation;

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
import com.ixvoro.android.yolexi.model.dto.response.DianjiaPOIResponse;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

class MapLocationAdapter extends RecyclerView.Adapter {

    public interface OnItemClickListener {
        void onItemClick(DianjiaPOIResponse poi);
    }

    private OnItemClickListener itemClickListener;
    private Context context;
    /**
     * Index of the highlighted row; it starts at 0, so the first row is highlighted before any
     * setSelectedPosition call.
     */
    private int selectedPosition;
    private final LayoutInflater inflater;
    private List<DianjiaPOIResponse> items;

    MapLocationAdapter(Context context) {
        this.context = context;
        selectedPosition = 0;
        inflater = LayoutInflater.from(context);
    }

    void setItems(List<DianjiaPOIResponse> items) {
        // A null list is swapped for an empty one, so onBindViewHolder never sees a null list once
        // this has been called; until then getItemCount reports 0.
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ManagerViewHolder(inflater.inflate(R.layout.view_location_choose_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ManagerViewHolder) holder).bind(items.get(position), position, context);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class ManagerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.address_tv)
        TextView addressTv;
        @BindView(R.id.phone_tv)
        TextView phoneTv;
        @BindView(R.id.distance_tv)
        TextView distanceTv;
        @BindView(R.id.click_layout)
        RelativeLayout clickLayout;

        ManagerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final DianjiaPOIResponse poi, int position, Context context) {
            // Colours are set in both branches because holders are recycled: a holder that was
            // drawn as selected must be reset when it is bound at another position.
            if (selectedPosition == position) {
                // 选中颜色
                titleTv.setTextColor(context.getResources().getColor(R.color.common_light_pink));
                addressTv.setTextColor(context.getResources().getColor(R.color.common_light_pink));
                phoneTv.setTextColor(context.getResources().getColor(R.color.common_light_pink));
                distanceTv.setTextColor(context.getResources().getColor(R.color.common_light_pink));
            } else {
                // 未选中
                titleTv.setTextColor(context.getResources().getColor(R.color.COLOR_FF4A4A4A));
                addressTv.setTextColor(context.getResources().getColor(R.color.common_light_gray));
                phoneTv.setTextColor(context.getResources().getColor(R.color.common_light_gray));
                distanceTv.setTextColor(context.getResources().getColor(R.color.COLOR_FF4A4A4A));
            }

            // Writes the row index back into the item, so the item passed to the listener carries
            // its row index.
            poi.num = position;
            // Rows are numbered from 1: position 0 shows "1." before the shop name.
            titleTv.setText(String.valueOf(position + 1) + "." + poi.shopName);
            addressTv.setText(poi.shopAddress);
            phoneTv.setText("联系电话：" + poi.mobile);
            // Distances above 1000 are shown as kilometres with one decimal through the "0.0"
            // pattern; a distance of exactly 1000 or less stays in metres.
            if (poi.distance > 1000) {
                DecimalFormat df = new DecimalFormat("0.0");
                distanceTv.setText(df.format(poi.distance / 1000) + "km");
            } else {
                distanceTv.setText(poi.distance + "m");
            }
            // A new listener is attached on every bind, so a recycled row reports the item it
            // currently shows rather than an earlier one.
            clickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(poi);
                }
            });
        }
    }
}
