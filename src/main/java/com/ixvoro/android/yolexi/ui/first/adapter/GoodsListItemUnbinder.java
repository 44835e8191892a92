package com.ixvoro.android.yolexi.ui.first.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

/**
 * Assigns each view of GoodsListItemHolder by its id, and nulls them on unbind. The holder keeps
 * no view references after unbind.
 */
public class GoodsListItemUnbinder<T extends GoodsListAdapter.GoodsListItemHolder> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws if an id is missing from the layout or has another type. The
   * quoted field name is used in that error.
   */
  public GoodsListItemUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.priceText = finder.findRequiredViewAsType(source, R.id.price_text, "field 'priceText'", TextView.class);
    target.desText = finder.findRequiredViewAsType(source, R.id.des_text, "field 'desText'", TextView.class);
    target.backPic = finder.findRequiredViewAsType(source, R.id.back_pic, "field 'backPic'", ImageView.class);
    target.describeText = finder.findRequiredViewAsType(source, R.id.describe_text, "field 'describeText'", TextView.class);
    target.reductionButton = finder.findRequiredViewAsType(source, R.id.reduction_button, "field 'reductionButton'", ImageButton.class);
    target.textNumber = finder.findRequiredViewAsType(source, R.id.text_number, "field 'textNumber'", TextView.class);
    target.addButton = finder.findRequiredViewAsType(source, R.id.add_button, "field 'addButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.priceText = null;
    target.desText = null;
    target.backPic = null;
    target.describeText = null;
    target.reductionButton = null;
    target.textNumber = null;
    target.addButton = null;

    this.target = null;
  }
}
