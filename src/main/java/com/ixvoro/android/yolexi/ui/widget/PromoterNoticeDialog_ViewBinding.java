/*
 * Looks up the notice image and the close view in source, stores the image on the dialog and gives
 * both views debounced listeners. The binding keeps both views, so unbind() can remove the
 * listeners after the dialog's field is nulled.
 */
package com.ixvoro.android.yolexi.ui.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

/**
 * Binds the notice image and wires it and the close view to onClick.
 */
public class PromoterNoticeDialog_ViewBinding<T extends PromoterNoticeDialog> implements Unbinder {
  protected T target;

  private View viewClose;

  private View viewBackPic;

  public PromoterNoticeDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.back_pic, "field 'backPic' and method 'onClick'");
    target.backPic = finder.castView(view, R.id.back_pic, "field 'backPic'", ImageView.class);
    viewBackPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both listeners call the no-argument onClick(), so the dialog cannot tell which of the
        // two views was tapped.
        target.onClick();
      }
    });
    // The close view has no field on the dialog; viewClose is its only reference.
    view = finder.findRequiredView(source, R.id.close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backPic = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
    viewBackPic.setOnClickListener(null);
    viewBackPic = null;

    this.target = null;
  }
}
