/*
 * Adjusts how an AppBarLayout reacts to nested flings: onNestedPreScroll records whether the last
 * scroll moved down, and onNestedFling uses that flag to flip the fling's sign and, for
 * RecyclerView targets, to decide whether an upward fling counts as consumed.
 */
package com.ixvoro.android.yolexi.config;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class FlingBehavior extends AppBarLayout.Behavior {

    /**
     * Written by every onNestedPreScroll and read only by onNestedFling.
     */
    private boolean scrollingDown;

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        // Invert the fling velocity when its direction differs from the last scroll direction
        if ((velocityY > 0 && !scrollingDown) || (velocityY < 0 && scrollingDown)) {
            // Example: velocityY 800 after a last dy of -5 becomes -800.
            velocityY = velocityY * -1;
        }

        if(target instanceof RecyclerView && velocityY < 0){
            final RecyclerView recyclerView = (RecyclerView)target;
            final View firstChild = recyclerView.getChildAt(0);
            final int childAdapterPosition = recyclerView.getChildAdapterPosition(firstChild);
            // Overrides the incoming flag: a first visible adapter position of 4 or more gives
            // true, and 3 or less gives false.
            consumed = childAdapterPosition > 3;
        }
        return super.onNestedFling(coordinatorLayout,child,target,velocityX,velocityY, consumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        scrollingDown = dy > 0;
    }
}
