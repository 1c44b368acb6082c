/*
 * Hides the fragment's loading indicator when the loading value turns false; a true value is
 * ignored, so this observer never shows the indicator.
 */
package com.prilabex.libainovel.fragments;

import androidx.lifecycle.Observer;

/**
 * 进度状态监听
 */
public final class NovelNanChannelLoadingObserver implements Observer {

    public final NovelNanChannelFragment fragment;

    public NovelNanChannelLoadingObserver(NovelNanChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object object) {
        boolean loading = (Boolean) object;
        if (!loading) {
            this.fragment.hideLoading();
        }
    }
}
