/*
 * Looks up the add-address screen's views in source, stores them in the activity's fields and
 * routes taps on the save control and the city-picking layout to the activity's single onClick,
 * which receives the tapped view. The constructor binds everything; unbind reverses it once,
 * leaving the activity's view fields null.
 */
package com.ixvoro.android.yolexi.ui.my.address;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.ui.widget.CancelableEditText;

public class AddAddressBinding<T extends AddAddressActivity> implements Unbinder {
  protected T activity;

  /**
   * Held only so unbind can remove its listener; unlike the other views it is not stored on the
   * activity.
   */
  private View saveView;

  private View chooseCityView;

  /**
   * Each lookup throws if source lacks the id or the view has another type, naming the quoted
   * field or method in the error.
   */
  public AddAddressBinding(final T activity, Finder finder, Object source) {
    this.activity = activity;

    activity.usernameEdit = finder.findRequiredViewAsType(source, R.id.activity_add_address_username_edit, "field 'usernameEdit'", CancelableEditText.class);
    activity.phoneEdit = finder.findRequiredViewAsType(source, R.id.activity_add_address_phone_edit, "field 'phoneEdit'", CancelableEditText.class);
    activity.provinceEdit = finder.findRequiredViewAsType(source, R.id.activity_add_address_province_edit, "field 'provinceEdit'", TextView.class);
    activity.addressText = finder.findRequiredViewAsType(source, R.id.activity_add_address_address_text, "field 'addressText'", CancelableEditText.class);
    activity.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    activity.checkbox = finder.findRequiredViewAsType(source, R.id.activity_register_checkbox, "field 'checkbox'", CheckBox.class);
    activity.defaultAddressLl = finder.findRequiredViewAsType(source, R.id.default_address_ll, "field 'defaultAddressLl'", LinearLayout.class);
    saveView = finder.findRequiredView(source, R.id.save, "method 'onClick'");
    // The debouncing listener ignores a repeat click that arrives before the first has been
    // handled, so a fast double tap reaches onClick once.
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
  }

  @Override
  public void unbind() {
    T activity = this.activity;
    // A second unbind fails here, since the first ends by clearing this.activity.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");

    activity.usernameEdit = null;
    activity.phoneEdit = null;
    activity.provinceEdit = null;
    activity.addressText = null;
    activity.toolbar = null;
    activity.checkbox = null;
    activity.defaultAddressLl = null;

    // Dropping the listener also drops its captured reference to the activity.
    saveView.setOnClickListener(null);
    saveView = null;
    chooseCityView.setOnClickListener(null);
    chooseCityView = null;

    this.activity = null;
  }
}
