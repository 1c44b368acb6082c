/*
 * Marks a TextView as selected when run, so the change can be posted to run later.
 */
package com.prilabex.deepstorypostai.adapters;

import android.widget.TextView;

public final class SelectedRunnable implements Runnable {
    public final TextView view;

    public SelectedRunnable(TextView textView) {
        this.view = textView;
    }

    @Override
    public void run() {
        view.setSelected(true);
    }
}
