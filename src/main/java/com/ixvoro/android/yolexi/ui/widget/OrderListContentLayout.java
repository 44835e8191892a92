/*
 * Shows an order row's goods lines as stacked label/value rows. setData removes any earlier rows
 * and, for each OrderGoodsUIBean, adds a full-width RelativeLayout. Each row has leftContent on
 * the left and rightContent on the right, both 12dp grey text. Every row except the last gets a
 * 10dp bottom margin, so the rows are spaced apart with no extra gap at the end.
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

public class OrderListContentLayout extends LinearLayout {
    /**
     * Kept so setData can create child views with the same context.
     */
    private Context context;

    public OrderListContentLayout(Context context) {
        this(context, null);
    }

    public OrderListContentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderListContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Rebuilding from scratch on each call means a reused view shows only the new lines; an empty
     * list leaves the layout with no children.
     */
    public void setData(List<OrderGoodsUIBean> dataBeans) {
        if (getChildCount() != 0) {
            removeAllViews();
        }
        for (int i = 0; i < dataBeans.size(); i++) {
            RelativeLayout layout = new RelativeLayout(context);
            LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // For example, with 3 beans, rows 0 and 1 get the 10dp gap and row 2 gets none.
            if (i + 1 != dataBeans.size()) {
                param.setMargins(0, 0, 0, DisplayUtils.dip2px(context, 10));
            }
            layout.setLayoutParams(param);
            TextView left = new TextView(context);
            // 12dp is converted to pixels and then passed through px2sp, because setTextSize
            // expects an sp value.
            left.setTextSize(DisplayUtils.px2sp(context, DisplayUtils.dip2px(context, 12)));
            left.setTextColor(context.getResources().getColor(R.color.COLOR_FF9B9B9B));
            left.setText(dataBeans.get(i).leftContent);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // The 90dp right margin limits how wide the left text can grow, keeping it away from
            // the right-aligned value.
            params1.setMargins(0, 0, DisplayUtils.dip2px(context, 90), 0);
            left.setLayoutParams(params1);
            layout.addView(left);
            TextView right = new TextView(context);
            right.setTextSize(DisplayUtils.px2sp(context, DisplayUtils.dip2px(context, 12)));
            right.setTextColor(context.getResources().getColor(R.color.COLOR_FF9B9B9B));
            right.setText(dataBeans.get(i).rightContent);
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            right.setLayoutParams(params2);
            layout.addView(right);
            addView(layout);
        }
    }
}
