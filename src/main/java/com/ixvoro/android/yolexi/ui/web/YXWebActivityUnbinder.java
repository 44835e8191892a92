/*
 * Binds YXWebActivity's toolbar and web view by id from the source into the activity's fields.
 * unbind nulls both fields and the stored target, and throws if the binding was already cleared.
 */
package com.ixvoro.android.yolexi.ui.web;

import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

public class YXWebActivityUnbinder<T extends YXWebActivity> implements Unbinder {
  protected T target;

  public YXWebActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.activity_yxweb_toolbar, "field 'toolbar'", Toolbar.class);
    target.webView = finder.findRequiredViewAsType(source, R.id.activity_yxweb_webview, "field 'webView'", WebView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.webView = null;

    this.target = null;
  }
}
