/*
 * Connects a CityChooseActivity's layout to the activity through ButterKnife's Finder. It fills
 * the activity's view fields, sends clicks from five views to the activity's onClick, and keeps
 * those views so unbind can detach their listeners. The constructor must run once against the
 * inflated source before the activity reads its fields. unbind then clears every field and
 * listener. It may run only once, because a second call throws.
 */
package com.ixvoro.android.yolexi.ui.first;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

/**
 * 城市列表界面绑定器
 *
 * 城市列表界面绑定器 CityChooseActivity
 *
 */
public class CityChooseActivityBinder<T extends CityChooseActivity> implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Each of the five views held in this binder gets a click listener in the constructor. Keeping
   * the reference here lets unbind detach the listener after the target's own field has been
   * nulled.
   */
  private View shanghaoBtnView;

  private View beijinBtnView;

  private View tianjinBtnView;

  private View cityChooseView;

  /**
   * Only this click view has no matching field on the target, so this reference is the sole handle
   * unbind has on it.
   */
  private View chooseCityLayoutView;

  public CityChooseActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;
    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, and the quoted text names the field in that error.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.locationTv = finder.findRequiredViewAsType(source, R.id.location_tv, "field 'locationTv'", TextView.class);
    target.isOpenTv = finder.findRequiredViewAsType(source, R.id.is_open_tv, "field 'isOpenTv'", TextView.class);
    // For views that are both a field and a click source, the view is looked up once, cast into
    // the field, remembered for unbind and then given a listener.
    view = finder.findRequiredView(source, R.id.shanghao_btn, "field 'shanghaoTv' and method 'onClick'");
    target.shanghaoTv = finder.castView(view, R.id.shanghao_btn, "field 'shanghaoTv'", TextView.class);
    shanghaoBtnView = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession before calling
    // doClick. Every listener here forwards to the same target.onClick, which has to tell the
    // sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.beijin_btn, "field 'beijinTv' and method 'onClick'");
    target.beijinTv = finder.castView(view, R.id.beijin_btn, "field 'beijinTv'", TextView.class);
    beijinBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tianjin_btn, "field 'tianjinTv' and method 'onClick'");
    target.tianjinTv = finder.castView(view, R.id.tianjin_btn, "field 'tianjinTv'", TextView.class);
    tianjinBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The root layout id activity_city_choose is also a click source, so taps on the root layout
    // itself reach onClick as well.
    view = finder.findRequiredView(source, R.id.activity_city_choose, "field 'cityChoose' and method 'onClick'");
    target.cityChoose = finder.castView(view, R.id.activity_city_choose, "field 'cityChoose'", LinearLayout.class);
    cityChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.gpsTv = finder.findRequiredViewAsType(source, R.id.gps_tv, "field 'gpsTv'", TextView.class);
    target.noDataRl = finder.findRequiredViewAsType(source, R.id.have_no_data_rl, "field 'noDataRl'", RelativeLayout.class);
    target.haveDataLl = finder.findRequiredViewAsType(source, R.id.data_have_ll, "field 'haveDataLl'", LinearLayout.class);
    target.ivStatus = finder.findRequiredViewAsType(source, R.id.activity_city_choose_ivStatus, "field 'ivStatus'", ImageView.class);
    // This view is only a click target, so the message names just the method and no field is
    // filled.
    view = finder.findRequiredView(source, R.id.choose_city_layout, "method 'onClick'");
    chooseCityLayoutView = view;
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
    // The target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields leaves the activity holding none of its views after unbinding.
    target.toolbar = null;
    target.locationTv = null;
    target.isOpenTv = null;
    target.shanghaoTv = null;
    target.beijinTv = null;
    target.tianjinTv = null;
    target.recyclerView = null;
    target.cityChoose = null;
    target.gpsTv = null;
    target.noDataRl = null;
    target.haveDataLl = null;
    target.ivStatus = null;

    // Listeners are removed before the references are dropped. Each anonymous listener captures
    // the target, so a listener left on a view would keep the activity reachable from it.
    shanghaoBtnView.setOnClickListener(null);
    shanghaoBtnView = null;
    beijinBtnView.setOnClickListener(null);
    beijinBtnView = null;
    tianjinBtnView.setOnClickListener(null);
    tianjinBtnView = null;
    cityChooseView.setOnClickListener(null);
    cityChooseView = null;
    chooseCityLayoutView.setOnClickListener(null);
    chooseCityLayoutView = null;

    // This is nulled last, so that the check above rejects any later unbind.
    this.target = null;
  }
}
