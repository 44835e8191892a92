/*
 * Shows order goods lines as stacked label/value rows, laid out the same way as
 * OrderListContentLayout but coloured with main_tab_font_pressed. setData drops any earlier rows,
 * then adds one full-width RelativeLayout per OrderGoodsUIBean. Each row puts leftContent at the
 * left edge and rightContent at the right edge in 12dp text. All rows but the last are followed by
 * a 10dp gap.
 */
package com.ixvoro.android.yolexi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.util.DisplayUtils;
import com.ixvoro.android.yolexi.ui.bean.OrderGoodsUIBean;

import java.util.List;

public class OrderListDetailContentLayout extends LinearLayout {
    /**
     * Stored so setData can build child views with the same context.
     */
    private Context context;

    public OrderListDetailContentLayout(Context context) {
        this(context, null);
    }

    public OrderListDetailContentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderListDetailContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Each call replaces all earlier rows; an empty list leaves the layout with no children.
     */
    public void setData(List<OrderGoodsUIBean> dataBeans) {
        if (getChildCount() != 0) {
            removeAllViews();
        }
        for (int i = 0; i < dataBeans.size(); i++) {
            RelativeLayout layout = new RelativeLayout(context);
            LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // The gap goes below every row except the last; for example, with 2 beans only row 0
            // gets the 10dp bottom margin.
            if (i + 1 != dataBeans.size()) {
                param.setMargins(0, 0, 0, DisplayUtils.dip2px(context, 10));
            }
            layout.setLayoutParams(param);
            TextView left = new TextView(context);
            // 12dp becomes pixels and is then passed through px2sp, because setTextSize expects an
            // sp value.
            left.setTextSize(DisplayUtils.px2sp(context, DisplayUtils.dip2px(context, 12)));
            left.setTextColor(context.getResources().getColor(R.color.main_tab_font_pressed));
            left.setText(dataBeans.get(i).leftContent);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // The 90dp right margin keeps the left label from running into the right-aligned
            // value.
            params1.setMargins(0, 0, DisplayUtils.dip2px(context, 90), 0);
            left.setLayoutParams(params1);
            layout.addView(left);
            TextView right = new TextView(context);
            right.setTextSize(DisplayUtils.px2sp(context, DisplayUtils.dip2px(context, 12)));
            right.setTextColor(context.getResources().getColor(R.color.main_tab_font_pressed));
            right.setText(dataBeans.get(i).rightContent);
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            right.setLayoutParams(params2);
            layout.addView(right);
            addView(layout);
        }
    }
}
