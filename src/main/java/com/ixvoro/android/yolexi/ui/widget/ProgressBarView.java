/*
 * Draws a five-stage horizontal tracker: a grey line across the full width, a blue line from the
 * left edge up to `progress`, a text label for each stage, and a point image at each stage whose
 * picture depends on how far the blue line has reached. The width is split into five equal
 * columns, and each stage sits at the centre of its column. setCurPercent turns a step number into
 * a target x and animates `progress` toward it, calling invalidate on every frame so onDraw
 * repaints with the new value. Because the target is computed from getWidth(), calls made before
 * the view is laid out give a target of 0.
 */
package com.ixvoro.android.yolexi.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ixvoro.android.yolexi.R;

public class ProgressBarView extends View {

    /**
     * X coordinate in pixels where the blue line ends; onDraw also compares it with the stage
     * centres to choose each point image.
     */
    private float progress = 0;//进度条长度
    private Paint progressPaint,dividerPaint, textPaint;
    private ValueAnimator valueAnimator;

    private Bitmap normalPointBitmap;
    private Bitmap bluePointBitmap;
    private Bitmap centerPointBitmap;
    /**
     * Only the value 3 has an effect: onDraw then shows a different first label.
     */
    int status;
    public ProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public ProgressBarView(Context context) {
        this(context, null);
    }

