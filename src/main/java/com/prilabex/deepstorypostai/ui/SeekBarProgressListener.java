/*
 * Seeks the inspiration screen's video to the seek bar position while the user drags the bar. The
 * start and stop tracking callbacks do nothing.
 */
package com.prilabex.deepstorypostai.ui;

import android.widget.SeekBar;

public final class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {
    public final AiVideoInspirationActivity activity;

    public SeekBarProgressListener(AiVideoInspirationActivity aiVideoInspirationActivity) {
        this.activity = aiVideoInspirationActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Only changes made by the user seek, so progress set from code does not trigger a seek.
        if (z) {
            this.activity.binding.videoView.seekTo(i);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
