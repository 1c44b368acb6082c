/*
 * A slider that shows a decimal value: callers write progressValue, then updateProgress passes it
 * through the parent slider's progress and copies the result back.
 */
package com.prilabex.baselib.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 带数值的滑杆（语速、音调）：调用方写入 progressValue 后调用 updateProgress 显示；
 * getProgressContent 给出当前值（保留一位小数）。
 */
public class AiBoxProgressSeekBar extends AiBoxContentSeekBar {
    public float progressValue;

    public AiBoxProgressSeekBar(Context context) {
        this(context, null);
    }

    public AiBoxProgressSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiBoxProgressSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressValue = progress;
    }

    @Override
    public void updateProgress() {
        progress = progressValue;
        super.updateProgress();
        progressValue = progress;
    }

    public float getProgressContent() {
        // Rounds to one decimal: 1.26 becomes 12.6, rounds to 13 and gives 1.3.
        return Math.round(progress * 10f) / 10f;
    }
}
