/*
 * Calls onResume() on the bound AiImgVideoBFragment2 for each LiveData emission, so any change
 * reruns its refresh; the emitted string is not used.
 */
package com.prilabex.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

/**
 * Activity 刷新观察者
 */
public final class ActivityRefreshObserver implements Observer {

    public final AiImgVideoBFragment2 fragment;

    public ActivityRefreshObserver(AiImgVideoBFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        String str = (String) o;
        fragment.onResume();
    }
}
