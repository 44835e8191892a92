/*
 * Looks up a check list row's name, price and count texts, its add and reduce image buttons and a
 * bottom line view in the given source, and stores each on the holder; unbind nulls them all and
 * drops the holder. Each typed lookup fails, naming the field, if its id is missing or its view
 * has another type.
 */
package com.ixvoro.android.yolexi.ui.first.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

public class CheckListItemUnbinder<T extends CheckListAdapter.GoodsListItemHolder> implements Unbinder {
  protected T target;

  public CheckListItemUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.textName = finder.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textPrice = finder.findRequiredViewAsType(source, R.id.text_price, "field 'textPrice'", TextView.class);
    target.reductionButton = finder.findRequiredViewAsType(source, R.id.reduction_button, "field 'reductionButton'", ImageButton.class);
    target.textNumber = finder.findRequiredViewAsType(source, R.id.text_number, "field 'textNumber'", TextView.class);
    target.addButton = finder.findRequiredViewAsType(source, R.id.add_button, "field 'addButton'", ImageButton.class);
    // Fetched as a plain View with no type check, unlike the fields above.
    target.bottomLine = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textName = null;
    target.textPrice = null;
    target.reductionButton = null;
    target.textNumber = null;
    target.addButton = null;
    target.bottomLine = null;

    this.target = null;
  }
}
