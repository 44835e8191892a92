/*
 * Looks up all thirteen views of a sale goods row in the given source and stores each on the
 * holder, so GoodsListSaleItemHolder.bind can drive the countdown, state icon and cart controls;
 * unbind sets the same fields to null and forgets the holder. Each lookup fails, naming the field,
 * if its id is missing or its view has another type.
 */
package com.ixvoro.android.yolexi.ui.first.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

public class GoodsListSaleItemUnbinder<T extends GoodsListAdapter.GoodsListSaleItemHolder> implements Unbinder {
  protected T target;

  public GoodsListSaleItemUnbinder(T target, Finder finder, Object source) {
    // The holder is kept only so unbind can reach these fields later.
    this.target = target;

    target.backPic = finder.findRequiredViewAsType(source, R.id.back_pic, "field 'backPic'", ImageView.class);
    target.overFinishIcon = finder.findRequiredViewAsType(source, R.id.over_finish_icon, "field 'overFinishIcon'", ImageView.class);
    target.saleStateTv = finder.findRequiredViewAsType(source, R.id.sale_state_tv, "field 'saleStateTv'", TextView.class);
    // The name quoted here must match the holder field countDownHourTimeTv exactly as spelled.
    target.countDownHourTimeTv = finder.findRequiredViewAsType(source, R.id.count_down_hour_time_tv, "field 'countDownHourTimeTv'", TextView.class);
    target.countDownMinTimeTv = finder.findRequiredViewAsType(source, R.id.count_down_min_time_tv, "field 'countDownMinTimeTv'", TextView.class);
    target.countDownSecTimeTv = finder.findRequiredViewAsType(source, R.id.count_down_sec_time_tv, "field 'countDownSecTimeTv'", TextView.class);
    target.timeCheckLl = finder.findRequiredViewAsType(source, R.id.time_check_ll, "field 'timeCheckLl'", LinearLayout.class);
    target.saleTv = finder.findRequiredViewAsType(source, R.id.sale_tv, "field 'saleTv'", TextView.class);
    target.describeText = finder.findRequiredViewAsType(source, R.id.describe_text, "field 'describeText'", TextView.class);
    target.reductionButton = finder.findRequiredViewAsType(source, R.id.reduction_button, "field 'reductionButton'", ImageButton.class);
    target.textNumber = finder.findRequiredViewAsType(source, R.id.text_number, "field 'textNumber'", TextView.class);
    target.addButton = finder.findRequiredViewAsType(source, R.id.add_button, "field 'addButton'", ImageButton.class);
    target.chooseLayout = finder.findRequiredViewAsType(source, R.id.choose_layout, "field 'chooseLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Once cleared, a second call throws instead of nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls exactly the fields set in the constructor, so a field added there needs a line here
    // too.
    target.backPic = null;
    target.overFinishIcon = null;
    target.saleStateTv = null;
    target.countDownHourTimeTv = null;
    target.countDownMinTimeTv = null;
    target.countDownSecTimeTv = null;
    target.timeCheckLl = null;
    target.saleTv = null;
    target.describeText = null;
    target.reductionButton = null;
    target.textNumber = null;
    target.addButton = null;
    target.chooseLayout = null;

    this.target = null;
  }
}
