/*
 * Binds one row of the address-management list: four views found in source are written into the
 * view holder's fields, with no click handling, and unbind nulls them again once.
 */
package com.ixvoro.android.yolexi.ui.my.address;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

public class ManagerAddressViewHolderBinding<T extends ManagerAddressAdapter.ManagerViewHolder> implements Unbinder {
  protected T target;

  public ManagerAddressViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if the row layout lacks an id or the view has another type, quoting the field name in
    // the error.
    target.textTitle = finder.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textDef = finder.findRequiredViewAsType(source, R.id.text_def, "field 'textDef'", ImageView.class);
    target.textAddress = finder.findRequiredViewAsType(source, R.id.text_address, "field 'textAddress'", TextView.class);
    target.clickLayout = finder.findRequiredViewAsType(source, R.id.click_layout, "field 'clickLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textTitle = null;
    target.textDef = null;
    target.textAddress = null;
    target.clickLayout = null;

    this.target = null;
  }
}
