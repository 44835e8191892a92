/*
 * Wraps Glide for one Context. Both methods load a URL into an ImageView, center-cropped, and
 * differ only in what shows while loading or on failure: an image drawable or plain white.
 */
package com.ixvoro.android.yolexi.ui.common;

import android.content.Context;
import android.widget.ImageView;

import com.ixvoro.android.yolexi.R;
import com.bumptech.glide.Glide;

public class ImageLoader {

    /**
     * Context passed to Glide.with for every request.
     */
    private Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void loadActivityImage(String url, ImageView imageView) {
        Glide.with(this.context)
                .load(url)
                .placeholder(R.drawable.zhanweitu_huodong)
                .error(R.drawable.zhanweitu_huodong)
                .centerCrop()
                .into(imageView);
    }

    public void loadBlankImage(String url, ImageView imageView) {
        Glide.with(this.context)
                .load(url)
                .placeholder(R.color.white)
                .error(R.color.white)
                .centerCrop()
                .into(imageView);
    }
}
