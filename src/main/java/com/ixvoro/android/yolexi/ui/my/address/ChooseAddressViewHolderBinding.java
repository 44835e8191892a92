/*
 * Finds a list row's title text, textDef image, address text, check image and click layout in
 * source and writes them into the holder's fields; unbind sets those fields back to null and may
 * run only once.
 */
package com.ixvoro.android.yolexi.ui.my.address;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

/**
 * Binds one row of the address-picking list into its view holder, which is held in the field named
 * target. No clicks are wired here.
 */
public class ChooseAddressViewHolderBinding<T extends ChooseAddressAdapter.ManagerViewHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it as its already-cleared check.
   */
  protected T target;

  public ChooseAddressViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A lookup throws if the row layout lacks the id or holds a view of another type, and the
    // quoted field name appears in the error.
    target.textTitle = finder.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textDef = finder.findRequiredViewAsType(source, R.id.text_def, "field 'textDef'", ImageView.class);
    target.textAddress = finder.findRequiredViewAsType(source, R.id.text_address, "field 'textAddress'", TextView.class);
    target.checkImage = finder.findRequiredViewAsType(source, R.id.check_image, "field 'checkImage'", ImageView.class);
    target.clickLayout = finder.findRequiredViewAsType(source, R.id.click_layout, "field 'clickLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textTitle = null;
    target.textDef = null;
    target.textAddress = null;
    target.checkImage = null;
    target.clickLayout = null;

    this.target = null;
  }
}
