/*
 * Builds one row per order item: a RelativeLayout with a left text pinned to its left edge and a
 * right text pinned to its right edge. Both texts are pink and 12 units high. setData replaces all
 * existing rows, so each call shows only the given list. Rows are created with the context stored
 * at construction.
 */
package com.ixvoro.android.yolexi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.util.DisplayUtils;
import com.ixvoro.android.yolexi.ui.bean.OrderGoodsUIBean;

import java.util.List;

public class OrderListDiscountContentLayout extends LinearLayout {

    private Context context;

    public OrderListDiscountContentLayout(Context context) {
        this(context, null);
    }

    public OrderListDiscountContentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderListDiscountContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setData(List<OrderGoodsUIBean> datas) {
        // Clearing first stops rows from an earlier call from piling up. An empty list leaves the
        // layout empty, and a null list throws at datas.size().
        if (getChildCount() != 0) {
            removeAllViews();
        }
        for (int i = 0; i < datas.size(); i++) {
            RelativeLayout relativeLayout = new RelativeLayout(context);
            LayoutParams rlLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every row except the last gets a 10 dp bottom margin, so gaps fall only between
            // rows; for example, three items give two gaps.
            if ((i + 1) != datas.size()) {
                rlLayoutParams.setMargins(0, 0, 0, DisplayUtils.dip2px(context, 10.0F));
            }
            relativeLayout.setLayoutParams(rlLayoutParams);

            TextView tvLeft = new TextView(context);
            // 12 dp is turned into pixels and then into sp, because setTextSize reads its argument
            // as sp.
            tvLeft.setTextSize(DisplayUtils.px2sp(context, DisplayUtils.dip2px(context, 12.0F)));
            tvLeft.setTextColor(context.getResources().getColor(R.color.common_light_pink));
            tvLeft.setText(datas.get(i).leftContent);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // The 90 dp right margin makes a long left text wrap before the last 90 dp of the row,
            // leaving room for the right-aligned text.
            layoutParams.setMargins(0, 0, DisplayUtils.dip2px(context, 90.0F), 0);
            tvLeft.setLayoutParams(layoutParams);
            relativeLayout.addView(tvLeft);

            TextView tvRight = new TextView(context);
            tvRight.setTextSize(DisplayUtils.px2sp(context, DisplayUtils.dip2px(context, 12.0F)));
            tvRight.setTextColor(context.getResources().getColor(R.color.common_light_pink));
            tvRight.setText(datas.get(i).rightContent);
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            tvRight.setLayoutParams(layoutParams1);
            relativeLayout.addView(tvRight);

            addView(relativeLayout);
        }
    }
}
