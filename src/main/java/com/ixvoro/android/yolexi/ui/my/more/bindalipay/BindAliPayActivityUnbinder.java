/*
 * Puts BindAliPayActivity's toolbar, name field, account field and hint text into its fields and
 * clears them again. The constructor finds each view by id in source; unbind nulls the fields and
 * then drops target, so it can run only once.
 */
package com.ixvoro.android.yolexi.ui.my.more.bindalipay;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

/**
 * Binds BindAliPayActivity's toolbar, name and account fields and hint; the save action is a menu item, so there is no click here.
 */
public class BindAliPayActivityUnbinder<T extends BindAliPayActivity> implements Unbinder {
  /**
   * Null after unbind, which the check in unbind relies on.
   */
  protected T target;

  public BindAliPayActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // All four views are required, so a missing id or wrong view type fails at bind time.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.activity_bind_alipay_toolbar, "field 'toolbar'", Toolbar.class);
    target.etName = finder.findRequiredViewAsType(source, R.id.activity_bind_alipay_etName, "field 'etName'", EditText.class);
    target.etAliAccount = finder.findRequiredViewAsType(source, R.id.activity_bind_alipay_etAliAccount, "field 'etAliAccount'", EditText.class);
    target.tvHint = finder.findRequiredViewAsType(source, R.id.activity_bind_alipay_tvHint, "field 'tvHint'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.toolbar = null;
    target.etName = null;
    target.etAliAccount = null;
    target.tvHint = null;

    // Dropped last, after the four fields are nulled.
    this.target = null;
  }
}
