/*
 * A Dialog in the given theme whose content is the dialog_loading layout, set in onCreate, which
 * runs when the dialog is first created or shown.
 */
package com.ixvoro.android.yolexi.ui.widget.waittingDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.ixvoro.android.yolexi.R;

/**
 * 请求进行中显示的等待框
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
    }
}
