/*
 * Plays a short pulse on a view, scaling it up to 1.25 on both axes and back to 1.
 */
package com.ixvoro.android.yolexi.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class ViewScaleAnimator
{

    public static void playPulse(View view)
    {

        ObjectAnimator goX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.25f);
        ObjectAnimator goY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.25f);
        ObjectAnimator backX = ObjectAnimator.ofFloat(view, "scaleX", 1.25f, 1f);
        ObjectAnimator backY = ObjectAnimator.ofFloat(view, "scaleY", 1.25f, 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(goX).with(goY);
        // The shrink pair starts after the grow pair. setDuration on the set gives each child 400
        // ms, so a pulse takes about 800 ms and always starts from scale 1.
        animatorSet.play(backY).with(backX).after(goX);
        animatorSet.setDuration(400);
        animatorSet.start();
    }
}
