/*
 * Ignores the emitted value and has VideoListFragment's view model reload its history on every
 * change.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import androidx.lifecycle.Observer;

/**
 * 视频列表的数据观察者
 * <p>
 * 收到通知后重新请求列表数据
 * </p>
 */
public final class DataObserver implements Observer {
    public final VideoListFragment fragment;

    public DataObserver(VideoListFragment videoListFragment) {
        fragment = videoListFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        fragment.viewModel.loadHistory(0, 1, 2);
    }
}
