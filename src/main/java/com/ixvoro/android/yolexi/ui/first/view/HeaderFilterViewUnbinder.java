/*
 * Binds HeaderFilterView.fvFilter to the R.id.mainten view and fails if that view is missing or is
 * not a FilterView. Unbind clears the field. Unbind may run only once, because it also clears
 * target and a second call then throws.
 */
package com.ixvoro.android.yolexi.ui.first.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

public class HeaderFilterViewUnbinder<T extends HeaderFilterView> implements Unbinder {
  protected T target;

  public HeaderFilterViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.fvFilter = finder.findRequiredViewAsType(source, R.id.mainten, "field 'fvFilter'", FilterView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fvFilter = null;

    this.target = null;
  }
}
