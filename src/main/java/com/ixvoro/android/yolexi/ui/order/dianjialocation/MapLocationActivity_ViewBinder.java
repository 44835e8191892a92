/*
 * Gives ButterKnife the binding for MapLocationActivity: bind builds a ViewBinding for the
 * activity from the given finder and source.
 */
package com.ixvoro.android.yolexi.ui.order.dianjialocation;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MapLocationActivity_ViewBinder implements ViewBinder<MapLocationActivity> {
  @Override
  public Unbinder bind(Finder finder, MapLocationActivity target, Object source) {
    return new MapLocationActivity_ViewBinding<>(target, finder, source);
  }

}
