/*
 * Looks up an address row's two text views by id in the given source, stores them on the holder
 * and clears them again on unbind.
 */
package com.ixvoro.android.yolexi.ui.first.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

public class AddressListItemUnbinder<T extends AddressListAdapter.AddressListItemHolder> implements Unbinder {
  protected T target;

  public AddressListItemUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.bootLetterTv = finder.findRequiredViewAsType(source, R.id.boot_letter_tv, "field 'bootLetterTv'", TextView.class);
    target.cityTv = finder.findRequiredViewAsType(source, R.id.city_tv, "field 'cityTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bootLetterTv = null;
    target.cityTv = null;

    this.target = null;
  }
}
