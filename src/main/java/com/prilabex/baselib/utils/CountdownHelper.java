/*
 * Runs a 15-minute CountDownTimer that ticks every 100 ms, splits the remaining time into hours,
 * minutes, seconds and tenths of a second, and passes each to the callback as two digits. Starting
 * again cancels the running timer and replaces the callback. When time runs out, the finish step
 * clears the timer and calls onTimeout.
 */
package com.prilabex.baselib.utils;

import android.app.Activity;
import android.os.CountDownTimer;

import java.util.Locale;

/**
 * 支付优惠倒计时：15 分钟，每 100 毫秒把剩余的时、分、秒、十分之一秒（两位数字）交给回调，
 * 到时调用 onTimeout。同一时刻只跑一个计时。
 */
public final class CountdownHelper {
    private static final long DURATION_MS = 15 * 60 * 1000L;

    public static volatile CountdownHelper instance;

    public final Activity activity;
    public CountDownTimer timer;
    public CountdownCallback callback;

    public interface CountdownCallback {
        void onSubmit(String hours, String minutes, String seconds, String tenths);

        void onTimeout();
    }

    public CountdownHelper(Activity activity) {
        this.activity = activity;
    }

    public void startCountDown(CountdownCallback callback) {
        this.callback = callback;
        // Cancelling first means two timers never tick into the same callback.
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(DURATION_MS, 100L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The field is read at each tick, so a callback replaced later receives the
                // remaining ticks.
                CountdownCallback cb = CountdownHelper.this.callback;
                if (cb == null) {
                    return;
                }
                // Worked example: 754300 ms gives 0 h, 12 min, 34 s and 3 tenths, passed as "00",
                // "12", "34", "03".
                long hours = millisUntilFinished / 3600_000L;
                long minutes = millisUntilFinished / 60_000L % 60;
                long seconds = millisUntilFinished / 1000L % 60;
                long tenths = millisUntilFinished / 100L % 10;
                cb.onSubmit(two(hours), two(minutes), two(seconds), two(tenths));
            }

            @Override
            public void onFinish() {
                // Cleared so a later start finds no timer to cancel.
                timer = null;
                CountdownCallback cb = CountdownHelper.this.callback;
                if (cb != null) {
                    cb.onTimeout();
                }
            }
        };
        timer.start();
    }

    private static String two(long value) {
        // Locale.ROOT keeps ASCII digits whatever the device locale.
        return String.format(Locale.ROOT, "%02d", value);
    }
}
