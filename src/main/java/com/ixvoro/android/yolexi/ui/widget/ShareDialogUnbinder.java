/*
 * Binds ShareDialog's four views and routes their clicks to ShareDialog.onClick, then undoes both
 * on unbind. The constructor looks up each view once, casts it into the matching dialog field and
 * keeps its own reference to it. That reference lets unbind detach the click listener later. A
 * missing or wrongly typed view makes the Finder throw during construction.
 */
package com.ixvoro.android.yolexi.ui.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

public class ShareDialogUnbinder<T extends ShareDialog> implements Unbinder {
  protected T target;

  /**
   * These references are separate from the dialog fields, so unbind can still clear the listeners
   * after it has nulled those fields.
   */
  private View viewSession;

  private View viewTimeline;

  private View viewFavorite;

  private View viewCancel;

  public ShareDialogUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.dialog_share_tvSession, "field 'tvSession' and method 'onClick'");
    target.tvSession = finder.castView(view, R.id.dialog_share_tvSession, "field 'tvSession'", TextView.class);
    viewSession = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so a double tap does not
    // dismiss and share twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every bound view forwards to the same onClick, which switches on the view id.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_share_tvTimeline, "field 'tvTimeline' and method 'onClick'");
    target.tvTimeline = finder.castView(view, R.id.dialog_share_tvTimeline, "field 'tvTimeline'", TextView.class);
    viewTimeline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_share_tvFavorite, "field 'tvFavorite' and method 'onClick'");
    target.tvFavorite = finder.castView(view, R.id.dialog_share_tvFavorite, "field 'tvFavorite'", TextView.class);
    viewFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_share_btnCancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = finder.castView(view, R.id.dialog_share_btnCancel, "field 'btnCancel'", Button.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSession = null;
    target.tvTimeline = null;
    target.tvFavorite = null;
    target.btnCancel = null;

    // Removing the listeners drops the callbacks that pointed back to the dialog; only then are
    // the stored views released.
    viewSession.setOnClickListener(null);
    viewSession = null;
    viewTimeline.setOnClickListener(null);
    viewTimeline = null;
    viewFavorite.setOnClickListener(null);
    viewFavorite = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;

    this.target = null;
  }
}
