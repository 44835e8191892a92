/*
 * Binds MyInfoLogOutFragment to its layout. The constructor finds eight required views and casts
 * the three that back fields: the login button, the phone text and the More row. It keeps every
 * clicked view and gives each a debouncing listener that calls the fragment's onClick. The other
 * five rows are click targets only, so nothing on the fragment refers to them. unbind clears the
 * three fields, removes all eight listeners and drops the target; a second call throws.
 */
package com.ixvoro.android.yolexi.ui.my;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

public class MyInfoLogOutFragmentUnbinder<T extends MyInfoLogOutFragment> implements Unbinder {
  /**
   * The fragment being bound. It is nulled at the end of unbind.
   */
  protected T target;

  /**
   * One field per click target, kept so unbind can remove listeners, including from the five rows
   * the fragment never stores.
   */
  private View btnLoginView;
  private View tvPhoneView;
  private View rlMoreView;
  private View rlAddressView;
  private View rlCouponsView;
  private View rlInviteView;
  private View rlPromoterView;
  private View rlSuggestionView;

  public MyInfoLogOutFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A missing id throws here with this description, and castView then requires the view to be a
    // Button.
    view = finder.findRequiredView(source, R.id.fragment_my_info_log_out_btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.fragment_my_info_log_out_btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // The debouncing listener drops repeat clicks until its posted re-enable runs, so a double tap
    // on login starts one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_my_info_log_out_tvPhone, "field 'tvPhone' and method 'onClick'");
    target.tvPhone = finder.castView(view, R.id.fragment_my_info_log_out_tvPhone, "field 'tvPhone'", TextView.class);
    tvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_my_info_log_out_rlMore, "field 'rlMore' and method 'onClick'");
    target.rlMore = finder.castView(view, R.id.fragment_my_info_log_out_rlMore, "field 'rlMore'", RelativeLayout.class);
    rlMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The description names only the method because no field takes this view. The lookup still
    // throws if the id is missing.
    view = finder.findRequiredView(source, R.id.fragment_my_info_log_out_rlAddress, "method 'onClick'");
    rlAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_my_info_log_out_rlCoupons, "method 'onClick'");
    rlCouponsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_my_info_log_out_rlInvite, "method 'onClick'");
    rlInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_my_info_log_out_rlPromoter, "method 'onClick'");
    rlPromoterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_my_info_log_out_rlSuggestion, "method 'onClick'");
    rlSuggestionView = view;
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
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Only these three fields exist on the fragment for this layout. The five row views are
    // released through their listeners below.
    target.btnLogin = null;
    target.tvPhone = null;
    target.rlMore = null;

    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
    rlMoreView.setOnClickListener(null);
    rlMoreView = null;
    // Every listener captures target, so each of the eight kept views must drop its listener, or
    // the fragment stays reachable from that view.
    rlAddressView.setOnClickListener(null);
    rlAddressView = null;
    rlCouponsView.setOnClickListener(null);
    rlCouponsView = null;
    rlInviteView.setOnClickListener(null);
    rlInviteView = null;
    rlPromoterView.setOnClickListener(null);
    rlPromoterView = null;
    rlSuggestionView.setOnClickListener(null);
    rlSuggestionView = null;

    this.target = null;
  }
}
