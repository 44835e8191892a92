/*
 * Extends ViewBinderBase with a List<String> type argument and declares an ad ViewPager and an
 * index-dot container, which ButterKnife fills by id.
 */
package com.ixvoro.android.yolexi.ui.first.view;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.ui.first.base.ViewBinderBase;

import java.util.List;

//首页广告
public class HeaderAdView extends ViewBinderBase<List<String>> {
    @BindView(R.id.vp_ad)
    ViewPager vpAd;
    @BindView(R.id.ll_index_container)
    LinearLayout llIndexContainer;
}
