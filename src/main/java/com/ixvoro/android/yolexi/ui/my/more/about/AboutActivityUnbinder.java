/*
 * Binds an about screen's views to its fields and routes taps on the agreement text to its
 * onClick, then undoes all of it on unbind. Every lookup happens in the constructor. unbind works
 * only once: it clears the target, so a second call throws.
 */
package com.ixvoro.android.yolexi.ui.my.more.about;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

public class AboutActivityUnbinder<T extends AboutActivity> implements Unbinder {
  protected T target;

  /**
   * The agreement view is kept so that unbind can detach the click listener set on it.
   */
  private View viewAcceptance;

  public AboutActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // A required lookup fails when the id is missing or the view has a different type, and the
    // quoted text names the field in that error.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.activity_about_toolbar, "field 'toolbar'", Toolbar.class);
    target.tvVersionName = finder.findRequiredViewAsType(source, R.id.activity_about_tvVersionName, "field 'tvVersionName'", TextView.class);
    viewAcceptance = finder.findRequiredView(source, R.id.activity_about_tvAcceptance, "field 'tvAcceptance' and method 'onClick'");
    target.tvAcceptance = finder.castView(viewAcceptance, R.id.activity_about_tvAcceptance, "field 'tvAcceptance'", TextView.class);
    // The listener is debounced, so rapid repeated taps do not open the agreement page several
    // times.
    viewAcceptance.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvVersionName = null;
    target.tvAcceptance = null;

    viewAcceptance.setOnClickListener(null);
    viewAcceptance = null;

    // Clearing the target marks the bindings as released, which the null check above depends on.
    this.target = null;
  }
}
