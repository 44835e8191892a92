/*
 * Shows a short toast, centred vertically, using a custom layout that holds an icon and a message.
 * Both the Toast and its view are built from the application context, so the caller does not pass
 * one.
 */
package com.ixvoro.android.yolexi.ui.widget;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.application.BaseApplication;

public class CustomToast {

    public static void show(Drawable drawable, String message) {
        Toast toast = new Toast(BaseApplication.getAppContext());
        View toastView = LayoutInflater.from(BaseApplication.getAppContext()).inflate(R.layout.view_custom_toast, null);
        ImageView ivIcon = toastView.findViewById(R.id.view_custom_toast_ivIcon);
        ivIcon.setImageDrawable(drawable);
        TextView tvMessage = toastView.findViewById(R.id.view_custom_toast_tvMessage);
        tvMessage.setText(message);
        // Zero x and y offsets leave the toast exactly where the vertical-centre gravity places
        // it.
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        // A Toast made with its constructor has no view of its own, so show() needs this custom
        // view set first.
        toast.setView(toastView);
        toast.show();
    }
}
