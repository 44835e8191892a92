/*
 * Fills the webView and toolbar fields of an OrderWebActivity from source and nulls them again in
 * unbind(), which throws if called a second time.
 */
package com.ixvoro.android.yolexi.ui.order;

import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

public class WebUnbinder<T extends OrderWebActivity> implements Unbinder {
  protected T target;

  public WebUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if either id is missing from source or holds a view of another class.
    target.webView = finder.findRequiredViewAsType(source, R.id.activity_order_web_view, "field 'webView'", WebView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.toolbar = null;

    this.target = null;
  }
}
