/*
 * Wires MyInfoLogInFragment's annotated fields to views in a layout, sends clicks on eight of them
 * to the fragment's onClick, and undoes all of this in unbind. The constructor does the whole
 * binding. Each required view is looked up and cast to its field type. A view that takes clicks is
 * also kept in a private field and given a debouncing listener. unbind clears the fragment's
 * fields, removes the listeners through the kept views and drops the target, so it can run once; a
 * second call throws.
 */
package com.ixvoro.android.yolexi.ui.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

public class MyInfoLogInFragmentUnbinder<T extends MyInfoLogInFragment> implements Unbinder {
  /**
   * The fragment being bound. It becomes null at the end of unbind, which is what the repeat-call
   * guard checks.
   */
  protected T target;

  /**
   * These views are kept only so unbind can remove their listeners, because the fragment's own
   * fields are cleared before that step.
   */
  private View rlAddressView;
  private View rlCouponsView;
  private View rlInviteView;
  private View rlPromoterView;
  private View rlFeedbackView;
  private View rlMoreView;
  private View tvPhoneView;
  private View ivMessageView;

  public MyInfoLogInFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in source, and its message names this field and
    // method. A layout missing any of these ids therefore fails at bind time, not at the first
    // click.
    view = finder.findRequiredView(source, R.id.fragment_my_info_log_in_rlAddress, "field 'rlAddress' and method 'onClick'");
    // castView throws if the found view is not a RelativeLayout, again naming the field.
    target.rlAddress = finder.castView(view, R.id.fragment_my_info_log_in_rlAddress, "field 'rlAddress'", RelativeLayout.class);
    rlAddressView = view;
    // DebouncingOnClickListener drops further clicks until its posted re-enable runs, so a quick
    // double tap starts one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_my_info_log_in_rlCoupons, "field 'rlCoupons' and method 'onClick'");
    target.rlCoupons = finder.castView(view, R.id.fragment_my_info_log_in_rlCoupons, "field 'rlCoupons'", RelativeLayout.class);
    rlCouponsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_my_info_log_in_rlInvite, "field 'rlInvite' and method 'onClick'");
    target.rlInvite = finder.castView(view, R.id.fragment_my_info_log_in_rlInvite, "field 'rlInvite'", RelativeLayout.class);
    rlInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_my_info_log_in_rlPromoter, "field 'rlPromoter' and method 'onClick'");
    target.rlPromoter = finder.castView(view, R.id.fragment_my_info_log_in_rlPromoter, "field 'rlPromoter'", RelativeLayout.class);
    rlPromoterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_my_info_log_in_rlFeedback, "field 'rlFeedback' and method 'onClick'");
    target.rlFeedback = finder.castView(view, R.id.fragment_my_info_log_in_rlFeedback, "field 'rlFeedback'", RelativeLayout.class);
    rlFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_my_info_log_in_rlMore, "field 'rlMore' and method 'onClick'");
    target.rlMore = finder.castView(view, R.id.fragment_my_info_log_in_rlMore, "field 'rlMore'", RelativeLayout.class);
    rlMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cast to TextView lets the dialog read the displayed number, while its clicks reach the
    // same onClick as the rows.
    view = finder.findRequiredView(source, R.id.fragment_my_info_log_in_tvPhone, "field 'tvPhone' and method 'onClick'");
    target.tvPhone = finder.castView(view, R.id.fragment_my_info_log_in_tvPhone, "field 'tvPhone'", TextView.class);
    tvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // memberPhone takes no clicks, so it is found and typed in one call and no view is kept for it
    // in unbind.
    target.memberPhone = finder.findRequiredViewAsType(source, R.id.fragment_my_info_log_in_tvMemberPhone, "field 'memberPhone'", TextView.class);
    view = finder.findRequiredView(source, R.id.fragment_my_info_log_in_ivMessage, "field 'ivMessage' and method 'onClick'");
    target.ivMessage = finder.castView(view, R.id.fragment_my_info_log_in_ivMessage, "field 'ivMessage'", ImageView.class);
    ivMessageView = view;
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
    // Guards against a second unbind. target is nulled last, so a repeat call throws instead of
    // touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the fields stops the fragment holding views of a layout that is being torn down.
    target.rlAddress = null;
    target.rlCoupons = null;
    target.rlInvite = null;
    target.rlPromoter = null;
    target.rlFeedback = null;
    target.rlMore = null;
    target.tvPhone = null;
    target.memberPhone = null;
    target.ivMessage = null;

    // Listeners are removed through the kept views because the fragment's fields were just
    // cleared. Each listener captures target, so a listener left in place would keep the fragment
    // reachable from its view.
    rlAddressView.setOnClickListener(null);
    rlAddressView = null;
    rlCouponsView.setOnClickListener(null);
    rlCouponsView = null;
    rlInviteView.setOnClickListener(null);
    rlInviteView = null;
    rlPromoterView.setOnClickListener(null);
    rlPromoterView = null;
    rlFeedbackView.setOnClickListener(null);
    rlFeedbackView = null;
    rlMoreView.setOnClickListener(null);
    rlMoreView = null;
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
    ivMessageView.setOnClickListener(null);
    ivMessageView = null;

    // This runs last, after all views are released, and it is what makes the guard above fire on a
    // second call.
    this.target = null;
  }
}
