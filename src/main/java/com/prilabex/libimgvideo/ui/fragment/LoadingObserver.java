/*
 * Mirrors a Boolean LiveData value onto AiImgVideoBFragment2's loading indicator, showing it for
 * true and hiding it for false. The value must be a non-null Boolean.
 */
package com.prilabex.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

/**
 * 根据布尔值显示或隐藏加载框
 */
public final class LoadingObserver implements Observer {
    public final AiImgVideoBFragment2 view;

    public LoadingObserver(AiImgVideoBFragment2 aiImgVideoBFragment2) {
        this.view = aiImgVideoBFragment2;
    }

    @Override
    public final void onChanged(Object obj) {
        if (((Boolean) obj).booleanValue()) {
            this.view.showLoading();
        } else {
            this.view.hideLoading();
        }
    }
}
