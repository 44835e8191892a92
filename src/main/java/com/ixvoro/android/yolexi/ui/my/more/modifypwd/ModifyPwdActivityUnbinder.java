/*
 * Connects a password screen's toolbar, both password fields and the show-password box to its
 * fields, and routes taps on the box to its onClick; unbind reverses this. Every lookup happens in
 * the constructor. unbind works once and throws on a second call because the target has been
 * cleared.
 */
package com.ixvoro.android.yolexi.ui.my.more.modifypwd;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.ui.widget.CancelableEditText;

public class ModifyPwdActivityUnbinder<T extends ModifyPwdActivity> implements Unbinder {
  protected T target;

  /**
   * Kept as a plain View so that unbind can remove the click listener after the typed field has
   * been set to null.
   */
  private View viewShowPwd;

  public ModifyPwdActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.activity_modify_pwd_toolbar, "field 'toolbar'", Toolbar.class);
    target.etOldPwd = finder.findRequiredViewAsType(source, R.id.activity_modify_pwd_etOldPwd, "field 'etOldPwd'", CancelableEditText.class);
    target.etNewPwd = finder.findRequiredViewAsType(source, R.id.activity_modify_pwd_etNewPwd, "field 'etNewPwd'", CancelableEditText.class);
    // One lookup serves both the field and the click handler, so the description names both;
    // castView then checks that the view is a CheckBox.
    viewShowPwd = finder.findRequiredView(source, R.id.activity_modify_pwd_cbShowPwd, "field 'cbShowPwd' and method 'onClick'");
    target.cbShowPwd = finder.castView(viewShowPwd, R.id.activity_modify_pwd_cbShowPwd, "field 'cbShowPwd'", CheckBox.class);
    // The listener is debounced, so a quick double tap on the box triggers onClick only once.
    viewShowPwd.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.etOldPwd = null;
    target.etNewPwd = null;
    target.cbShowPwd = null;

    viewShowPwd.setOnClickListener(null);
    viewShowPwd = null;

    this.target = null;
  }
}
