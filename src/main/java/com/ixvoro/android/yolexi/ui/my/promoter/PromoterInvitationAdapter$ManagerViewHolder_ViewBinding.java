/*
 * Stores the mobile and time TextViews of one invitation row on its holder, looked up in source by
 * id. unbind nulls both fields and then the target, so a second unbind throws.
 */
package com.ixvoro.android.yolexi.ui.my.promoter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

/**
 * Binds the two TextViews of an invited-member row.
 */
public class PromoterInvitationAdapter$ManagerViewHolder_ViewBinding<T extends PromoterInvitationAdapter.ManagerViewHolder> implements Unbinder {
  protected T target;

  public PromoterInvitationAdapter$ManagerViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // If either id is missing from the row, the Finder throws before the holder is fully bound.
    target.mobileTxt = finder.findRequiredViewAsType(source, R.id.invite_number_txt, "field 'mobileTxt'", TextView.class);
    target.timeTxt = finder.findRequiredViewAsType(source, R.id.invite_time_txt, "field 'timeTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mobileTxt = null;
    target.timeTxt = null;

    this.target = null;
  }
}