    public ProgressBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 设置动画
     *
     * @param step
     */
    public void setCurPercent(int step,int status) {
        this.status = status;
        float targetX = 0.0f;
        // getWidth() / 5 is integer division, so the remainder is dropped; for a width of 1003, a
        // = 200 and step 3 targets 100 + 400 = 500.
        float a = getWidth() / 5;
        switch (step) {
            // Steps 0 and 1 both stop at the first stage centre, and step 6 runs to the full
            // width; any other step leaves targetX at 0, which animates the line back to the left
            // edge.
            case 0:
            case 1:
                targetX = a / 2.0f;
                break;
            case 2:
                targetX = a / 2.0f + a;
                break;
            case 3:
                targetX = a / 2.0f + a * 2;
                break;
            case 4:
                targetX = a / 2.0f + a * 3;
                break;
            case 5:
                targetX = a / 2.0f + a * 4;
                break;
            case 6:
                targetX = getWidth();
                break;
            default:
                break;
        }
        // An earlier animation still running stops where it is, so only the newest target is drawn.
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        // Starting from the current `progress` lets a new call continue smoothly from wherever the
        // previous animation was cancelled.
        valueAnimator = ValueAnimator.ofFloat(progress, targetX);
        // 5 ms per pixel travelled; moving from 100 to 500 takes 2000 ms, and no movement gives a
        // zero-length animation.
        valueAnimator.setDuration((long) (5 * Math.abs(progress - targetX)));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = ((Float) animation.getAnimatedValue()).floatValue();
                // Keeps one decimal place: 123.456 becomes round(1234.56) / 10 = 123.5.
                progress = Math.round(value * 10) / 10.0f;
                invalidate();
            }
        });
        valueAnimator.start();
    }

    /**
     * 初始化progress的画笔
     */
    private void initPaints() {
        // The three bitmaps are decoded once here and reused on every draw.
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setStrokeWidth(2);
        progressPaint.setColor(getResources().getColor(R.color.common_light_blue));
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setStrokeWidth(2);
        dividerPaint.setColor(getResources().getColor(R.color.pickerview_wheelview_textcolor_divider));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Text is drawn with the STROKE style, so glyphs are outlined rather than filled.
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(getResources().getColor(R.color.COLOR_FF4A4A4A));
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_12sp));
        normalPointBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.view_process_point);
        bluePointBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.view_process_blue_point);
        centerPointBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.view_process_center_point);
    }


    /**
     * Only delegates to View, so the size comes entirely from the layout parameters.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // a is the column width, b the first stage centre, m a fifth of the height and n a
        // thirteenth of the height; n is used to shift each label left so it sits roughly over its
        // point.
        float a = getWidth() / 5;
        float b = a / 2.0f;
        float m = getHeight() / 5;
        float n = getHeight() / 13;
        // Track y is 2m + height / 2; for a height of 130, m = 26 and y = 117. The grey line is
        // drawn first so the blue line painted next lies on top of it.
        canvas.drawLine(0, m * 2 + getHeight() / 2, getWidth(), m * 2 + getHeight() / 2, dividerPaint);
        canvas.drawLine(0, m * 2 + getHeight() / 2, progress, m * 2 + getHeight() / 2, progressPaint);
        // Labels are drawn at half the height, above the track; the longer labels are shifted left
        // by 7n and the three-character ones by 3n.
        if (status==3){
            canvas.drawText("待送收衣点", b - 7 * n, getHeight() / 2, textPaint);
        }else {
            canvas.drawText("取衣中", b - 3 * n, getHeight() / 2, textPaint);
        }
        canvas.drawText("送往中央工厂", b+ a - 7 * n, getHeight() / 2, textPaint);
        canvas.drawText("洗护中", b + 2 * a - 3 * n, getHeight() / 2, textPaint);
        canvas.drawText("送回中", b + 3 * a - 3 * n, getHeight() / 2, textPaint);
        canvas.drawText("已送回", b + 4 * a - 3 * n, getHeight() / 2, textPaint);
        // Every point has its left edge at its stage centre and its top at (height − point height)
        // / 2 + 2m, so it sits on the track. Stages already passed use the blue image, the stage
        // just reached uses the centre image, and later stages use the normal image.
        if (progress <= b) {
            canvas.drawBitmap(normalPointBitmap, b, (getHeight() - normalPointBitmap.getHeight()) / 2+m*2, null);
            canvas.drawBitmap(normalPointBitmap, b + a, (getHeight() - normalPointBitmap.getHeight()) / 2+m*2, null);
            canvas.drawBitmap(normalPointBitmap, b + a * 2, (getHeight() - normalPointBitmap.getHeight()) / 2+m*2, null);
            canvas.drawBitmap(normalPointBitmap, b + a * 3, (getHeight() - normalPointBitmap.getHeight()) / 2+m*2, null);
            canvas.drawBitmap(normalPointBitmap, b + a * 4, (getHeight() - normalPointBitmap.getHeight()) / 2+m*2, null);
        }
        // When progress equals b exactly, both this block and the previous one run, and this one
        // paints over it, so the first point shows the centre image.
        if ( progress >= b && progress < b + a) {
            canvas.drawBitmap(centerPointBitmap, b, (getHeight() - normalPointBitmap.getHeight()) / 2+m*2, null);
            canvas.drawBitmap(normalPointBitmap, b + a, (getHeight() - normalPointBitmap.getHeight()) / 2+m*2, null);
            canvas.drawBitmap(normalPointBitmap, b + a * 2, (getHeight() - normalPointBitmap.getHeight()) / 2+m*2, null);
            canvas.drawBitmap(normalPointBitmap, b + a * 3, (getHeight() - normalPointBitmap.getHeight()) / 2+m*2, null);
            canvas.drawBitmap(normalPointBitmap, b + a * 4, (getHeight() - normalPointBitmap.getHeight()) / 2+m*2, null);
        }

        if (progress >= b + a && progress < b + 2 * a) {
            canvas.drawBitmap(bluePointBitmap, b, (getHeight() - normalPointBitmap.getHeight()) / 2+m*2, null);
            canvas.drawBitmap(centerPointBitmap, b + a, (getHeight() - normalPointBitmap.getHeight()) / 2+m*2, null);
            canvas.drawBitmap(normalPointBitmap, b + a * 2, (getHeight() - normalPointBitmap.getHeight()) / 2+m*2, null);
            canvas.drawBitmap(normalPointBitmap, b + a * 3, (getHeight() - normalPointBitmap.getHeight()) / 2+m*2, null);
            canvas.drawBitmap(normalPointBitmap, b + a * 4, (getHeight() - normalPointBitmap.getHeight()) / 2+m*2, null);
        }
        if ( progress >= b + 2 * a && progress < b + 3 * a) {
            canvas.drawBitmap(bluePointBitmap, b, (getHeight() - normalPointBitmap.getHeight()) / 2+m*2, null);
            canvas.drawBitmap(bluePointBitmap, b + a, (getHeight() - normalPointBitmap.getHeight()) / 2+m*2, null);
            canvas.drawBitmap(centerPointBitmap, b + a * 2, (getHeight() - normalPointBitmap.getHeight()) / 2+m*2, null);
            canvas.drawBitmap(normalPointBitmap, b + a * 3, (getHeight() - normalPointBitmap.getHeight()) / 2+m*2, null);
            canvas.drawBitmap(normalPointBitmap, b + a * 4, (getHeight() - normalPointBitmap.getHeight()) / 2+m*2, null);
        }
        if (progress >= b + 3 * a && progress < b + 4 * a) {
            canvas.drawBitmap(bluePointBitmap, b, (getHeight() - normalPointBitmap.getHeight()) / 2+m*2, null);
            canvas.drawBitmap(bluePointBitmap, b + a, (getHeight() - normalPointBitmap.getHeight()) / 2+m*2, null);
            canvas.drawBitmap(bluePointBitmap, b + a * 2, (getHeight() - normalPointBitmap.getHeight()) / 2+m*2, null);
            canvas.drawBitmap(centerPointBitmap, b + a * 3, (getHeight() - normalPointBitmap.getHeight()) / 2+m*2, null);
            canvas.drawBitmap(normalPointBitmap, b + a * 4, (getHeight() - normalPointBitmap.getHeight()) / 2+m*2, null);
        }
        // Step 6 sets progress to the full width, which always lands here: the first four points
        // are blue and the last shows the centre image.
        if (progress >= b + 4 * a) {
            canvas.drawBitmap(bluePointBitmap, b, (getHeight() - normalPointBitmap.getHeight()) / 2+m*2, null);
            canvas.drawBitmap(bluePointBitmap, b + a, (getHeight() - normalPointBitmap.getHeight()) / 2+m*2, null);
            canvas.drawBitmap(bluePointBitmap, b + a * 2, (getHeight() - normalPointBitmap.getHeight()) / 2+m*2, null);
            canvas.drawBitmap(bluePointBitmap, b + a * 3, (getHeight() - normalPointBitmap.getHeight()) / 2+m*2, null);
            canvas.drawBitmap(centerPointBitmap, b + a * 4, (getHeight() - normalPointBitmap.getHeight()) / 2+m*2, null);
        }
    }
}
