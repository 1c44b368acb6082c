/*
 * Resumes generation on AiImgVideoSingleFragment with generateFromPrompt(true, true) once the
 * function-use permission popup reports a grant.
 */
package com.prilabex.libimgvideo.ui.fragment;

import com.prilabex.baselib.pop.PopFuncUsePerm;

/**
 * 权限授权成功回调
 */
public final class PermGrantedCallback
        implements PopFuncUsePerm.PermissionCallback {

    public final AiImgVideoSingleFragment fragment;

    public PermGrantedCallback(AiImgVideoSingleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPermissionGranted() {
        fragment.generateFromPrompt(true, true);
    }
}
