package com.prilabex.libaippt.ui.fragment;

import androidx.lifecycle.Observer;

import com.prilabex.deepstorypostai.ui.UiActionRunnable;

/**
 * The host's list reached its bottom: when the PPT history is resumed and idle, UiActionRunnable
 * 28 asks for the next page.
 */
public final class IdleStateObserver implements Observer<Boolean> {
    public final AiPPTHistoryFragment fragment;

    public IdleStateObserver(AiPPTHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Boolean atBottom) {
        if (fragment.isResumed() && Boolean.TRUE.equals(atBottom) && !fragment.requesting) {
            fragment.recyclerView.post(new UiActionRunnable(28, this));
        }
    }
}
