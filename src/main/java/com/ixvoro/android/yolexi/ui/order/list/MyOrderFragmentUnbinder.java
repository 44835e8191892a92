/*
 * Connects a MyOrderFragment to its layout. The constructor finds the recycler view, empty view,
 * pull-to-refresh frame and go-wash button through ButterKnife's Finder, stores them in the
 * fragment's fields, and sends debounced button clicks to the fragment's onClick. unbind reverses
 * this by nulling those fields and detaching the listener. A second call to unbind finds target
 * null and throws.
 */
package com.ixvoro.android.yolexi.ui.order.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyOrderFragmentUnbinder<T extends MyOrderFragment> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.btnGoWash so that unbind can still detach the click listener after the
   * fragment's field has been cleared.
   */
  private View goWashView;

  public MyOrderFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.fragment_main_my_order_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = finder.findRequiredViewAsType(source, R.id.fragment_main_my_order_emptyView, "field 'emptyView'", LinearLayout.class);
    target.ptrFrame = finder.findRequiredViewAsType(source, R.id.fragment_main_my_order_ptr_frame, "field 'ptrFrame'", PtrClassicFrameLayout.class);
    // The button is looked up once, and that one view serves both the field cast and the listener.
    view = finder.findRequiredView(source, R.id.fragment_main_my_order_btnGoWash, "field 'btnGoWash' and method 'onClick'");
    target.btnGoWash = finder.castView(view, R.id.fragment_main_my_order_btnGoWash, "field 'btnGoWash'", Button.class);
    goWashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.emptyView = null;
    target.ptrFrame = null;
    target.btnGoWash = null;

    goWashView.setOnClickListener(null);
    goWashView = null;

    this.target = null;
  }
}
