/*
 * Assembles a looping image banner from a CBLoopViewPager filling the layout and a horizontal row
 * of dots pinned to its bottom. setPages hands the URLs to a new BannerPagerAdapter along with any
 * click listener already set, and rebuilds the dots if indicator images were given earlier, so
 * setPages and setPageIndicator work in either order. turnTask moves the pager one page on and
 * posts itself again for as long as turning is true; startTurning and stopTurning set that flag
 * and post or remove the task. Touches pause and resume turning only once startTurning has set
 * canTurn.
 */
package com.ixvoro.android.yolexi.ui.widget.banner.main;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixvoro.android.yolexi.ui.widget.banner.adapter.BannerPagerAdapter;
import com.ixvoro.android.yolexi.ui.widget.banner.holder.BannerHolderCreator;
import com.ixvoro.android.yolexi.ui.widget.banner.listener.OnBannerItemClickListener;
import com.ixvoro.android.yolexi.ui.widget.banner.view.CBLoopViewPager;
import com.ixvoro.android.yolexi.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Turning banner: a looping pager of image pages with a row of indicator dots over its bottom
 * edge. Turning pauses while a finger is down and resumes when it is lifted.
 */
public class ConvenientBanner extends RelativeLayout {

    /**
     * Where the dot row sits; setPageIndicatorAlign sets the matching RelativeLayout rule and
     * clears the other two.
     */
    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    private final CBLoopViewPager viewPager;
    private final LinearLayout indicatorLayout;
    /**
     * One dot per URL, in page order, rebuilt on each setPageIndicator call.
     */
    private final List<ImageView> indicatorViews = new ArrayList<>();
    private BannerPagerAdapter pageAdapter;
    /**
     * Tells setPageIndicator how many dots to make; null until setPages.
     */
    private List<String> imageUrls;
    /**
     * Kept so that a later setPages can rebuild the dots for the new number of URLs.
     */
    private int[] indicatorIds;
    private OnBannerItemClickListener itemClickListener;
    private boolean turning;
    /**
     * Set by startTurning and never cleared, so lifting a finger after stopTurning starts turning
     * again.
     */
    private boolean canTurn;
    /**
     * Delay in milliseconds between turns, reused when a touch resumes turning.
     */
    private long autoTurningTime;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            // A run that is already under way after stopTurning finds turning false and moves
            // nothing.
            if (turning) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                // Reposting with the same delay gives one page change per autoTurningTime while
                // turning stays true.
                postDelayed(this, autoTurningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new CBLoopViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The dots sit 10 dp in from the edges, centred until setPageIndicatorAlign changes the
        // rule; at density 3, 10 dp becomes 30 px.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        int margin = DisplayUtils.dip2px(context, 10);
        params.setMargins(margin, margin, margin, margin);
        addView(indicatorLayout, params);
    }

    /**
     * Shows one page per URL, each made by a holder from holderCreator, starting at the first.
     */
    public ConvenientBanner setPages(BannerHolderCreator holderCreator, List<String> imageUrls) {
        this.imageUrls = imageUrls;
        pageAdapter = new BannerPagerAdapter(holderCreator, imageUrls);
        // Passes on a listener that was set before the pages; setOnItemClickListener covers the
        // other order.
        pageAdapter.setOnItemClickListener(itemClickListener);
        // The pages always loop, as the pager itself does by default.
        viewPager.setAdapter(pageAdapter, true);
        // Dots set before any pages had no count to work from, so they are built now.
        if (indicatorIds != null) {
            setPageIndicator(indicatorIds);
        }
        return this;
    }

    /**
     * One dot per page: indicatorIds[0] for the other pages, indicatorIds[1] for the shown one.
     */
    public ConvenientBanner setPageIndicator(final int[] indicatorIds) {
        this.indicatorIds = indicatorIds;
        // Old dots are removed first so that repeated calls do not stack up rows.
        indicatorLayout.removeAllViews();
        indicatorViews.clear();
        // With no URLs there is nothing to count; the ids are kept for setPages.
        if (imageUrls == null) {
            return this;
        }
        int padding = DisplayUtils.dip2px(getContext(), 3);
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(padding, 0, padding, 0);
            // Every dot starts unselected; the onPageSelected call below marks the shown one.
            dot.setImageResource(indicatorIds[0]);
            indicatorViews.add(dot);
            indicatorLayout.addView(dot);
        }
        ViewPager.OnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A position outside 0 to size - 1 leaves every dot unselected.
                for (int i = 0; i < indicatorViews.size(); i++) {
                    indicatorViews.get(i).setImageResource(indicatorIds[i == position ? 1 : 0]);
                }
            }
        };
        viewPager.setOnPageChangeListener(listener);
        // No page change has happened yet, so the dot for the page now shown is marked here.
        listener.onPageSelected(viewPager.getRealItem());
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) indicatorLayout.getLayoutParams();
        // Each rule is either set (TRUE) or cleared (0), so only the chosen alignment stays in
        // force.
        params.addRule(ALIGN_PARENT_LEFT, align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? TRUE : 0);
        params.addRule(ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
        params.addRule(CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
        indicatorLayout.setLayoutParams(params);
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnBannerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        if (pageAdapter != null) {
            pageAdapter.setOnItemClickListener(itemClickListener);
        }
        return this;
    }

    /**
     * Moves to the next page every autoTurningTime milliseconds; restarts the timing when already
     * turning. Before any pages are set the pager has nothing to move.
     */
    public ConvenientBanner startTurning(long autoTurningTime) {
        // Stopping first removes the pending turnTask, so a restart never leaves two copies
        // posting.
        if (turning) {
            stopTurning();
        }
        canTurn = true;
        turning = true;
        this.autoTurningTime = autoTurningTime;
        postDelayed(turnTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Lifting, cancelling or touching outside restarts turning with the last delay, and
        // pressing down pauses it; before the first startTurning, touches leave turning alone.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
            if (canTurn) {
                startTurning(autoTurningTime);
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            if (canTurn) {
                stopTurning();
            }
        }
        // The event is always passed on, so the pager still scrolls and its pages still get
        // clicks.
        return super.dispatchTouchEvent(ev);
    }
}
