package com.ixvoro.android.yolexi.ui.my.address;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

/**
 * Binds one row of the management list into its view holder. It uses the same ids as the picking
 * row except check_image.
 */
public class ManagerAddressViewHolderBinding<T extends ManagerAddressAdapter.ManagerViewHolder> implements Unbinder {
  protected T activity;

  public ManagerAddressViewHolderBinding(T activity, Finder finder, Object source) {
    this.activity = activity;

    activity.textTitle = finder.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    activity.textDef = finder.findRequiredViewAsType(source, R.id.text_def, "field 'textDef'", ImageView.class);
    activity.textAddress = finder.findRequiredViewAsType(source, R.id.text_address, "field 'textAddress'", TextView.class);
    activity.clickLayout = finder.findRequiredViewAsType(source, R.id.click_layout, "field 'clickLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T activity = this.activity;
    // A second unbind throws, since the holder reference is cleared on the first.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");

    activity.textTitle = null;
    activity.textDef = null;
    activity.textAddress = null;
    activity.clickLayout = null;

    this.activity = null;
  }
}
