package com.ixvoro.android.yolexi.ui.my.address;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

/**
 * Binds one row of the address-picking list into its view holder, which is held in the field named
 * activity. No clicks are wired here.
 */
public class ChooseAddressViewHolderBinding<T extends ChooseAddressAdapter.ManagerViewHolder> implements Unbinder {
  protected T activity;

  public ChooseAddressViewHolderBinding(T activity, Finder finder, Object source) {
    this.activity = activity;

    activity.textTitle = finder.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    // textDef is bound as an ImageView, so the view with id text_def must be an ImageView.
    activity.textDef = finder.findRequiredViewAsType(source, R.id.text_def, "field 'textDef'", ImageView.class);
    activity.textAddress = finder.findRequiredViewAsType(source, R.id.text_address, "field 'textAddress'", TextView.class);
    activity.checkImage = finder.findRequiredViewAsType(source, R.id.check_image, "field 'checkImage'", ImageView.class);
    activity.clickLayout = finder.findRequiredViewAsType(source, R.id.click_layout, "field 'clickLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");

    activity.textTitle = null;
    activity.textDef = null;
    activity.textAddress = null;
    activity.checkImage = null;
    activity.clickLayout = null;

    this.activity = null;
  }
}
