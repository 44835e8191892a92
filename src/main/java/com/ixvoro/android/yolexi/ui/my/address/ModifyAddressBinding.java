/*
 * Binds the address-editing screen for ChangeAddressActivity: seven views found in source are
 * written into the activity's fields, and the save control, the city-picking layout and the delete
 * button all send taps to the activity's onClick with the tapped view. The constructor does all
 * binding; unbind clears the fields, removes the three listeners and may run only once.
 */
package com.ixvoro.android.yolexi.ui.my.address;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.ui.widget.CancelableEditText;

public class ModifyAddressBinding<T extends ChangeAddressActivity> implements Unbinder {
  protected T activity;

  private View saveView;

  private View chooseCityView;

  /**
   * Like saveView and chooseCityView, kept only so unbind can remove its listener; the activity
   * has no field for it.
   */
  private View deleteView;

  /**
   * activity is final because the three anonymous listeners capture it.
   */
  public ModifyAddressBinding(final T activity, Finder finder, Object source) {
    this.activity = activity;

    // Each lookup throws if source lacks the id or the view is of another type, naming the quoted
    // field in the error.
    activity.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    activity.usernameEdit = finder.findRequiredViewAsType(source, R.id.activity_modify_address_username_edit, "field 'usernameEdit'", CancelableEditText.class);
    activity.phoneEdit = finder.findRequiredViewAsType(source, R.id.activity_modify_address_phone_edit, "field 'phoneEdit'", CancelableEditText.class);
    activity.provinceEdit = finder.findRequiredViewAsType(source, R.id.activity_add_address_province_edit, "field 'provinceEdit'", TextView.class);
    activity.addressText = finder.findRequiredViewAsType(source, R.id.activity_modify_address_address_text, "field 'addressText'", CancelableEditText.class);
    activity.checkbox = finder.findRequiredViewAsType(source, R.id.activity_register_checkbox, "field 'checkbox'", CheckBox.class);
    activity.defAddressTv = finder.findRequiredViewAsType(source, R.id.def_address_tv, "field 'defAddressTv'", TextView.class);
    saveView = finder.findRequiredView(source, R.id.save, "method 'onClick'");
    saveView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onClick(view);
      }
    });
    chooseCityView = finder.findRequiredView(source, R.id.choose_city_layout, "method 'onClick'");
    chooseCityView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onClick(view);
      }
    });
    deleteView = finder.findRequiredView(source, R.id.delete_btn, "method 'onClick'");
    // Debounced like the other two, so a quick double tap on delete reaches onClick once.
    deleteView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T activity = this.activity;
    // Rejects a second unbind, since the first ends by setting this.activity to null.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");

    activity.toolbar = null;
    activity.usernameEdit = null;
    activity.phoneEdit = null;
    activity.provinceEdit = null;
    activity.addressText = null;
    activity.checkbox = null;
    activity.defAddressTv = null;

    saveView.setOnClickListener(null);
    saveView = null;
    chooseCityView.setOnClickListener(null);
    chooseCityView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;

    this.activity = null;
  }
}
