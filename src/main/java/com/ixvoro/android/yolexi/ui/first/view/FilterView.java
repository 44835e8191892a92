/*
 * Header strip that inflates its own layout into itself, binds the touch child through ButterKnife
 * and reports each tap on it to an optional listener, passing filterIndex. Binding runs in the
 * constructor right after inflation, so the touch field is set before any tap can arrive. With no
 * listener set, a tap does nothing.
 */
package com.ixvoro.android.yolexi.ui.first.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.yolexi.R;

/**
 * 首页分类顶部条目View
 *
 */
public class FilterView extends LinearLayout {
    private Context context;
    private OnFilterClickListener listener;
    @BindView(R.id.touch)
    LinearLayout touch;
    private boolean stickyTop = false;

    private boolean filterEnabled = false;

    /**
     * Value passed to the listener on every tap; it starts at 0.
     */
    private int filterIndex = 0;

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Passing this as the root attaches the layout under this LinearLayout, which is why bind
        // can find R.id.touch straight after.
        View view = LayoutInflater.from(context).inflate(R.layout.view_main_header_filter_layout, this);
        ButterKnife.bind(this, view);
    }

    public void setStickyTop(boolean stickyTop) {
        this.stickyTop = stickyTop;
    }

    public void setOnFilterClickListener(OnFilterClickListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.touch)
    public void onClick() {
        if (listener != null) {
            listener.onFilterClick(filterIndex);
        }
    }

    public interface OnFilterClickListener {
        void onFilterClick(int filterIndex);
    }
}
