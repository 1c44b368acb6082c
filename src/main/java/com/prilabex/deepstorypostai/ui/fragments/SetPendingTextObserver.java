/*
 * Observes text for AiExploreFragment. It keeps each new value as pendingText and applies it at
 * once through selectFunctionByName, so that ClearPendingTextRunnable can apply it again later and
 * then empty it.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import androidx.lifecycle.Observer;

public final class SetPendingTextObserver implements Observer {
    public final AiExploreFragment fragment;
    public SetPendingTextObserver(AiExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        AiExploreFragment fragment = this.fragment;
        String value = (String) o;
        fragment.pendingText = value;
        AiExploreFragment.selectFunctionByName(fragment, value);
    }
}
