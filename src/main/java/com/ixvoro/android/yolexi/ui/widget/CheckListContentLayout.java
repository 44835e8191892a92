/*
 * Fills this LinearLayout with one RelativeLayout row per OrderGoodsUIBean, each holding two grey
 * labels for leftContent and rightContent. setData first removes any existing children, so
 * repeated calls replace the rows instead of appending. Both labels align to the row's left edge;
 * the right label is pushed in by a 100dp left margin, so right-hand text starts at a fixed column
 * in every row.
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

public class CheckListContentLayout extends LinearLayout {

    /**
     * Kept from the constructor and used to build every child view in setData.
     */
    private Context context;

    public CheckListContentLayout(Context context) {
        this(context,null);
    }

    public CheckListContentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckListContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * The list must be non-null; an empty list leaves the layout with no children.
     */
    public void setData(List<OrderGoodsUIBean> list){
        if (this.getChildCount() != 0){
            this.removeAllViews();
        }

        for (int i = 0; i < list.size(); i++) {
            RelativeLayout relativeLayout = new RelativeLayout(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only rows after which another row follows get a 10dp bottom gap. Example: with 3
            // items, rows 0 and 1 get it and row 2 does not, since i+1 equals 3.
            if (i+1 != list.size())
                params.setMargins(0,0,0, DisplayUtils.dip2px(context,10.0F));
            relativeLayout.setLayoutParams(params);

            TextView leftTv = new TextView(context);
            // 12dp is converted to pixels and then through px2sp, because setTextSize(float) takes
            // sp units.
            leftTv.setTextSize(DisplayUtils.px2sp(context,DisplayUtils.dip2px(context, 12.0F)));
            leftTv.setTextColor(context.getResources().getColor(R.color.COLOR_FF9B9B9B));
            leftTv.setText(list.get(i).leftContent);
            RelativeLayout.LayoutParams leftLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            leftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // The 50dp right margin narrows the width the left label may use.
            leftLayoutParams.setMargins(0,0,DisplayUtils.dip2px(context, 50.0F),0);
            leftTv.setLayoutParams(leftLayoutParams);
            relativeLayout.addView(leftTv);

            TextView rightTv = new TextView(context);
            rightTv.setTextSize(DisplayUtils.px2sp(context,DisplayUtils.dip2px(context, 12.0F)));
            rightTv.setTextColor(context.getResources().getColor(R.color.COLOR_FF9B9B9B));
            rightTv.setText(list.get(i).rightContent);
            RelativeLayout.LayoutParams rightLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // With ALIGN_PARENT_LEFT, this 100dp left margin fixes where the right label starts.
            rightLayoutParams.setMargins(DisplayUtils.dip2px(context, 100.0F),0,0,0);
            rightTv.setLayoutParams(rightLayoutParams);
            relativeLayout.addView(rightTv);

            CheckListContentLayout.this.addView(relativeLayout);
        }
    }
}
