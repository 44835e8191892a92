/*
 * Lists shop search results in a RecyclerView, showing each shop's name and address with every
 * occurrence of the current keyword in bold. setKeyword only stores the keyword and does not
 * refresh the list. It therefore has to be set before setItems, whose notifyDataSetChanged
 * triggers the rebind that applies it. A tap on a row passes that row's item to the
 * OnSearchItemClickListener.
 */
package com.ixvoro.android.yolexi.ui.order.dianjialocation;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.model.dto.response.DianjiaPOIResponse;

import java.util.ArrayList;
import java.util.List;

class MapLocationSearchAdapter extends RecyclerView.Adapter {

    public interface OnSearchItemClickListener {
        void onItemClick(DianjiaPOIResponse poi);
    }

    private OnSearchItemClickListener itemClickListener;
    /**
     * Search text to bold in each row; null or empty means no bolding.
     */
    private String keyword;
    private final LayoutInflater inflater;
    private List<DianjiaPOIResponse> items;

    MapLocationSearchAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    void setItems(List<DianjiaPOIResponse> items) {
        // A null list becomes an empty list; before the first call items is null and getItemCount
        // returns 0.
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnSearchItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ManagerViewHolder(inflater.inflate(R.layout.view_location_search_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ManagerViewHolder) holder).bind(items.get(position));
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
        @BindView(R.id.click_layout)
        RelativeLayout clickLayout;

        ManagerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final DianjiaPOIResponse poi) {
            // Name and address are highlighted separately, each with the same adapter-wide
            // keyword.
            highlightKeyword(titleTv, keyword, poi.shopName);
            highlightKeyword(addressTv, keyword, poi.shopAddress);
            // The listener is replaced on each bind so a recycled row reports the item it is now
            // showing.
            clickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(poi);
                }
            });
        }

        /**
         * Null text empties the view, which may be a recycled row; a null or empty keyword shows the text without bold.
         */
        private void highlightKeyword(TextView textView, String keyword, String text) {
            if (text == null) {
                textView.setText(null);
            } else if (keyword == null || keyword.equals("")) {
                textView.setText(text);
            } else {
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                // indexOf is case-sensitive, so only exact-case matches are bolded.
                int beginLoc = text.indexOf(keyword);
                if (beginLoc < 0) {
                    textView.setText(text);
                } else {
                    // Bold every occurrence of the keyword
                    for (; beginLoc < text.length() && beginLoc >= 0; beginLoc = text.indexOf(keyword, beginLoc + keyword.length())) {
                        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the bold span from growing onto text
                        // inserted at either edge.
                        style.setSpan(new StyleSpan(Typeface.BOLD), beginLoc, beginLoc + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        textView.setText(style);
                    }
                }
            }
        }
    }
}
