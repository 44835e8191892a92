/*
 * PagerAdapter over a fixed list of prebuilt views. Each page object is the View itself, so
 * instantiateItem adds and returns the list entry and isViewFromObject is an identity test. A null
 * list gives zero pages.
 */
package com.ixvoro.android.yolexi.ui.guide;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {
    private List<View> views; //装载 View 的集合

    public GuidePagerAdapter(List<View> views) {
        this.views = views;
    }

    /** 页面数量 */
    @Override
    public int getCount() {
        return views != null ? views.size() : 0;
    }

    /** 从当前容器中删除指定位置的 View */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is found again by position; it is the same instance instantiateItem returned
        // for that position.
        container.removeView(views.get(position));
    }

    /** 判断是否由对象生成界面 */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** 初始化指定位置的 View */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position), 0);
        return views.get(position);
    }
}
