/*
 * Scrolls the answer screen's scroll view to its bottom edge; DelayedSendTask queues it 300 ms
 * after revealing the answer.
 */
package com.prilabex.deepstorypostai.ui;

import android.view.View;

public final class ScrollToBottomTask implements Runnable {
    public final AiVideoAnswerCallback2 owner;

    public ScrollToBottomTask(AiVideoAnswerCallback2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.activity.binding.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
