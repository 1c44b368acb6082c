/*
 * Passes the permission popup's grant event to AiImgVideoThreeFragment by calling
 * submitPrompt(true) on the held fragment.
 */
package com.prilabex.libimgvideo.ui.fragment;

import com.prilabex.baselib.pop.PopFuncUsePerm;

/**
 * 权限授予后重新提交。
 */
public final class ThreeFragmentPermGrantedCallback implements PopFuncUsePerm.PermissionCallback {
    public final AiImgVideoThreeFragment f;
    public ThreeFragmentPermGrantedCallback(AiImgVideoThreeFragment f) { this.f = f; }

    @Override
    public final void onPermissionGranted() {
        f.submitPrompt(true);
    }
}
