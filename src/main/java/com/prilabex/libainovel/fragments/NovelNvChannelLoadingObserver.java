/*
 * Calls hideLoading on NovelChannelFragment whenever the loading value is false and does nothing
 * on true, so it never shows the indicator.
 */
package com.prilabex.libainovel.fragments;

import androidx.lifecycle.Observer;

/**
 * 进度状态监听
 */
public final class NovelNvChannelLoadingObserver implements Observer {

    public final NovelChannelFragment fragment;

    public NovelNvChannelLoadingObserver(NovelChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object object) {
        // Unboxing requires a non-null Boolean.
        boolean loading = (Boolean) object;
        if (!loading) {
            this.fragment.hideLoading();
        }
    }
}
