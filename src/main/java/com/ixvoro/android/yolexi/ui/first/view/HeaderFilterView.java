/*
 * Header section that holds a FilterView, bound from R.id.mainten, and relays filter clicks to an
 * optional OnHeaderFilterClickListener, keeping the index unchanged. As a
 * FilterView.OnFilterClickListener it receives clicks only once it is registered on a FilterView.
 * With no header listener set, clicks are dropped.
 */
package com.ixvoro.android.yolexi.ui.first.view;

import butterknife.BindView;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.ui.first.base.ViewBinderBase;

public class HeaderFilterView extends ViewBinderBase<Object> implements FilterView.OnFilterClickListener {
    private OnHeaderFilterClickListener listener;
    @BindView(R.id.mainten)
    FilterView fvFilter;//分类

    public void setOnHeaderFilterClickListener(OnHeaderFilterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFilterClick(int filterIndex) {
        if (listener != null) {
            listener.onFilterClick(filterIndex);
        }
    }

    public interface OnHeaderFilterClickListener {
        void onFilterClick(int filterIndex);
    }
}
