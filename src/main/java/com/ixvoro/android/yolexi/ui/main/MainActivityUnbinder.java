/*
 * Binds the three tab views of MainActivity into its fields and forwards clicks on each to its
 * onClick through a debouncing listener. All binding happens in the constructor, in the order
 * first, order, then my-info tab. The views are kept so that unbind can detach their listeners.
 * Unbind also nulls the activity's tab fields and its own target, so a second call throws
 * IllegalStateException.
 */
package com.ixvoro.android.yolexi.ui.main;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

public class MainActivityUnbinder<T extends MainActivity> implements Unbinder {
  protected T target;
  
  private View firstTabView;
  
  private View orderTabView;
  
  private View myInfoTabView;
  
  public MainActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;
    
    View view;
    view = finder.findRequiredView(source, R.id.activity_main_first_fragment_tab, "field 'firstFragmentTab' and method 'onClick'");
    target.firstFragmentTab = finder.castView(view, R.id.activity_main_first_fragment_tab, "field 'firstFragmentTab'", LinearLayout.class);
    firstTabView = view;
    // The listener passes the click on to MainActivity.onClick, which switches on the clicked
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_main_my_order_fragment_tab, "field 'orderFragmentTab' and method 'onClick'");
    target.orderFragmentTab = finder.castView(view, R.id.activity_main_my_order_fragment_tab, "field 'orderFragmentTab'", LinearLayout.class);
    orderTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_main_my_info_fragment_tab, "field 'myInfoFragmentTab' and method 'onClick'");
    target.myInfoFragmentTab = finder.castView(view, R.id.activity_main_my_info_fragment_tab, "field 'myInfoFragmentTab'", LinearLayout.class);
    myInfoTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    
    target.firstFragmentTab = null;
    target.orderFragmentTab = null;
    target.myInfoFragmentTab = null;
    
    // Detaching the listeners drops the views' references to the anonymous listeners, which
    // capture the activity.
    firstTabView.setOnClickListener(null);
    firstTabView = null;
    orderTabView.setOnClickListener(null);
    orderTabView = null;
    myInfoTabView.setOnClickListener(null);
    myInfoTabView = null;
    
    this.target = null;
  }
}
