/*
 * Binds a NormalListDialog's nine view fields in its constructor, looking up each required id in
 * source through Finder and casting it to the field's type. unbind sets the same nine fields and
 * target to null. A second unbind call throws IllegalStateException.
 */
package com.ixvoro.android.yolexi.ui.widget.floatDialog;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

public class NormalListDialogUnbinder<T extends NormalListDialog> implements Unbinder {
  /**
   * Becomes null after unbind, which marks the bindings as already cleared.
   */
  protected T target;

  public NormalListDialogUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted string names the field in the error reported when the view is missing or has the
    // wrong type.
    target.cleanAll = finder.findRequiredViewAsType(source, R.id.clean_all, "field 'cleanAll'", RelativeLayout.class);
    target.priceTv = finder.findRequiredViewAsType(source, R.id.price_text, "field 'priceTv'", TextView.class);
    target.recyclerList = finder.findRequiredViewAsType(source, R.id.list, "field 'recyclerList'", RecyclerView.class);
    target.button = finder.findRequiredViewAsType(source, R.id.payment_choose_layout, "field 'button'", RelativeLayout.class);
    target.freePostageTv = finder.findRequiredViewAsType(source, R.id.free_postage_tv, "field 'freePostageTv'", TextView.class);
    target.firstDiscountTv = finder.findRequiredViewAsType(source, R.id.first_discount_tv, "field 'firstDiscountTv'", TextView.class);
    target.discountTv = finder.findRequiredViewAsType(source, R.id.discount_tv, "field 'discountTv'", TextView.class);
    target.discountMessageText = finder.findRequiredViewAsType(source, R.id.first_discount_message_tv, "field 'discountMessageText'", TextView.class);
    target.waveView = finder.findRequiredViewAsType(source, R.id.wave, "field 'waveView'", WaveView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind on the same instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cleanAll = null;
    target.priceTv = null;
    target.recyclerList = null;
    target.button = null;
    target.freePostageTv = null;
    target.firstDiscountTv = null;
    target.discountTv = null;
    target.discountMessageText = null;
    target.waveView = null;

    this.target = null;
  }
}
