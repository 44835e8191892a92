/*
 * Binds RegisterActivity's ten views: the SMS-code and password fields, toolbar, mobile text and
 * SMS hint layout are only stored, while the SMS button, register button, eye icon, checkbox and
 * acceptance text also get debounced click listeners. Each lookup goes through the Finder by id
 * and is required, and every listener forwards to target.onClick(v). unbind nulls all ten activity
 * fields, detaches the five listeners and clears target, so it can run only once.
 */
package com.ixvoro.android.yolexi.ui.login;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.ui.widget.CancelableEditText;

public class RegisterActivityBinder<T extends RegisterActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  protected T target;

  /**
   * The five private View fields hold the clickable views only so unbind can remove their
   * listeners.
   */
  private View getCodeBtnView;

  private View registerBtnView;

  private View ivEyeView;

  private View checkboxView;

  private View tvAcceptanceView;

  public RegisterActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequired* calls throw if the id is absent from the layout, so the layout must contain
    // every id bound here.
    target.smsCodeEdit = finder.findRequiredViewAsType(source, R.id.activity_register_etSmsCode, "field 'smsCodeEdit'", EditText.class);
    // Clickable views are fetched as plain Views first and cast separately, so the same View can
    // be stored for unbind and given a listener.
    view = finder.findRequiredView(source, R.id.activity_register_btnSmsCode, "field 'getCodeBtn' and method 'onClick'");
    target.getCodeBtn = finder.castView(view, R.id.activity_register_btnSmsCode, "field 'getCodeBtn'", Button.class);
    getCodeBtnView = view;
    // Debouncing drops rapid repeat taps, so a quick double tap on the SMS button reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_register_sure_button, "field 'registerBtn' and method 'onClick'");
    target.registerBtn = finder.castView(view, R.id.activity_register_sure_button, "field 'registerBtn'", Button.class);
    registerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // These four views are stored without listeners, so unbind only has to null their fields.
    target.etPassword = finder.findRequiredViewAsType(source, R.id.activity_register_password_edit_text, "field 'etPassword'", CancelableEditText.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.activity_register_toolbar, "field 'toolbar'", Toolbar.class);
    target.tvMobile = finder.findRequiredViewAsType(source, R.id.activity_register_tvMobile, "field 'tvMobile'", TextView.class);
    target.rlSmsHint = finder.findRequiredViewAsType(source, R.id.activity_register_rlSmsHint, "field 'rlSmsHint'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.activity_register_ivEye, "field 'ivEye' and method 'onClick'");
    target.ivEye = finder.castView(view, R.id.activity_register_ivEye, "field 'ivEye'", ImageView.class);
    ivEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // The checkbox goes through the same onClick as the buttons, so that handler receives its
    // clicks and must distinguish it by v.
    view = finder.findRequiredView(source, R.id.activity_register_checkbox, "field 'checkbox' and method 'onClick'");
    target.checkbox = finder.castView(view, R.id.activity_register_checkbox, "field 'checkbox'", CheckBox.class);
    checkboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_register_tvAcceptance, "field 'tvAcceptance' and method 'onClick'");
    target.tvAcceptance = finder.castView(view, R.id.activity_register_tvAcceptance, "field 'tvAcceptance'", TextView.class);
    tvAcceptanceView = view;
    // The acceptance text is clickable too and is routed like the others to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of failing on the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All ten fields are nulled, including the five that never had a listener.
    target.smsCodeEdit = null;
    target.getCodeBtn = null;
    target.registerBtn = null;
    target.etPassword = null;
    target.toolbar = null;
    target.tvMobile = null;
    target.rlSmsHint = null;
    target.ivEye = null;
    target.checkbox = null;
    target.tvAcceptance = null;

    // Each listener captures target, so it is removed before the view reference is dropped.
    getCodeBtnView.setOnClickListener(null);
    getCodeBtnView = null;
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
    ivEyeView.setOnClickListener(null);
    ivEyeView = null;
    checkboxView.setOnClickListener(null);
    checkboxView = null;
    tvAcceptanceView.setOnClickListener(null);
    tvAcceptanceView = null;

    // Clearing target last marks the binder as unbound.
    this.target = null;
  }
}
