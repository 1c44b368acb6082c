/*
 * Sets the held TextView selected when run; a TextView with marquee ellipsizing scrolls only while
 * it is selected.
 */
package app.adapter;

import android.widget.TextView;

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
