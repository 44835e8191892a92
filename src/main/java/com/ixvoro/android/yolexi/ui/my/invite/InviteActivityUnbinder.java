/*
 * Wires InviteActivity's views. The constructor looks up each required id in the source, stores
 * the view in the activity's field, and attaches click listeners that forward to onClick. The two
 * clickable views are also kept here so that unbind can detach their listeners.
 */
package com.ixvoro.android.yolexi.ui.my.invite;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

public class InviteActivityUnbinder<T extends InviteActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; once it is null, a second unbind throws.
   */
  protected T target;

  private View viewTvCopyCode;

  private View viewBtnInvite;

  public InviteActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing, and the description string goes into the
    // message.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.activity_invite_toolbar, "field 'toolbar'", Toolbar.class);
    target.tvInviteCode = finder.findRequiredViewAsType(source, R.id.activity_invite_tvInviteCode, "field 'tvInviteCode'", TextView.class);
    view = finder.findRequiredView(source, R.id.activity_invite_tvCopyCode, "field 'tvCopyCode' and method 'onClick'");
    target.tvCopyCode = finder.castView(view, R.id.activity_invite_tvCopyCode, "field 'tvCopyCode'", TextView.class);
    viewTvCopyCode = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, then passes the clicked view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_invite_btnInvite, "field 'btnInvite' and method 'onClick'");
    target.btnInvite = finder.castView(view, R.id.activity_invite_btnInvite, "field 'btnInvite'", Button.class);
    viewBtnInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivQRCode = finder.findRequiredViewAsType(source, R.id.activity_invite_ivQRCode, "field 'ivQRCode'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvInviteCode = null;
    target.tvCopyCode = null;
    target.btnInvite = null;
    target.ivQRCode = null;

    // Clearing the listeners removes the views' references to the activity.
    viewTvCopyCode.setOnClickListener(null);
    viewTvCopyCode = null;
    viewBtnInvite.setOnClickListener(null);
    viewBtnInvite = null;

    this.target = null;
  }
}
