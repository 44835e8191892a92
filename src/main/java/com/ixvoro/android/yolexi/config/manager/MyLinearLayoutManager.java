package com.ixvoro.android.yolexi.config.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MyLinearLayoutManager extends LinearLayoutManager {
    public MyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(false);
    }

    // LinearLayoutManager answers true here whatever setAutoMeasureEnabled was given, which would
    // run onMeasure below before the item count is known.
    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    // Height is the first item's height times the item count, capped at five items
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        if (getItemCount() > 0) {
            View view = recycler.getViewForPosition(0);
            if (view != null) {
                this.measureChild(view, widthSpec, heightSpec);
                int measuredWidth = View.MeasureSpec.getSize(widthSpec);
                int measuredHeight = view.getMeasuredHeight();
                if (getItemCount() < 5){
                    setMeasuredDimension(measuredWidth, measuredHeight * getItemCount());
                }else{
                    setMeasuredDimension(measuredWidth, measuredHeight * 5);
                }
            }
        }else{
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }
    }
}
