package com.prilabex.deepstorypostai.adapters;

import android.widget.TextView;

/**
 * Selects a hint once it is shown, so its marquee runs.
 */
public final class TextSelectRunnable implements Runnable {
    public final TextView textView;

    public TextSelectRunnable(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void run() {
        textView.setSelected(true);
    }
}
