/*
 * Shows a list of CityBean entries in a RecyclerView. Each row shows an upper-cased letter header
 * and a city name, and a tap on the name is reported to a registered listener. setCities replaces
 * the list and redraws it. Rows are built by AddressListItemHolder, whose fields ButterKnife fills
 * when the holder is constructed.
 */
package com.ixvoro.android.yolexi.ui.first.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.ui.bean.CityBean;

import java.util.List;

/**
 * 选择地址列表适配器
 */

public class AddressListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    /**
     * Held by reference. It is null until setCities runs, and getItemCount treats null as an empty
     * list.
     */
    private List<CityBean> cities;
    private OnCitySelectedListener listener;

    public AddressListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setCities(List<CityBean> cities) {
        this.cities = cities;
        notifyDataSetChanged();
    }

    public void setOnCitySelectedListener(OnCitySelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressListItemHolder(inflater.inflate(R.layout.view_choose_address_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AddressListItemHolder realHolder = (AddressListItemHolder) holder;

        // cities is non-null here because getItemCount returns 0 while it is null, so no row gets
        // bound.
        realHolder.bind(cities.get(position));
    }

    @Override
    public int getItemCount() {
        return cities == null ? 0 : cities.size();
    }

    class AddressListItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.boot_letter_tv)
        TextView bootLetterTv;
        @BindView(R.id.city_tv)
        TextView cityTv;

        AddressListItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(final CityBean city) {
            // letter must be non-null, since toUpperCase runs on it before the visibility check.
            // For example, "b" is shown as "B".
            bootLetterTv.setText(city.letter.toUpperCase());
            //如果flag是null或者false,那么隐藏该view
            if (city.flag != null && city.flag) {
                bootLetterTv.setVisibility(View.VISIBLE);
            } else {
                bootLetterTv.setVisibility(View.GONE);
            }
            cityTv.setText(city.city);
            // Each bind replaces the row's listener, so a recycled row reports the city it
            // currently shows. The listener has to be set before the first tap.
            cityTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCitySelected(city);
                }
            });
        }
    }

    public interface OnCitySelectedListener {
        void onCitySelected(CityBean city);
    }
}
