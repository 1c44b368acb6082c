/*
 * A RecyclerView item animator that keeps the default add, remove and move animations but ends
 * change animations at once.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

public final class NoChangeItemAnimator extends DefaultItemAnimator {
    // Finishes change animations at once instead of running them
    @Override
    public final boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
        dispatchAnimationFinished(oldHolder);
        // Returning false tells RecyclerView that no change animation is pending, so
        // runPendingAnimations has nothing to run for it.
        return false;
    }

    @Override
    public final boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
        // Returning true lets RecyclerView rebind the same ViewHolder on a change instead of
        // creating a second holder to cross-fade.
        return true;
    }
}
