package com.ixvoro.android.yolexi.ui.widget.banner.listener;

/**
 * Told the real (not looped) index of the tapped banner page.
 */
public interface OnBannerItemClickListener {
    void onItemClick(int position);
}
