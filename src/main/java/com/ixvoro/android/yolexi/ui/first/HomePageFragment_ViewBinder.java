/*
 * Connects HomePageFragment to ButterKnife's ViewBinder interface: bind casts the target and
 * returns a HomePageFragmentBinder built from target, finder and source.
 */
package com.ixvoro.android.yolexi.ui.first;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomePageFragment_ViewBinder implements ViewBinder {
    @SuppressWarnings("unchecked")
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // The cast throws ClassCastException if target is not a HomePageFragment.
        return bindFragment(finder, (HomePageFragment) target, source);
    }

    @SuppressWarnings("unchecked")
    public Unbinder bindFragment(Finder finder, HomePageFragment target, Object source) {
        return new HomePageFragmentBinder<>(target, finder, source);
    }
}
