/*
 * When run, posts a second task on ChatFragment2's main handler that asks the scroll view for a
 * full scroll, so the scroll happens 100 ms after this runnable runs.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import androidx.core.widget.NestedScrollView;

public final class ScrollToBottomRunnable implements Runnable {
    public final ChatFragment2 fragment;
    public ScrollToBottomRunnable(ChatFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.mainHandler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                ScrollToBottomRunnable.this.fragment.binding.scrollView.fullScroll(130);
            }
        }, 100L);
    }
}
