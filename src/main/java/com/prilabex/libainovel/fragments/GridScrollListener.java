/*
 * Scroll listener for the mix-video history grid that holds its fragment. Scroll events trigger no
 * action, and the layout manager argument is not stored.
 */
package com.prilabex.libainovel.fragments;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GridScrollListener extends RecyclerView.OnScrollListener {
    public final MixVideoHistoryFragment fragment;

    public GridScrollListener(MixVideoHistoryFragment fragment, GridLayoutManager manager) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Scrolling needs no handling here.
    }
}
