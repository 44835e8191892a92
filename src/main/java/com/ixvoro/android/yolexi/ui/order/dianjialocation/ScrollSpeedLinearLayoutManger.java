/*
 * LinearLayoutManager whose smoothScrollToPosition runs a LinearSmoothScroller with a custom time
 * per pixel. The scroll direction comes from this layout manager's own
 * computeScrollVectorForPosition.
 */
package com.ixvoro.android.yolexi.ui.order.dianjialocation;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * 减速滑动的LinearLayoutManager
 */
public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {
    /**
     * 滑动速度变量
     */
    private float milliseconds = 0.3f;
    private Context context;

    /**
     * 构造函数
     */
    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            //返回：滑过1px时经历的时间(ms)。
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Time per pixel is 0.3 ms divided by screen density: at density 2 each pixel
                // takes 0.15 ms, so a 1000 px scroll lasts about 150 ms.
                return milliseconds / displayMetrics.density;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegating to the layout manager gives the scroller the direction toward the
                // target for this manager's orientation and layout.
                return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
