package com.prilabex.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

/**
 * 可见状态观察者
 */
public final class FragmentRefreshObserver implements Observer {

    public final AiImgVideoThreeFragment fragment;

    public FragmentRefreshObserver(AiImgVideoThreeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Every emission calls the fragment's onResume(), its refresh, whatever string it carries.
     */
    @Override
    public final void onChanged(Object o) {
        String str = (String) o;
        fragment.onResume();
    }
}
