/*
 * Wires MyInfoFragment to its layout: the constructor looks up each view by id, stores fifteen of
 * them in the fragment's fields and puts a debounced click listener on ten, all of which call the
 * fragment's single onClick with the clicked view. unbind undoes this by nulling those fields and
 * clearing the listeners, and may run only once per binding.
 */
package com.ixvoro.android.yolexi.ui.my;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

/**
 * Binds MyInfoFragment's header and rows; every row click goes to target.onClick with the clicked view.
 */
public class MyInfoFragment_ViewBinding<T extends MyInfoFragment> implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Clickable views kept by the binding itself so unbind can remove their listeners; nine of them
   * have no field in the fragment, and btnLoginView still holds the button after target.btnLogin
   * has been nulled.
   */
  private View rlCouponsView;
  private View rlAddressView;
  private View rlFeedbackView;
  private View rlMoreView;
  private View rlPhoneView;
  private View btnLoginView;
  private View rlBalanceView;
  private View rlPromoterView;
  private View rlInviteView;
  private View tvMessageView;

  /**
   * Every findRequired call throws if its id is missing from source or, for the AsType and
   * castView forms, the view has a different class; the quoted description names the field or
   * method in that exception's message, so the layout must contain every id used here.
   */
  public MyInfoFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view: the listener is attached after the lookup and the same view
    // is also kept in its own field.
    View view;
    target.tvBalance = finder.findRequiredViewAsType(source, R.id.fragment_my_info_tvBalance, "field 'tvBalance'", TextView.class);
    target.memberPhone = finder.findRequiredViewAsType(source, R.id.fragment_my_info_tvMemberPhone, "field 'memberPhone'", TextView.class);
    target.tvRewardMoney = finder.findRequiredViewAsType(source, R.id.fragment_my_info_tvRewardMoney, "field 'tvRewardMoney'", TextView.class);
    target.rlLoginHeader = finder.findRequiredViewAsType(source, R.id.fragment_my_info_rlLogin_header, "field 'rlLoginHeader'", RelativeLayout.class);
    target.rlLogoutHeader = finder.findRequiredViewAsType(source, R.id.fragment_my_info_rlLogout_header, "field 'rlLogoutHeader'", RelativeLayout.class);
    // The login button is both a field and a click target, so it is found once and then cast to
    // Button, leaving the field and the listener on the same view.
    view = finder.findRequiredView(source, R.id.fragment_my_info_btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.fragment_my_info_btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap
    // reaches target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.fragment_my_info_tvTitle, "field 'tvTitle'", TextView.class);
    target.messagePoint = finder.findRequiredViewAsType(source, R.id.fragment_my_info_view_message_point, "field 'messagePoint'", View.class);
    target.ivLogo = finder.findRequiredViewAsType(source, R.id.fragment_my_info_ivLogo, "field 'ivLogo'", ImageView.class);
    target.tvCenterMessage = finder.findRequiredViewAsType(source, R.id.fragment_my_info_tvCenterMessage, "field 'tvCenterMessage'", TextView.class);
    target.ivCenterLogo = finder.findRequiredViewAsType(source, R.id.fragment_my_info_ivCenterLogo, "field 'ivCenterLogo'", ImageView.class);
    target.tvRecharge = finder.findRequiredViewAsType(source, R.id.fragment_my_info_tvRecharge, "field 'tvRecharge'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBar = finder.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.collapsingToolbarLayout = finder.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    // From here on the rows are click targets only: the fragment gets no field for them, and their
    // views are kept in this binding.
    view = finder.findRequiredView(source, R.id.fragment_my_info_rlCoupons, "method 'onClick'");
    rlCouponsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_my_info_rlAddress, "method 'onClick'");
    rlAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_my_info_rlFeedback, "method 'onClick'");
    rlFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_my_info_rlMore, "method 'onClick'");
    rlMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_my_info_rlPhone, "method 'onClick'");
    rlPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_my_info_rlBalance, "method 'onClick'");
    rlBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_my_info_rlPromoter, "method 'onClick'");
    rlPromoterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_my_info_rlInvite, "method 'onClick'");
    rlInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_my_info_tvMessage, "method 'onClick'");
    tvMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the fragment's fields first so it holds no views of a discarded layout, then detaches
   * every listener, each of which refers to the fragment through the captured target, and finally
   * clears target; a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvBalance = null;
    target.memberPhone = null;
    target.tvRewardMoney = null;
    target.rlLoginHeader = null;
    target.rlLogoutHeader = null;
    target.btnLogin = null;
    target.tvTitle = null;
    target.messagePoint = null;
    target.ivLogo = null;
    target.tvCenterMessage = null;
    target.ivCenterLogo = null;
    target.tvRecharge = null;
    target.toolbar = null;
    target.appBar = null;
    target.collapsingToolbarLayout = null;

    // Listeners are cleared through the binding's own view references, since the fragment no
    // longer holds the button and never held the rows.
    rlCouponsView.setOnClickListener(null);
    rlCouponsView = null;
    rlAddressView.setOnClickListener(null);
    rlAddressView = null;
    rlFeedbackView.setOnClickListener(null);
    rlFeedbackView = null;
    rlMoreView.setOnClickListener(null);
    rlMoreView = null;
    rlPhoneView.setOnClickListener(null);
    rlPhoneView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    rlBalanceView.setOnClickListener(null);
    rlBalanceView = null;
    rlPromoterView.setOnClickListener(null);
    rlPromoterView = null;
    rlInviteView.setOnClickListener(null);
    rlInviteView = null;
    tvMessageView.setOnClickListener(null);
    tvMessageView = null;

    this.target = null;
  }
}
