/*
 * Shows a looping banner by pairing ViewPager with a BannerPagerAdapter and reporting pages to an
 * outside listener as real positions rather than adapter positions. The constructors install
 * innerPageChangeListener through the superclass. The public setOnPageChangeListener only stores
 * the outside listener, so the inner translator is never replaced. Most members dereference
 * loopAdapter, so setAdapter(adapter, canLoop) has to run first; getRealItem and setCanLoop check
 * for null. canScroll switches all swipe handling on or off.
 */
package com.ixvoro.android.yolexi.ui.widget.banner.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ixvoro.android.yolexi.ui.widget.banner.adapter.BannerPagerAdapter;

public class CBLoopViewPager extends ViewPager {

    /**
     * Cast from the adapter passed to setAdapter and null until then; the inner listener,
     * getFirstItem in loop mode and getLastItem read it without a null check.
     */
    private BannerPagerAdapter loopAdapter;
    /**
     * When false, both touch methods return false, so swipes do nothing.
     */
    private boolean canScroll = true;
    private boolean canLoop = true;
    /**
     * Outside listener, reached only through innerPageChangeListener, which hands it real
     * positions.
     */
    ViewPager.OnPageChangeListener pageChangeListener;

    private ViewPager.OnPageChangeListener innerPageChangeListener = new ViewPager.OnPageChangeListener() {

        // Starts at -1, which differs from any non-negative real position, so the first such
        // selection is forwarded.
        private int lastPosition = -1;

        @Override
        public void onPageSelected(int position) {
            int realPosition = loopAdapter.getRealPosition(position);
            // Two adapter positions that map to the same real position produce one callback, not
            // two.
            if (lastPosition != realPosition) {
                lastPosition = realPosition;
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(realPosition);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (pageChangeListener != null) {
                // At the last real page, for example realCount 4 and position 3, an offset of 0.7
                // is reported as (0, 0f, 0) and an offset of 0.3 as (3, 0f, 0); every other
                // position passes through unchanged.
                if (position != loopAdapter.getRealCount() - 1) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                } else {
                    if (positionOffset > .5) {
                        pageChangeListener.onPageScrolled(0, 0f, 0);
                    } else {
                        pageChangeListener.onPageScrolled(position, 0f, 0);
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int position) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(position);
            }
        }
    };

    /**
     * Both constructors call init, so the inner listener is registered whether the pager is built
     * in code or inflated.
     */
    public CBLoopViewPager(Context context) {
        super(context);
        init();
    }

    public CBLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The adapter must be a BannerPagerAdapter or the cast throws; it receives canLoop and this
     * pager before super.setAdapter attaches it.
     */
    public void setAdapter(PagerAdapter adapter, boolean canLoop) {
        loopAdapter = (BannerPagerAdapter) adapter;
        this.canLoop = canLoop;
        loopAdapter.setCanLoop(canLoop);
        loopAdapter.setViewPager(this);
        super.setAdapter(loopAdapter);
        // The start item follows the canLoop passed here, which the pager keeps as its own.
        setCurrentItem(getFirstItem(), false);
    }

    /**
     * With looping and 5 real pages the start item is 5; without looping it is 0.
     */
    public int getFirstItem() {
        return canLoop ? loopAdapter.getRealCount() : 0;
    }

    /**
     * Returns -1 when the adapter has no real pages.
     */
    public int getLastItem() {
        return loopAdapter.getRealCount() - 1;
    }

    /**
     * 是否可滚动
     *
     * @param canScroll boolean
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /**
     * Returning false when scrolling is off means the pager neither consumes nor intercepts the
     * gesture, so child views still get it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (canScroll) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (canScroll) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public BannerPagerAdapter getAdapter() {
        return loopAdapter;
    }

    public int getRealItem() {
        return loopAdapter != null ? loopAdapter.getRealPosition(super.getCurrentItem()) : 0;
    }

    /**
     * 设置滚动监听
     *
     * @param listener {@link ViewPager.OnPageChangeListener}
     */
    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Only stores the listener; the inner one stays registered with ViewPager, so null just
        // stops forwarding.
        pageChangeListener = listener;
    }

    private void init() {
        // Calls the superclass directly because this class's override would only store the
        // listener.
        super.setOnPageChangeListener(innerPageChangeListener);
    }

    /**
     * 是否循环播放的开关。
     *
     * @param canLoop boolean
     */
    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        if (!canLoop) {
            // When looping is turned off, the pager first jumps to the current real page's index
            // so the same page stays visible before the adapter is told to change.
            setCurrentItem(getRealItem(), false);
        }
        if (loopAdapter != null) {
            loopAdapter.setCanLoop(canLoop);
            loopAdapter.notifyDataSetChanged();
        }
    }
}
