/*
 * Flies a view from a start position down to a target view over a transparent overlay, then
 * updates a counter text. playFlyAnimation adds a full-window overlay to the activity's decor view
 * and places the moving view inside it, using margins at the start coordinates. It then runs a
 * combined scale, drop and small leftward shift for one second. When the set ends, the overlay is
 * detached, the target view pulses through ViewScaleAnimator and its text shows the new number.
 */
package com.ixvoro.android.yolexi.ui.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.android.yolexi.util.ViewScaleAnimator;

public class FlyAnimationHelper {

    /**
     * 将视图从指定位置坐标飞到控件上
     *
     * @param targetView  过度视图
     * @param coordinates 初始位置坐标
     * @param activity    父视图
     * @param finalView   目标视图
     * @param finalText   目标视图上要显示的文字
     * @param num         改变后的数字
     */
    public static void playFlyAnimation(final View targetView, int[] coordinates, Activity activity, final View finalView, final TextView finalText, final int num) {
        // Every call adds a new overlay to the decor view, so targetView is its only child; it is
        // removed when the animation ends. targetView must have no parent, or addView throws.
        final ViewGroup animLayout = createOverlay(activity);
        animLayout.addView(targetView);

        View view = positionView(targetView, coordinates);

        //获取本界面的位置信息
        int[] location = new int[2];
        finalView.getLocationInWindow(location);
        // The drop distance is measured in window coordinates from the start point to the target's
        // top, plus 20 px. For example, a target at y=800 and a start at y=300 give a 520 px drop,
        // so coordinates must be window-relative too.
        int finalY = location[1] - coordinates[1] + 20;

        // A fixed 15 px move to the left, with no vertical part, adds a slight sideways drift
        // while the view falls.
        float transX = -15;
        float transY = 0;
        TranslateAnimation flyAnimatX = new TranslateAnimation(0, transX, 0, transY);
        flyAnimatX.setInterpolator(new LinearInterpolator());
        flyAnimatX.setRepeatCount(0);
        flyAnimatX.setFillAfter(true);

        // The accelerating interpolator makes the view speed up as it falls toward the target.
        TranslateAnimation flyAnimatY = new TranslateAnimation(0, 0, 0, finalY);
        flyAnimatY.setInterpolator(new AccelerateInterpolator());
        flyAnimatY.setRepeatCount(0);
        flyAnimatX.setFillAfter(true);

        // With no pivot given, scaling runs about the view's top-left corner, growing it from
        // nothing to double size during the flight.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 2.0f, 0.0f, 2.0f);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        scaleAnimation.setRepeatCount(0);

        // Passing false keeps each child's own interpolator. setDuration on the set gives all
        // three children the same one-second length, so they run together.
        AnimationSet animatSet = new AnimationSet(false);
        animatSet.setFillAfter(false);
        animatSet.addAnimation(scaleAnimation);
        animatSet.addAnimation(flyAnimatY);
        animatSet.addAnimation(flyAnimatX);
        animatSet.setDuration(1000);
        view.startAnimation(animatSet);

        // The listener is attached after startAnimation, but it still receives onAnimationStart,
        // because the animation begins on the next drawing pass.
        animatSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                targetView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                targetView.setVisibility(View.GONE);
                ((ViewGroup) animLayout.getParent()).removeView(animLayout);
                ViewScaleAnimator.playPulse(finalView);
                // The new number appears only after the flight has finished.
                finalText.setText(String.valueOf(num));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 创建透明层并添加到parent
     */
    private static ViewGroup createOverlay(Activity parent) {
        ViewGroup decorView = (ViewGroup) parent.getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(parent);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE);
        animLayout.setBackgroundResource(android.R.color.transparent);
        decorView.addView(animLayout);
        return animLayout;
    }

    /**
     * 设置图片所在位置的坐标
     */
    private static View positionView(View view, int[] coordinates) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // coordinates[0] is x and coordinates[1] is y; they become margins inside the overlay,
        // which fills the window from its top-left corner.
        lp.leftMargin = coordinates[0];
        lp.topMargin = coordinates[1];
        view.setLayoutParams(lp);
        return view;
    }
}
