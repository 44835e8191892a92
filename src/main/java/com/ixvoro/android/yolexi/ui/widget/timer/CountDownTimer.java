/*
 * Drives an SMS code button with Android's CountDownTimer: each tick disables the button and shows
 * the seconds left, and the finish restores it with endText.
 */
package com.ixvoro.android.yolexi.ui.widget.timer;

import android.widget.Button;

/**
 * 短信验证码按钮倒计时: 计时中按钮不可点并显示剩余秒数, 结束后显示 endText 并恢复可点
 */
public class CountDownTimer extends android.os.CountDownTimer {
    private final Button button;
    private final String endText;

    public CountDownTimer(long millisInFuture, long countDownInterval, Button button, String endText) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.endText = endText;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Integer division drops the fraction: with 59,400 ms left the button shows 59.
        button.setText(millisUntilFinished / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        button.setText(endText);
        button.setEnabled(true);
    }
}
