/*
 * Forwards a Boolean from LiveData to AiImgVideoBFragment2.onHiddenChanged, so a true value is
 * handled the same way as the fragment being hidden.
 */
package com.prilabex.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

public final class VipStateObserver implements Observer {
    public final AiImgVideoBFragment2 fragment;

    public VipStateObserver(AiImgVideoBFragment2 aiImgVideoBFragment2) {
        this.fragment = aiImgVideoBFragment2;
    }

    @Override
    public final void onChanged(Object obj) {
        Boolean state = (Boolean) obj;
        fragment.onHiddenChanged(state);
    }
}
