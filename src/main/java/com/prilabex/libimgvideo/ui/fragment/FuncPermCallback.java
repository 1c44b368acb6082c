package com.prilabex.libimgvideo.ui.fragment;

import com.prilabex.baselib.pop.PopFuncUsePerm;

/**
 * Once the usage permission popup reports a grant, the text-to-video page goes on with its
 * submission.
 */
public final class FuncPermCallback implements PopFuncUsePerm.PermissionCallback {
    public final AiWordVideoFragment fragment;

    public FuncPermCallback(AiWordVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPermissionGranted() {
        fragment.checkInputAndSubmit();
    }
}
