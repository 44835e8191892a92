/*
 * Binds ResetPasswordActivity's seven views: the toolbar and the mobile, SMS-code and new-password
 * fields are only stored, while the SMS button, eye icon and submit button also get debounced
 * click listeners that call target.onClick(v). Every view is looked up as required through the
 * Finder. unbind nulls the activity fields, detaches the three listeners and clears target, so a
 * second call throws IllegalStateException.
 */
package com.ixvoro.android.yolexi.ui.login;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.ui.widget.CancelableEditText;

public class ResetPasswordActivityBinder<T extends ResetPasswordActivity> implements Unbinder {
  /**
   * Null once unbind has run; unbind checks this before touching anything.
   */
  protected T target;

  /**
   * Held only so unbind can remove this view's listener.
   */
  private View btnSmsCodeView;

  private View ivEyeView;

  private View btnSubmitView;

  public ResetPasswordActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each findRequired* call throws if the id is missing from the layout, so all seven ids must
    // exist.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.activity_reset_password_toolbar, "field 'toolbar'", Toolbar.class);
    target.etMobile = finder.findRequiredViewAsType(source, R.id.activity_reset_password_etMobile, "field 'etMobile'", CancelableEditText.class);
    target.etSmsCode = finder.findRequiredViewAsType(source, R.id.activity_reset_password_etSmsCode, "field 'etSmsCode'", EditText.class);
    // Looked up as a plain View, then cast, because the uncast View is kept for the listener and
    // for unbind.
    view = finder.findRequiredView(source, R.id.activity_reset_password_btnSmsCode, "field 'btnSmsCode' and method 'onClick'");
    target.btnSmsCode = finder.castView(view, R.id.activity_reset_password_btnSmsCode, "field 'btnSmsCode'", Button.class);
    btnSmsCodeView = view;
    // All three listeners share target.onClick, so that method must branch on the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    target.etNewPass = finder.findRequiredViewAsType(source, R.id.activity_reset_password_etNewPass, "field 'etNewPass'", CancelableEditText.class);
    view = finder.findRequiredView(source, R.id.activity_reset_password_ivEye, "field 'ivEye' and method 'onClick'");
    target.ivEye = finder.castView(view, R.id.activity_reset_password_ivEye, "field 'ivEye'", ImageView.class);
    ivEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_reset_password_btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.activity_reset_password_btnSubmit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // Debouncing drops repeated taps, so a fast double tap on submit reaches onClick once.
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

    // Fields without listeners are only nulled; the three clickable views are also detached below.
    target.toolbar = null;
    target.etMobile = null;
    target.etSmsCode = null;
    target.btnSmsCode = null;
    target.etNewPass = null;
    target.ivEye = null;
    target.btnSubmit = null;

    // The listeners capture target, so they are removed before the references are dropped.
    btnSmsCodeView.setOnClickListener(null);
    btnSmsCodeView = null;
    ivEyeView.setOnClickListener(null);
    ivEyeView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    // Cleared last, which is what makes a second unbind throw.
    this.target = null;
  }
}
