/*
 * Builds one center-cropped ImageView per holder and loads the given URL into it through
 * ImageLoader. createView must run before updateUI, which uses the view that createView made.
 */
package com.ixvoro.android.yolexi.ui.widget.banner.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixvoro.android.yolexi.ui.common.ImageLoader;

/**
 * One banner page: an ImageView showing the image at the page's URL.
 */
public class BannerHolder {

    private ImageView imageView;

    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public void updateUI(Context context, int position, String imageUrl) {
        new ImageLoader(context).loadActivityImage(imageUrl, imageView);
    }
}
