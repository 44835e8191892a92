/*
 * Looks up the withdrawal record activity's toolbar, record list and empty-state text in source
 * and stores them on it, and unbind nulls the same three fields. The screen has no click bindings,
 * so only field references are released.
 */
package com.ixvoro.android.yolexi.ui.my.promoter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

/**
 * Binds the withdrawal record screen.
 */
public class PresentRecordActivityUnbinder<T extends PresentRecordActivity> implements Unbinder {
  protected T target;

  public PresentRecordActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recordEmptyTv = finder.findRequiredViewAsType(source, R.id.activity_present_record_empty, "field 'recordEmptyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only the first unbind passes this check; target is nulled at the end, so a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.recyclerView = null;
    target.recordEmptyTv = null;

    this.target = null;
  }
}
