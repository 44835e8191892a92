package com.ixvoro.android.yolexi.config.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MyLinearLayoutManager extends LinearLayoutManager {
    public MyLinearLayoutManager(Context context) {
        super(context);
        c(false);
    }

    // Height is the first item's height times the item count, capped at five items
    @Override
    public void a(RecyclerView.n recycler, RecyclerView.s state, int widthSpec, int heightSpec) {
        if (D() > 0) {
            View view = recycler.c(0);
            if (view != null) {
                this.a(view, widthSpec, heightSpec);
                int measuredWidth = View.MeasureSpec.getSize(widthSpec);
                int measuredHeight = view.getMeasuredHeight();
                if (D() < 5){
                    f(measuredWidth, measuredHeight * D());
                }else{
                    f(measuredWidth, measuredHeight * 5);
                }
            }
        }else{
            super.a(recycler, state, widthSpec, heightSpec);
        }
    }
}
