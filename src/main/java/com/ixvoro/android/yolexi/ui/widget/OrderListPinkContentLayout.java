/*
 * Fills this LinearLayout with one RelativeLayout row per OrderGoodsUIBean: a grey leftContent
 * label at the row's left edge and a pink rightContent label at its right edge. setData removes
 * existing children before adding, so each call replaces the previous rows.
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

public class OrderListPinkContentLayout extends LinearLayout {

    /**
     * Kept from the constructor and used to create each row and label in setData.
     */
    private Context context;

    public OrderListPinkContentLayout(Context context) {
        this(context, null);
    }

    public OrderListPinkContentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderListPinkContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * The list must be non-null; an empty list just clears the layout.
     */
    public void setData(List<OrderGoodsUIBean> list) {
        if (this.getChildCount() != 0) {
            this.removeAllViews();
        }

        for (int i = 0; i < list.size(); i++) {
            RelativeLayout relativeLayout = new RelativeLayout(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every row except the last gets a 10dp bottom gap. Example: with 2 items only row 0
            // gets it.
            if (i + 1 != list.size())
                params.setMargins(0, 0, 0, DisplayUtils.dip2px(context, 10.0F));
            relativeLayout.setLayoutParams(params);

            TextView leftTv = new TextView(context);
            // 12dp is turned into pixels and then passed through px2sp, since setTextSize(float)
            // expects sp.
            leftTv.setTextSize(DisplayUtils.px2sp(context, DisplayUtils.dip2px(context, 12.0F)));
            leftTv.setTextColor(context.getResources().getColor(R.color.COLOR_FF9B9B9B));
            leftTv.setText(list.get(i).leftContent);
            RelativeLayout.LayoutParams leftLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            leftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // The 90dp right margin reserves room so long left text is narrowed before it reaches
            // the right-aligned label.
            leftLayoutParams.setMargins(0, 0, DisplayUtils.dip2px(context, 90.0F), 0);
            leftTv.setLayoutParams(leftLayoutParams);
            relativeLayout.addView(leftTv);

            TextView rightTv = new TextView(context);
            rightTv.setTextSize(DisplayUtils.px2sp(context, DisplayUtils.dip2px(context, 12.0F)));
            rightTv.setTextColor(context.getResources().getColor(R.color.common_light_pink));
            rightTv.setText(list.get(i).rightContent);
            RelativeLayout.LayoutParams rightLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Right alignment keeps the pink value flush with the row's right edge whatever its
            // length.
            rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rightTv.setLayoutParams(rightLayoutParams);
            relativeLayout.addView(rightTv);

            OrderListPinkContentLayout.this.addView(relativeLayout);
        }
    }
}
