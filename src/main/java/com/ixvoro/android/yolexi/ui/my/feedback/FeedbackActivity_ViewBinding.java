/*
 * Puts FeedbackActivity's toolbar, text box and send button into its fields and turns a send click
 * into target.onClick. The button view is also kept here so that unbind, callable once, can remove
 * its click listener as well as null the fields.
 */
package com.ixvoro.android.yolexi.ui.my.feedback;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

/**
 * Binds FeedbackActivity's toolbar, text box and send button; a send click runs target.onClick.
 */
public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.btnSend because that field is nulled first and the listener still has
   * to be removed.
   */
  private View btnSendView;

  public FeedbackActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.activity_feedback_toolbar, "field 'toolbar'", Toolbar.class);
    target.etFeedback = finder.findRequiredViewAsType(source, R.id.activity_feedback_etFeedback, "field 'etFeedback'", EditText.class);
    // Found as a plain View and cast in a separate step, since the same view backs both the field
    // and the click; the error text names both.
    view = finder.findRequiredView(source, R.id.activity_feedback_btnSend, "field 'btnSend' and method 'onClick'");
    target.btnSend = finder.castView(view, R.id.activity_feedback_btnSend, "field 'btnSend'", Button.class);
    btnSendView = view;
    // A debouncing listener filters rapid repeated taps, so one burst of taps does not call
    // onClick over and over.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.toolbar = null;
    target.etFeedback = null;
    target.btnSend = null;

    // Removing the listener means the button no longer refers to this binding or its activity.
    btnSendView.setOnClickListener(null);
    btnSendView = null;

    this.target = null;
  }
}
