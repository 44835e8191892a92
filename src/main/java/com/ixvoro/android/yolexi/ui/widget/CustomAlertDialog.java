/*
 * Confirmation dialog with a message and two text buttons from dialog_custom_alert, with its views
 * bound by Butter Knife in onCreate. The setters return the dialog so calls can be chained. The
 * views are bound only in onCreate, so the setters need the dialog to have been created first, for
 * example by show().
 */
package com.ixvoro.android.yolexi.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvoro.android.yolexi.R;

public class CustomAlertDialog extends AlertDialog {
    @BindView(R.id.dialog_custom_alert_btnCancel)
    TextView btnCancel;
    @BindView(R.id.dialog_custom_alert_btnOK)
    TextView btnOK;
    @BindView(R.id.dialog_custom_alert_message)
    TextView message;

    public CustomAlertDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_alert);
        ButterKnife.bind(this);
        // A tap outside the dialog does not close it.
        setCanceledOnTouchOutside(false);
    }

    public CustomAlertDialog setMessage(String msg) {
        message.setText(msg);
        return this;
    }

    public CustomAlertDialog setOkButton(String text, View.OnClickListener listener) {
        btnOK.setText(text);
        // With no listener the button only dismisses. A supplied listener replaces that behaviour,
        // so it must dismiss the dialog itself if the dialog should close.
        if (listener == null) {
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        } else {
            btnOK.setOnClickListener(listener);
        }
        return this;
    }

    public CustomAlertDialog setCancelButton(String text, View.OnClickListener listener) {
        btnCancel.setText(text);
        // Same rule as setOkButton: a null listener means the button just dismisses.
        if (listener == null) {
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        } else {
            btnCancel.setOnClickListener(listener);
        }
        return this;
    }
}
