/*
 * Base for view animations that a subclass defines by building animatorSet in prepareAnimators.
 * startAnimation resets the view to a neutral transform, lets the subclass build the set, applies
 * duration plus any interpolator, positive delay and listener, then starts it. animate is the
 * public entry, and setAnimationListener returns this so a listener and a start can be chained.
 */
package com.ixvoro.android.yolexi.ui.widget.floatDialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.Interpolator;

public abstract class BaseAnimation {
    /**
     * Has to be assigned by prepareAnimators, because startAnimation uses it right after that
     * call.
     */
    protected AnimatorSet animatorSet;
    /**
     * Applied to the whole set; it stays 0 unless a subclass sets it.
     */
    protected long duration;
    private long startDelay;
    private Interpolator interpolator;
    private AnimationStateListener animationListener;

    public interface AnimationStateListener {
        void onAnimationStart(Animator animation);

        void onAnimationRepeat(Animator animation);

        void onAnimationEnd(Animator animation);

        void onAnimationCancel(Animator animation);
    }

    public abstract void prepareAnimators(View view);

    protected void startAnimation(View view) {
        // Reset comes before prepareAnimators, so the subclass's animators start from alpha 1,
        // scale 1 and no translation or rotation.
        resetView(view);
        prepareAnimators(view);
        animatorSet.setDuration(duration);
        if (interpolator != null) {
            animatorSet.setInterpolator(interpolator);
        }
        // A delay of 0 or less is not applied, leaving the set's own delay.
        if (startDelay > 0) {
            animatorSet.setStartDelay(startDelay);
        }
        if (animationListener != null) {
            // The adapter reads the animationListener field when each callback fires, so a later
            // setAnimationListener changes who is notified.
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    animationListener.onAnimationStart(animator);

                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    animationListener.onAnimationRepeat(animator);

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    animationListener.onAnimationEnd(animator);

                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    animationListener.onAnimationCancel(animator);

                }
            });
        }
        animatorSet.start();
    }

    /**
     * Static so a caller can restore a view without running any animation, as BaseDialog does when
     * no show animation is set.
     */
    public static void resetView(View view) {
        view.setAlpha(1f);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setRotation(0);
        view.setRotationY(0);
        view.setRotationX(0);
    }

    public BaseAnimation setAnimationListener(AnimationStateListener animationListener) {
        this.animationListener = animationListener;
        // Returning this allows setAnimationListener(l).animate(v).
        return BaseAnimation.this;
    }

    public void animate(View view) {
        startAnimation(view);
    }
}
