package com.ixvoro.android.yolexi.ui.widget.timer;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts down to a moment, writing the time left as two-digit hours, minutes and seconds into
 * three TextViews on every tick, and tells the listener when the time is up.
 */
public class CountDownTextTimer extends CountDownTimer {

    private final TextView hourView;
    private final TextView minuteView;
    private final TextView secondView;
    private final OnCountDownFinishListener finishListener;

    public CountDownTextTimer(long millisInFuture, long countDownInterval, TextView hourView,
                              TextView minuteView, TextView secondView, OnCountDownFinishListener finishListener) {
        super(millisInFuture, countDownInterval);
        this.hourView = hourView;
        this.minuteView = minuteView;
        this.secondView = secondView;
        this.finishListener = finishListener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        showTime(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        showTime(0);
        if (finishListener != null) {
            finishListener.onFinish();
        }
    }

    private void showTime(long millis) {
        long seconds = millis / 1000;
        hourView.setText(String.format(Locale.US, "%02d", seconds / 3600));
        minuteView.setText(String.format(Locale.US, "%02d", seconds % 3600 / 60));
        secondView.setText(String.format(Locale.US, "%02d", seconds % 60));
    }

    public interface OnCountDownFinishListener {
        void onFinish();
    }
}
