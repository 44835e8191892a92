/*
 * Does the view binding for the comment activity. The constructor looks each view up by id in the
 * source, casts it, assigns it to the activity's field, and hooks the evaluate button to the
 * activity's onClick. unbind reverses all of it and can run once; a second call throws.
 */
package com.ixvoro.android.yolexi.ui.order.comment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;

public class OrderCommentActivityUnbinder<T extends OrderCommentActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener, which captures the target.
   */
  private View btnEvaluateView;

  public OrderCommentActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.rbSpeed = finder.findRequiredViewAsType(source, R.id.activity_comment_rbSpeed, "field 'rbSpeed'", RatingBar.class);
    target.rbAttitude = finder.findRequiredViewAsType(source, R.id.activity_comment_rbAttitude, "field 'rbAttitude'", RatingBar.class);
    target.rbClean = finder.findRequiredViewAsType(source, R.id.activity_comment_rbClean, "field 'rbClean'", RatingBar.class);
    target.etComment = finder.findRequiredViewAsType(source, R.id.activity_comment_etComment, "field 'etComment'", EditText.class);
    // Looked up as a plain View first because the same instance is both cast into the field and
    // given the listener.
    view = finder.findRequiredView(source, R.id.activity_comment_btnEvaluate, "field 'btnEvaluate' and method 'onClick'");
    target.btnEvaluate = finder.castView(view, R.id.activity_comment_btnEvaluate, "field 'btnEvaluate'", Button.class);
    btnEvaluateView = view;
    // The debouncing listener guards against a rapid double tap reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.toolbar = finder.findRequiredViewAsType(source, R.id.activity_comment_toolbar, "field 'toolbar'", Toolbar.class);
    target.tvCommentRequire = finder.findRequiredViewAsType(source, R.id.activity_comment_tvCommentRequire, "field 'tvCommentRequire'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rbSpeed = null;
    target.rbAttitude = null;
    target.rbClean = null;
    target.etComment = null;
    target.btnEvaluate = null;
    target.toolbar = null;
    target.tvCommentRequire = null;

    // Removing the listener drops the button's reference to the target.
    btnEvaluateView.setOnClickListener(null);
    btnEvaluateView = null;

    this.target = null;
  }
}
