/*
 * Rotates the progress bar's info text through a fixed list of messages by reposting itself on the
 * bar's handler.
 */
package app.handlers;

import com.prilabex.deepstorypostai.widgets.AiBoxConvertProgressBar;

import java.util.List;

// Shows the next message every ten seconds, wrapping around the list.
public final class TextCycler implements Runnable {
    public int index;
    public final AiBoxConvertProgressBar progressBar;
    public final List messages;

    public TextCycler(AiBoxConvertProgressBar aiBoxConvertProgressBar, List list) {
        this.progressBar = aiBoxConvertProgressBar;
        this.messages = list;
    }

    @Override
    public final void run() {
        List list = this.messages;
        // index modulo size picks the entry. With three messages, runs 0, 1, 2 and 3 show items 0,
        // 1, 2 and 0. An empty list makes the modulo throw ArithmeticException.
        this.progressBar.setTvProgressInfo((String) list.get(this.index % list.size()));
        this.index++;
        // Reschedules itself with no end condition, so it keeps running until it is removed from
        // that handler.
        this.progressBar.handler.postDelayed(this, 10000);
    }
}
