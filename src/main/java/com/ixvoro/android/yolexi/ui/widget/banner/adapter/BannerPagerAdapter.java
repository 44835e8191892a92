/*
 * Supplies banner pages to a CBLoopViewPager from a list of image URLs and maps every raw page
 * index back to an index in that list. Each page gets a fresh holder from the creator, shows one
 * image and reports taps to the item listener with the real index. After every update pass it
 * moves the pager, set through setViewPager, off the first or last raw page, so a looping pager is
 * not left at an end.
 */
package com.ixvoro.android.yolexi.ui.widget.banner.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoro.android.yolexi.ui.widget.banner.holder.BannerHolder;
import com.ixvoro.android.yolexi.ui.widget.banner.holder.BannerHolderCreator;
import com.ixvoro.android.yolexi.ui.widget.banner.listener.OnBannerItemClickListener;
import com.ixvoro.android.yolexi.ui.widget.banner.view.CBLoopViewPager;

import java.util.List;

/**
 * Pages for CBLoopViewPager. When looping, the real pages repeat LOOP_COUNT times, and the pager
 * is moved back into the middle whenever it reaches either end.
 */
public class BannerPagerAdapter extends PagerAdapter {

    /**
     * With looping on and 4 URLs, getCount() is 4 * 300 = 1200 raw pages.
     */
    private static final int LOOP_COUNT = 300;

    private final BannerHolderCreator holderCreator;
    private final List<String> imageUrls;
    private boolean canLoop = true;
    private CBLoopViewPager viewPager;
    private OnBannerItemClickListener itemClickListener;

    public BannerPagerAdapter(BannerHolderCreator holderCreator, List<String> imageUrls) {
        this.holderCreator = holderCreator;
        this.imageUrls = imageUrls;
    }

    public int getRealPosition(int position) {
        int realCount = getRealCount();
        // Example: with 4 URLs, raw position 1199 gives 1199 % 4 = 3; an empty or null list gives
        // 0 instead of dividing by zero.
        return realCount == 0 ? 0 : position % realCount;
    }

    public int getRealCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setViewPager(CBLoopViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setOnItemClickListener(OnBannerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        // With looping off, raw and real positions are the same.
        return canLoop ? getRealCount() * LOOP_COUNT : getRealCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final int realPosition = getRealPosition(position);
        // A new holder is made for every page and not kept; destroyItem only removes the view.
        BannerHolder holder = (BannerHolder) holderCreator.createHolder();
        View view = holder.createView(container.getContext());
        holder.updateUI(container.getContext(), realPosition, imageUrls.get(realPosition));
        // The listener captures realPosition, so a tap reports the index into imageUrls, not the
        // raw page.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(realPosition);
                }
            }
        });
        container.addView(view);
        // The view itself is the page key, which is why isViewFromObject compares by identity.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * At the first or last raw page, jumps without animation to the same page nearer the middle,
     * so turning can go on both ways.
     */
    @Override
    public void finishUpdate(ViewGroup container) {
        // Without a pager the adapter still supplies pages, but the position is never reset.
        if (viewPager == null) {
            return;
        }
        int position = viewPager.getCurrentItem();
        if (position == 0) {
            position = viewPager.getFirstItem();
        } else if (position == getCount() - 1) {
            position = viewPager.getLastItem();
        }
        // Runs on every update pass, including when the position is unchanged.
        viewPager.setCurrentItem(position, false);
    }
}
