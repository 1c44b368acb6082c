/*
 * Holds the word-video fragment so ScrollToStartRunnable can reach its adapter and list; it
 * declares no scroll callbacks of its own.
 */
package com.prilabex.libimgvideo.ui.fragment;

import com.prilabex.libimgvideo.widgets.CustomHorizontalScrollView;

public final class HorizontalScrollListener implements CustomHorizontalScrollView.OnScrollListener {
    public final AiWordVideoFragment fragment;

    public HorizontalScrollListener(AiWordVideoFragment aiWordVideoFragment) {
        this.fragment = aiWordVideoFragment;
    }
}
