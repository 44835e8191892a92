/*
 * Binds seven views of the promoter invitation activity: toolbar, list, empty layout, no-message
 * layout, invite button, count text and promoter layout. The invite button is found as a View and
 * cast into goInviteBtn. It gets a debouncing listener that calls the activity's no-argument
 * onClick, so the click carries no view. viewGoInviteBtn keeps that same view so unbind can detach
 * the listener after nulling the activity's fields. unbind then nulls target, so a second call
 * throws.
 */
package com.ixvoro.android.yolexi.ui.my.promoter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

/**
 * Binds the invitation list screen; the invite button forwards to onClick().
 */
public class PromoterInvitationActivity_ViewBinding<T extends PromoterInvitationActivity> implements Unbinder {
  protected T target;

  private View viewGoInviteBtn;

  public PromoterInvitationActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.empty = finder.findRequiredViewAsType(source, R.id.activity_invite_empty, "field 'empty'", RelativeLayout.class);
    target.viewNoMessage = finder.findRequiredViewAsType(source, R.id.view_no_message, "field 'viewNoMessage'", LinearLayout.class);
    // The Finder throws if this id is absent from source, and the four fields set above stay
    // assigned.
    view = finder.findRequiredView(source, R.id.go_invite_btn, "field 'goInviteBtn' and method 'onClick'");
    target.goInviteBtn = finder.castView(view, R.id.go_invite_btn, "field 'goInviteBtn'", Button.class);
    viewGoInviteBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    target.inviteNumTv = finder.findRequiredViewAsType(source, R.id.activity_invite_txtNum, "field 'inviteNumTv'", TextView.class);
    target.promoterLayout = finder.findRequiredViewAsType(source, R.id.activity_invite_full, "field 'promoterLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.recyclerView = null;
    target.empty = null;
    target.viewNoMessage = null;
    target.goInviteBtn = null;
    target.inviteNumTv = null;
    target.promoterLayout = null;

    // Removing the listener also drops the anonymous listener's reference to the activity.
    viewGoInviteBtn.setOnClickListener(null);
    viewGoInviteBtn = null;

    this.target = null;
  }
}
