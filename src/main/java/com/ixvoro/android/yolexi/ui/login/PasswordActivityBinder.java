/*
 * Binds PasswordActivity's password field, toolbar and three clickable views. The constructor
 * looks up each required view by id through the Finder, stores it on the activity and, for the
 * clickable ones, attaches a debounced listener that calls target.onClick(v). unbind undoes all of
 * this and may run only once: it nulls the activity's fields, detaches the three listeners and
 * clears target, so a second call throws IllegalStateException.
 */
package com.ixvoro.android.yolexi.ui.login;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.ui.widget.CancelableEditText;

public class PasswordActivityBinder<T extends PasswordActivity> implements Unbinder {
  /**
   * Null after unbind; unbind uses that as its already-cleared marker.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the listener; the activity's own field is nulled separately.
   */
  private View loginButtonView;

  private View ivEyeView;

  private View tvForgetPassView;

  public PasswordActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.passwordEditText = finder.findRequiredViewAsType(source, R.id.activity_password_edit_text, "field 'passwordEditText'", CancelableEditText.class);
    // findRequiredView then castView, instead of findRequiredViewAsType, because the uncast View
    // is still needed to attach the listener and to keep for unbind.
    view = finder.findRequiredView(source, R.id.activity_password_btnLogin, "field 'loginButton' and method 'onClick'");
    target.loginButton = finder.castView(view, R.id.activity_password_btnLogin, "field 'loginButton'", Button.class);
    loginButtonView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick. All three
    // listeners call the same target.onClick, which must tell the views apart by v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    target.toolbar = finder.findRequiredViewAsType(source, R.id.activity_password_toolbar, "field 'toolbar'", Toolbar.class);
    view = finder.findRequiredView(source, R.id.activity_password_ivEye, "field 'ivEye' and method 'onClick'");
    target.ivEye = finder.castView(view, R.id.activity_password_ivEye, "field 'ivEye'", ImageView.class);
    ivEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_password_tvForgetPass, "field 'tvForgetPass' and method 'onClick'");
    target.tvForgetPass = finder.castView(view, R.id.activity_password_tvForgetPass, "field 'tvForgetPass'", TextView.class);
    tvForgetPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.passwordEditText = null;
    target.loginButton = null;
    target.toolbar = null;
    target.ivEye = null;
    target.tvForgetPass = null;

    // Each listener captures target, so removing it keeps the view from referring to the activity
    // after unbind.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    ivEyeView.setOnClickListener(null);
    ivEyeView = null;
    tvForgetPassView.setOnClickListener(null);
    tvForgetPassView = null;

    // Cleared last; this is what makes a second unbind throw.
    this.target = null;
  }
}
