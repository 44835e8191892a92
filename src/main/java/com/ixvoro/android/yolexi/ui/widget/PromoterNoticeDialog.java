/*
 * Dialog that shows one notice image, whose address comes from UrlConfig and which ImageLoader
 * loads into a bound ImageView. Tapping either the close control or the image calls the listener's
 * onConfirm. The dialog never dismisses itself, so the listener has to close it.
 */
package com.ixvoro.android.yolexi.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoro.android.yolexi.R;
import com.ixvoro.android.yolexi.network.UrlConfig;
import com.ixvoro.android.yolexi.ui.common.ImageLoader;

/**
 * 公告
 */
public class PromoterNoticeDialog extends Dialog {

    /**
     * Kept so onCreate can get the layout inflater from the same context the dialog was built
     * with.
     */
    private Context context;
    private NoticeListener listener;
    private ImageLoader imageLoader;

    @BindView(R.id.back_pic)
    ImageView backPic;

    //构造方法
    public PromoterNoticeDialog(Context context, int themeResId, NoticeListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
        imageLoader = new ImageLoader(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.notice_dialog, null);
        setContentView(view);
        // Binding must come after inflation and before the image load, because backPic is only set
        // once ButterKnife binds it.
        ButterKnife.bind(this, view);
        String url = UrlConfig.getNoticeImageUrl();
        imageLoader.loadActivityImage(url,backPic);
    }

    /**
     * Both views call the same handler. The listener is called without a null check, so a listener
     * must be supplied to the constructor.
     */
    @OnClick({R.id.close, R.id.back_pic})
    public void onClick() {
        listener.onConfirm();
    }

    /**
     * 点击回调接口
     */
    public interface NoticeListener {
        void onConfirm();
    }

}
