/*
 * Applies the fragment's pendingText once through AiExploreFragment.selectFunctionByName, then
 * empties it so a later run does not apply the same text again.
 */
package com.prilabex.deepstorypostai.ui.fragments;

public final class ClearPendingTextRunnable implements Runnable {
    public final AiExploreFragment fragment;
    public ClearPendingTextRunnable(AiExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        AiExploreFragment fragment = this.fragment;
        AiExploreFragment.selectFunctionByName(fragment, fragment.pendingText);
        this.fragment.pendingText = "";
    }
}
