package com.ixvoro.android.yolexi.ui.widget.banner.holder;

/**
 * Makes one holder per banner page; the pager adapter casts what it returns to BannerHolder.
 */
public interface BannerHolderCreator {
    Object createHolder();
}
