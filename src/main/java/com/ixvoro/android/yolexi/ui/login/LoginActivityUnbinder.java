/*
 * Binds LoginActivity's edit text, button and toolbar into the target's fields and sends each
 * button click to target.onClick(); unbind() undoes every step, and the target field doubles as
 * the flag for whether bindings are live.
 */
package com.ixvoro.android.yolexi.ui.login;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.ui.widget.CancelableEditText;

public class LoginActivityUnbinder<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind() detaches the listener from the same view it was set on.
   */
  private View clickView;

  public LoginActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.activityLoginEditText = finder.findRequiredViewAsType(source, R.id.activity_login_edit_text, "field 'activityLoginEditText'", CancelableEditText.class);
    View view;
    // One view lookup fills both the button field and the click listener, so the failure message
    // names both.
    view = finder.findRequiredView(source, R.id.activity_login_edit_button, "field 'activityLoginEditButton' and method 'onClick'");
    target.activityLoginEditButton = finder.castView(view, R.id.activity_login_edit_button, "field 'activityLoginEditButton'", Button.class);
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.toolbar = finder.findRequiredViewAsType(source, R.id.activity_login_toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran, so a second call throws before it can touch the
    // cleared clickView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.activityLoginEditText = null;
    target.activityLoginEditButton = null;
    target.toolbar = null;

    clickView.setOnClickListener(null);
    clickView = null;

    this.target = null;
  }
}
