package com.ixvoro.android.yolexi.ui.common;

import android.content.Context;
import android.widget.ImageView;

import com.ixvoro.android.yolexi.R;
import com.bumptech.glide.e_2;

/**
 * All loads go through the context given here, so a loader built from an activity is tied to that
 * activity.
 */
public class ImageLoader {

    private Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void loadActivityImage(String url, ImageView imageView) {
        e_2.b(this.context)
                .a(url)
                .a(R.drawable.zhanweitu_huodong)
                .b(R.drawable.zhanweitu_huodong)
                .c()
                .a(imageView);
    }

    /**
     * Passes R.color.white for both resource arguments where the activity image uses its drawable.
     */
    public void loadBlankImage(String url, ImageView imageView) {
        e_2.b(this.context)
                .a(url)
                .a(R.color.white)
                .b(R.color.white)
                .c()
                .a(imageView);
    }
}
