/*
 * Butter Knife binder for MapLocationSearchAdapter's row holder; bind builds a
 * ManagerViewHolder_ViewBinding from the holder, finder and source and returns it as the Unbinder.
 */
package com.ixvoro.android.yolexi.ui.order.dianjialocation;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MapLocationSearchAdapter$ManagerViewHolder_ViewBinder
    implements ViewBinder<MapLocationSearchAdapter.ManagerViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MapLocationSearchAdapter.ManagerViewHolder target, Object source) {
    return new MapLocationSearchAdapter$ManagerViewHolder_ViewBinding<>(target, finder, source);
  }
}
