/*
 * Casts each LiveData value to ResultData and passes it unchanged to
 * VideoListFragment2.handleResult. The observed data must therefore carry ResultData.
 */
package com.prilabex.deepstorypostai.ui.fragments;

import androidx.lifecycle.Observer;

import sytevo.ResultData;

/**
 * 结果观察者
 * <p>
 * 将收到的结果交给 VideoListFragment2 处理
 * </p>
 */
public final class ResultObserver implements Observer {
    public final VideoListFragment2 fragment;

    public ResultObserver(VideoListFragment2 videoHistoryFragmentNewStyle) {
        fragment = videoHistoryFragmentNewStyle;
    }

    @Override
    public final void onChanged(Object obj) {
        ResultData result = (ResultData) obj;
        fragment.handleResult(result);
    }
}
