/*
 * Runnable that asks the word-video fragment's adapter to play the videos currently visible in
 * peopleLingganRv. It reaches the fragment through the HorizontalScrollListener's field.
 */
package com.prilabex.libimgvideo.ui.fragment;

public final class ScrollToStartRunnable implements Runnable {
    public final HorizontalScrollListener owner;

    public ScrollToStartRunnable(HorizontalScrollListener horizontalScrollListener) {
        this.owner = horizontalScrollListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AiWordVideoFragment aiWordVideoFragment = this.owner.fragment;
        aiWordVideoFragment.videoAdapter.playVisibleVideos(aiWordVideoFragment.binding.peopleLingganRv);
    }
}
