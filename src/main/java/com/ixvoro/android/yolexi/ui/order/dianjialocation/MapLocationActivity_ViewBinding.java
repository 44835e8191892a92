/*
 * Fills twelve view fields of a MapLocationActivity from source and attaches debounced click
 * listeners to two of them. Those two views are also kept in fields of the binding, so unbind()
 * can detach their listeners after nulling the activity's fields. Detaching them also releases the
 * activity, which the anonymous listeners hold. Calling unbind() a second time throws, since
 * target is null by then.
 */
package com.ixvoro.android.yolexi.ui.order.dianjialocation;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.amap.api.maps2d.MapView;
import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.ui.widget.CancelableEditText;

/**
 * Binds the map screen's views. The cancel button and the grey overlay both call onClick(View).
 */
public class MapLocationActivity_ViewBinding<T extends MapLocationActivity> implements Unbinder {
  protected T target;

  /**
   * Same view as target.cancelSearchBtn; kept so its listener can be removed after that field is
   * cleared.
   */
  private View cancelSearchView;

  /**
   * Shares its name with the activity's backGrayView field, but it is the binding's own copy, used
   * only by unbind().
   */
  private View backGrayView;

  public MapLocationActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mapView = finder.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.searchEditTv = finder.findRequiredViewAsType(source, R.id.search_edit_tv, "field 'searchEditTv'", CancelableEditText.class);
    target.mapLayout = finder.findRequiredViewAsType(source, R.id.map_layout, "field 'mapLayout'", LinearLayout.class);
    // Looked up once as a View, so the same object both fills the typed field and takes the
    // listener.
    view = finder.findRequiredView(source, R.id.cancel_search_btn, "field 'cancelSearchBtn' and method 'onClick'");
    target.cancelSearchBtn = finder.castView(view, R.id.cancel_search_btn, "field 'cancelSearchBtn'", TextView.class);
    cancelSearchView = view;
    // The debouncing listener drops a tap that arrives before the main thread has run again after
    // the previous debounced tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both listeners pass the tapped view, so onClick can tell the cancel button from the
        // overlay by its id.
        target.onClick(v);
      }
    });
    target.searchLayout = finder.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.back_gray_view, "field 'backGrayView' and method 'onClick'");
    // The overlay is stored as a plain View with no class cast.
    target.backGrayView = view;
    backGrayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Search results have their own RecyclerView, separate from the recyclerView bound above.
    target.searchRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view_location, "field 'searchRecyclerView'", RecyclerView.class);
    target.locationEmptyLayout = finder.findRequiredViewAsType(source, R.id.location_empty_layout, "field 'locationEmptyLayout'", LinearLayout.class);
    target.locationEmptyTv = finder.findRequiredViewAsType(source, R.id.location_empty_tv, "field 'locationEmptyTv'", TextView.class);
    target.locationEmptyIcon = finder.findRequiredViewAsType(source, R.id.location_empty_icon, "field 'locationEmptyIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.mapView = null;
    target.recyclerView = null;
    target.searchEditTv = null;
    target.mapLayout = null;
    target.cancelSearchBtn = null;
    target.searchLayout = null;
    target.backGrayView = null;
    target.searchRecyclerView = null;
    target.locationEmptyLayout = null;
    target.locationEmptyTv = null;
    target.locationEmptyIcon = null;

    // The listeners are detached after the fields are nulled; the binding's own copies are what
    // make this possible.
    cancelSearchView.setOnClickListener(null);
    cancelSearchView = null;
    backGrayView.setOnClickListener(null);
    backGrayView = null;

    this.target = null;
  }
}
