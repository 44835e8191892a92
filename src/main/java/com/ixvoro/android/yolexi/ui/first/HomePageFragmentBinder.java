/*
 * Connects a HomePageFragment's layout to the fragment through ButterKnife's Finder. It fills
 * fourteen view fields and wires three click-only views to the fragment's onClick, keeping those
 * three so unbind can detach their listeners. The constructor must run once against the inflated
 * source before the fragment reads its fields. unbind clears fields and listeners exactly once,
 * and a second call throws.
 */
package com.ixvoro.android.yolexi.ui.first;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.ui.widget.banner.main.ConvenientBanner;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * 首页绑定器
 *
 * 首页绑定器 HomePageFragment
 *
 */
public class HomePageFragmentBinder<T extends HomePageFragment> implements Unbinder {
  /**
   * The bound fragment. unbind sets it to null, and that null marks the binding as cleared.
   */
  protected T target;

  /**
   * None of the three click views has a field on the target. These references are the only way
   * unbind can reach them to remove their listeners.
   */
  private View checkoutBtnView;

  private View chooseCityBtnView;

  private View retryBtnView;

  public HomePageFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;
    View view;
    // Each lookup throws if the id is missing or the view is not an instance of the given class.
    // The layout must therefore contain all fourteen ids, with the banner and pull-to-refresh
    // frame being of those classes or subclasses.
    target.banner = finder.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
    target.tabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mainContent = finder.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
    target.appBarLayout = finder.findRequiredViewAsType(source, R.id.fragment_home_page_appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.ptrFrame = finder.findRequiredViewAsType(source, R.id.fragment_home_page_ptr_frame, "field 'ptrFrame'", PtrClassicFrameLayout.class);
    // Field names and ids differ here: top_text fills cartCountText, and order_empty_image and
    // order_full_image fill emptyImage and fullImage. Search by id when editing the layout.
    target.cartCountText = finder.findRequiredViewAsType(source, R.id.top_text, "field 'cartCountText'", TextView.class);
    target.emptyImage = finder.findRequiredViewAsType(source, R.id.order_empty_image, "field 'emptyImage'", ImageView.class);
    target.fullImage = finder.findRequiredViewAsType(source, R.id.order_full_image, "field 'fullImage'", ImageView.class);
    target.cityTv = finder.findRequiredViewAsType(source, R.id.city_tv, "field 'cityTv'", TextView.class);
    target.viewNetError = finder.findRequiredViewAsType(source, R.id.view_net_error, "field 'viewNetError'", LinearLayout.class);
    target.textTip = finder.findRequiredViewAsType(source, R.id.text_tip, "field 'textTip'", TextView.class);
    target.dianjiaLayout = finder.findRequiredViewAsType(source, R.id.dianjia_view, "field 'dianjiaLayout'", RelativeLayout.class);
    target.imageBannerView = finder.findRequiredViewAsType(source, R.id.one_banner, "field 'imageBannerView'", ImageView.class);
    // Click-only views are found without a cast, stored, and then given a debounced listener that
    // forwards to the shared onClick, which has to branch on the view id.
    view = finder.findRequiredView(source, R.id.checkout_btn, "method 'onClick'");
    checkoutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.choose_city_btn, "method 'onClick'");
    chooseCityBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The retry button routes to the same onClick as the checkout and city-choice buttons, so
    // onClick must tell all three apart.
    view = finder.findRequiredView(source, R.id.view_net_error_btnRetry, "method 'onClick'");
    retryBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so the second call fails here instead of on the null
    // view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.banner = null;
    target.tabs = null;
    target.recyclerView = null;
    target.mainContent = null;
    target.appBarLayout = null;
    target.ptrFrame = null;
    target.cartCountText = null;
    target.emptyImage = null;
    target.fullImage = null;
    target.cityTv = null;
    target.viewNetError = null;
    target.textTip = null;
    target.dianjiaLayout = null;
    target.imageBannerView = null;

    // Each listener captures the fragment, so it is removed before the view reference is dropped;
    // otherwise the view would keep the fragment reachable.
    checkoutBtnView.setOnClickListener(null);
    checkoutBtnView = null;
    chooseCityBtnView.setOnClickListener(null);
    chooseCityBtnView = null;
    retryBtnView.setOnClickListener(null);
    retryBtnView = null;

    // This is nulled last so the guard above rejects any later call.
    this.target = null;
  }
}
