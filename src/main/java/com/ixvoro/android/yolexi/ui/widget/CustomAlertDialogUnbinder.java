/*
 * Looks up the alert dialog's message, OK and cancel text views through a ButterKnife Finder and
 * writes them into the dialog's fields. unbind later sets those fields back to null, and it may
 * run only once per instance.
 */
package com.ixvoro.android.yolexi.ui.widget;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

public class CustomAlertDialogUnbinder<T extends CustomAlertDialog> implements Unbinder {
  protected T target;

  public CustomAlertDialogUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.message = finder.findRequiredViewAsType(source, R.id.dialog_custom_alert_message, "field 'message'", TextView.class);
    target.btnOK = finder.findRequiredViewAsType(source, R.id.dialog_custom_alert_btnOK, "field 'btnOK'", TextView.class);
    target.btnCancel = finder.findRequiredViewAsType(source, R.id.dialog_custom_alert_btnCancel, "field 'btnCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null at its end, so a second call fails here and never
    // touches the dialog again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.message = null;
    target.btnOK = null;
    target.btnCancel = null;

    this.target = null;
  }
}
