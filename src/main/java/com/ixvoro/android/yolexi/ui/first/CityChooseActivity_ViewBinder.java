/*
 * Binds CityChooseActivity for ButterKnife: bind casts the target and passes it, with the finder
 * and source, to a new CityChooseActivityBinder, which it returns as the Unbinder.
 */
package com.ixvoro.android.yolexi.ui.first;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CityChooseActivity_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return createUnbinder(finder, (CityChooseActivity) target, source);
    }

    public Unbinder createUnbinder(Finder finder, CityChooseActivity target, Object source) {
        return new CityChooseActivityBinder<CityChooseActivity>(target, finder, source);
    }
}
