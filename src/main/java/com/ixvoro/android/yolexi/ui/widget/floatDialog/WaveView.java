package com.ixvoro.android.yolexi.ui.widget.floatDialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.ixvoro.android.yolexi.R;

/**
 * Water with two waves (one behind, one in front) filling the view up to a level. The level,
 * amplitude and sideways shift are ratios of the view's size, set through the setters that
 * NormalListDialog's animators drive by name.
 */
public class WaveView extends View {

    private float waveLevelRatio = 0.5f;
    private float waveAmplitudeRatio = 0.05f;
    private float waveTranslateRatio = 0f;
    private int borderWidth;
    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint behindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frontPaint.setColor(context.getResources().getColor(R.color.COLOR_A07FCDE5));
        behindPaint.setColor(context.getResources().getColor(R.color.COLOR_507FCDE5));
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * A width of 0 draws no border.
     */
    public void setBorder(int width, int color) {
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        borderPaint.setColor(color);
        invalidate();
    }

    /**
     * 0 is empty, 1 is full.
     */
    public void setWaveLevelRatio(float waveLevelRatio) {
        this.waveLevelRatio = waveLevelRatio;
        invalidate();
    }

    /**
     * Wave height as a share of the view's height.
     */
    public void setWaveAmplitudeRatio(float waveAmplitudeRatio) {
        this.waveAmplitudeRatio = waveAmplitudeRatio;
        invalidate();
    }

    /**
     * Sideways shift as a share of one wave length (the view's width); 0 to 1 moves it one wave.
     */
    public void setWaveTranslateRatio(float waveTranslateRatio) {
        this.waveTranslateRatio = waveTranslateRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float level = height * (1f - waveLevelRatio);
        float amplitude = height * waveAmplitudeRatio;
        drawWave(canvas, behindPaint, width, height, level, amplitude, waveTranslateRatio + 0.25f);
        drawWave(canvas, frontPaint, width, height, level, amplitude, waveTranslateRatio);
        if (borderWidth > 0) {
            float half = borderWidth / 2f;
            canvas.drawRect(half, half, width - half, height - half, borderPaint);
        }
    }

    private void drawWave(Canvas canvas, Paint paint, int width, int height, float level, float amplitude, float shift) {
        if (width == 0) {
            return;
        }
        wavePath.reset();
        wavePath.moveTo(0, height);
        for (int x = 0; x <= width; x++) {
            double angle = 2 * Math.PI * ((double) x / width + shift);
            wavePath.lineTo(x, (float) (level + amplitude * Math.sin(angle)));
        }
        wavePath.lineTo(width, height);
        wavePath.close();
        canvas.drawPath(wavePath, paint);
    }
}
