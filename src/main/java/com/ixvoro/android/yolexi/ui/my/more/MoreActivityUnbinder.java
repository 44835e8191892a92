/*
 * Wires MoreActivity's views in the constructor: each id is looked up in the source and stored in
 * the activity's field. Each of the seven clickable views gets a listener that forwards to
 * onClick. This class keeps its own references to those seven views so unbind can detach their
 * listeners after clearing the activity's fields, and unbind may run only once.
 */
package com.ixvoro.android.yolexi.ui.my.more;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

public class MoreActivityUnbinder<T extends MoreActivity> implements Unbinder {
  /**
   * Held from construction until unbind; once it is null, the bindings are treated as cleared.
   */
  protected T target;

  /**
   * One field per clickable view, used only to detach that view's listener in unbind.
   */
  private View viewRlModifyPwd;

  private View viewRlBindZhiFuBao;

  private View viewRlRecommend;

  private View viewRlProblem;

  private View viewRlRange;

  private View viewRlAbout;

  private View viewBtnLoginOut;

  public MoreActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The toolbar gets no click listener, so no view reference is saved for it.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.activity_more_toolbar, "field 'toolbar'", Toolbar.class);
    // findRequiredView throws when the id is absent, naming both the field and the method in the
    // message; castView then checks the view's type.
    view = finder.findRequiredView(source, R.id.activity_more_rlModifyPwd, "field 'rlModifyPwd' and method 'onClick'");
    target.rlModifyPwd = finder.castView(view, R.id.activity_more_rlModifyPwd, "field 'rlModifyPwd'", RelativeLayout.class);
    viewRlModifyPwd = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Each remaining clickable view goes through the same find, cast, save and listen steps.
    view = finder.findRequiredView(source, R.id.activity_more_rlBindZhiFuBao, "field 'rlBindZhiFuBao' and method 'onClick'");
    target.rlBindZhiFuBao = finder.castView(view, R.id.activity_more_rlBindZhiFuBao, "field 'rlBindZhiFuBao'", RelativeLayout.class);
    viewRlBindZhiFuBao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_more_rlRecommend, "field 'rlRecommend' and method 'onClick'");
    target.rlRecommend = finder.castView(view, R.id.activity_more_rlRecommend, "field 'rlRecommend'", RelativeLayout.class);
    viewRlRecommend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_more_rlProblem, "field 'rlProblem' and method 'onClick'");
    target.rlProblem = finder.castView(view, R.id.activity_more_rlProblem, "field 'rlProblem'", RelativeLayout.class);
    viewRlProblem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_more_rlRange, "field 'rlRange' and method 'onClick'");
    target.rlRange = finder.castView(view, R.id.activity_more_rlRange, "field 'rlRange'", RelativeLayout.class);
    viewRlRange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_more_rlAbout, "field 'rlAbout' and method 'onClick'");
    target.rlAbout = finder.castView(view, R.id.activity_more_rlAbout, "field 'rlAbout'", RelativeLayout.class);
    viewRlAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_more_btnLoginOut, "field 'btnLoginOut' and method 'onClick'");
    target.btnLoginOut = finder.castView(view, R.id.activity_more_btnLoginOut, "field 'btnLoginOut'", Button.class);
    viewBtnLoginOut = view;
    // A click on the logout button leads to the confirmation dialog in onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled so the activity no longer holds the views.
    target.toolbar = null;
    target.rlModifyPwd = null;
    target.rlBindZhiFuBao = null;
    target.rlRecommend = null;
    target.rlProblem = null;
    target.rlRange = null;
    target.rlAbout = null;
    target.btnLoginOut = null;

    // Detaching each listener removes that listener's reference to the activity.
    viewRlModifyPwd.setOnClickListener(null);
    viewRlModifyPwd = null;
    viewRlBindZhiFuBao.setOnClickListener(null);
    viewRlBindZhiFuBao = null;
    viewRlRecommend.setOnClickListener(null);
    viewRlRecommend = null;
    viewRlProblem.setOnClickListener(null);
    viewRlProblem = null;
    viewRlRange.setOnClickListener(null);
    viewRlRange = null;
    viewRlAbout.setOnClickListener(null);
    viewRlAbout = null;
    viewBtnLoginOut.setOnClickListener(null);
    viewBtnLoginOut = null;

    // Clearing target last is what makes a repeated unbind fail.
    this.target = null;
  }
}
