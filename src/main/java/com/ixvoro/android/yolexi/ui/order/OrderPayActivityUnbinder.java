/*
 * Connects an OrderPayActivity to its payment screen views, then undoes that connection. The
 * constructor looks up each view by id through the Finder and stores the typed ones in the
 * activity's fields. It sends clicks on the back view, both payment rows and the pay button to the
 * activity's single onClick. The four clickable views are also kept here, so unbind can detach
 * their listeners. unbind is meant to run once: it clears the activity's fields, removes the
 * listeners and drops target, and any later call throws.
 */
package com.ixvoro.android.yolexi.ui.order;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

public class OrderPayActivityUnbinder<T extends OrderPayActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind finishes; unbind uses null to tell that the bindings
   * are already cleared.
   */
  protected T target;

  private View backView;

  private View alipayLayoutView;

  private View wechatPayLayoutView;

  private View payButtonView;

  public OrderPayActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.aliPayCheckbox = finder.findRequiredViewAsType(source, R.id.aline_pay_checkbox, "field 'aliPayCheckbox'", CheckBox.class);
    target.weChatPayCheckbox = finder.findRequiredViewAsType(source, R.id.wecheck_pay_checkbox, "field 'weChatPayCheckbox'", CheckBox.class);
    // The back view is both a field and a click source, so it is fetched once untyped, cast for
    // the field, and kept in backView for listener removal.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'", TextView.class);
    backView = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive before the first one has
    // been handled, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.detailText = finder.findRequiredViewAsType(source, R.id.detail_text, "field 'detailText'", TextView.class);
    target.priceText = finder.findRequiredViewAsType(source, R.id.price_text, "field 'priceText'", TextView.class);
    // The payment row layouts have no field in the activity, so alipayLayoutView is the only
    // reference unbind can use to detach this listener.
    view = finder.findRequiredView(source, R.id.check_pay_ailon_ll, "method 'onClick'");
    alipayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.check_pay_wecheck_ll, "method 'onClick'");
    wechatPayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_button, "method 'onClick'");
    payButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second unbind call fails here instead of
    // setting listeners to null on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.aliPayCheckbox = null;
    target.weChatPayCheckbox = null;
    target.back = null;
    target.detailText = null;
    target.priceText = null;

    // Removing the listeners stops the views from calling the activity after unbind, and the views
    // no longer hold the anonymous listeners that capture target.
    backView.setOnClickListener(null);
    backView = null;
    alipayLayoutView.setOnClickListener(null);
    alipayLayoutView = null;
    wechatPayLayoutView.setOnClickListener(null);
    wechatPayLayoutView = null;
    payButtonView.setOnClickListener(null);
    payButtonView = null;

    this.target = null;
  }
}
