/*
 * Passes the permission popup's grant event to AiImgVideoBFragment2, which reruns
 * checkPromptAndSend with true on the held fragment.
 */
package com.prilabex.libimgvideo.ui.fragment;

import com.prilabex.baselib.pop.PopFuncUsePerm;

public final class DoubleFragmentPermGrantedCallback implements PopFuncUsePerm.PermissionCallback {
    public final AiImgVideoBFragment2 f;
    public DoubleFragmentPermGrantedCallback(AiImgVideoBFragment2 f) { this.f = f; }

    @Override
    public final void onPermissionGranted() {
        f.checkPromptAndSend(true);
    }
}
