/*
 * Gives an overshoot that dies away: at input 0 the sine term is -1, so the result is 0, and the
 * factor 2^(-10·input) shrinks each swing past 1.
 */
package com.ixvoro.android.yolexi.util.anim;

import android.view.animation.Interpolator;

/**
 * 弹性插值器: 先冲过终点再回弹, 渐渐停在 1
 */
public class CustomInterpolator implements Interpolator {
    private static final float FACTOR = 0.4f;

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - FACTOR / 4) * (2 * Math.PI) / FACTOR) + 1);
    }
}
