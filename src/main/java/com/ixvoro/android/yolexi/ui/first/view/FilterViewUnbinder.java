/*
 * Connects a FilterView's touch field and its onClick handler to the R.id.touch view, and undoes
 * both in unbind. The constructor keeps the found view so that unbind can detach the click
 * listener later. Unbind may run only once: it clears target, so a second call throws
 * IllegalStateException.
 */
package com.ixvoro.android.yolexi.ui.first.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

public class FilterViewUnbinder<T extends FilterView> implements Unbinder {
  protected T target;

  private View touchView;

  public FilterViewUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.touch, "field 'touch' and method 'onClick'");
    target.touch = finder.castView(view, R.id.touch, "field 'touch'", LinearLayout.class);
    touchView = view;
    // The debouncing listener from ButterKnife filters repeated clicks before delegating to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.touch = null;

    touchView.setOnClickListener(null);
    touchView = null;

    this.target = null;
  }
}
