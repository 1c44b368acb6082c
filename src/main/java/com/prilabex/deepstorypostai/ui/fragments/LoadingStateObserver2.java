/*
 * Maps a Boolean LiveData value onto VideoListFragment2's loading dialog: true shows it and false
 * hides it. Because of the cast, the observed data must carry Boolean values.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import androidx.lifecycle.Observer;

/**
 * 加载状态观察者
 * <p>
 * 为 true 时显示加载弹窗，否则隐藏
 * </p>
 */
public final class LoadingStateObserver2 implements Observer {
    public final VideoListFragment2 fragment;

    public LoadingStateObserver2(VideoListFragment2 videoHistoryFragmentNewStyle) {
        fragment = videoHistoryFragmentNewStyle;
    }

    @Override
    public final void onChanged(Object obj) {
        if ((Boolean) obj) {
            fragment.showLoading();
        } else {
            fragment.hideLoading();
        }
    }
}
