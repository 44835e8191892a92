/*
 * Shows a list of addresses in a RecyclerView. setAddresses swaps in the list and redraws,
 * onCreateViewHolder inflates one row layout per holder, and onBindViewHolder hands each
 * position's AddressBean to the holder's bind. That method fills the texts, shows or hides the
 * default marker and wires the row click to the adapter's listener. A listener must be set before
 * a row is tapped, because the click handler calls it directly.
 */
package com.ixvoro.android.yolexi.ui.my.address;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.model.db.AddressBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per address; the default address shows its marker.
 */
public class ManagerAddressAdapter extends RecyclerView.Adapter<ManagerAddressAdapter.ManagerViewHolder> {

    private Context context;
    /**
     * Starts as an empty list, so getItemCount returns 0 until setAddresses is called.
     */
    private List<AddressBean> addresses = new ArrayList<>();
    private OnAddressClickListener listener;

    /**
     * Gets the AddressBean of the tapped row.
     */
    interface OnAddressClickListener {
        void onAddressClick(AddressBean address);
    }

    public ManagerAddressAdapter(Context context) {
        this.context = context;
    }

    public void setListener(OnAddressClickListener listener) {
        this.listener = listener;
    }

    /**
     * The given list is held as is, not copied; notifyDataSetChanged makes every visible row bind
     * again from it.
     */
    public void setAddresses(List<AddressBean> addresses) {
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    @Override
    public ManagerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: the parent only supplies layout params, and RecyclerView adds the
        // row itself.
        return new ManagerViewHolder(LayoutInflater.from(context).inflate(R.layout.view_manager_address_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ManagerViewHolder holder, int position) {
        // position runs from 0 to getItemCount minus 1, so it always indexes the current list.
        holder.bind(addresses.get(position));
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    class ManagerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_title)
        TextView textTitle;
        @BindView(R.id.text_def)
        ImageView textDef;
        @BindView(R.id.text_address)
        TextView textAddress;
        @BindView(R.id.click_layout)
        RelativeLayout clickLayout;

        ManagerViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void bind(final AddressBean address) {
            // Name and mobile are joined with one space between them.
            textTitle.setText(address.name + " " + address.mobile);
            // City, county and detail address are joined with no separator between them.
            textAddress.setText(address.city + address.county + address.detailAddress);
            // Set on every bind because holders are recycled and must not keep the previous row's
            // marker; GONE also frees the marker's space.
            textDef.setVisibility(address.isDefault ? View.VISIBLE : View.GONE);
            // A new listener is made per bind so it captures this row's address, which is why the
            // parameter is final.
            clickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAddressClick(address);
                }
            });
        }
    }
}
