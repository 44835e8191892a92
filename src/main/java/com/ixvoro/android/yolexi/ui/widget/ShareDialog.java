/*
 * A full-width dialog anchored at the bottom, offering three share targets and a cancel button.
 * Each choice dismisses the dialog and then reports to an optional ShareListener. ButterKnife
 * binds the views and clicks in onCreate, so the view fields stay null until the dialog has been
 * created. setListener returns the dialog so calls can be chained.
 */
package com.ixvoro.android.yolexi.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.yolexi.R;

public class ShareDialog extends Dialog {

    /**
     * One callback per share target; cancelling has no callback.
     */
    public interface ShareListener {
        void onShareTimeline();

        void onShareSession();

        void onShareFavorite();
    }
    private ShareListener listener;

    @BindView(R.id.dialog_share_tvSession)
    TextView tvSession;
    @BindView(R.id.dialog_share_tvTimeline)
    TextView tvTimeline;
    @BindView(R.id.dialog_share_tvFavorite)
    TextView tvFavorite;
    @BindView(R.id.dialog_share_btnCancel)
    Button btnCancel;

    public ShareDialog(Context context) {
        super(context, R.style.BottomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before ButterKnife.bind, which looks the views up in that
        // content. The layout params give it full width and wrap-content height.
        setContentView(getLayoutInflater().inflate(R.layout.dialog_share, null), new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
        // Only an outside touch is blocked from cancelling; the default back-key cancel behaviour
        // is left unchanged.
        setCanceledOnTouchOutside(false);
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.BottomDialogAnimation);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Bottom gravity and match-parent width are written into the window attributes and applied
        // here, docking the dialog across the bottom of the screen.
        onWindowAttributesChanged(layoutParams);
    }

    public ShareDialog setListener(ShareListener listener) {
        this.listener = listener;
        return this;
    }

    @OnClick({R.id.dialog_share_tvSession, R.id.dialog_share_tvTimeline, R.id.dialog_share_tvFavorite, R.id.dialog_share_btnCancel})
    public void onClick(View view) {
        // Every branch dismisses before calling the listener, so the callback runs with the dialog
        // already closing. With no listener set, a choice just closes it.
        switch (view.getId()) {
            case R.id.dialog_share_tvSession:
                dismiss();
                if (listener != null) listener.onShareSession();
                break;
            case R.id.dialog_share_tvTimeline:
                dismiss();
                if (listener != null) listener.onShareTimeline();
                break;
            case R.id.dialog_share_tvFavorite:
                dismiss();
                if (listener != null) listener.onShareFavorite();
                break;
            case R.id.dialog_share_btnCancel:
                dismiss();
                break;
        }
    }
}
