/*
 * Handles an upload for AiImgVideoSingleFragment. onStart does nothing. onSuccess caches the
 * returned string under the left picture's original MD5, keeps it as danceData, and submits it
 * with the current prompt text through the view model's submitZaltaRel.
 */
package com.prilabex.libimgvideo.ui.fragment;

import com.prilabex.baselib.utils.MellaZoCacheUtils;

import app.anim.base.LoadCallback;

/**
 * 图片上传成功回调
 */
public final class PicUploadCallback implements LoadCallback {

    public final AiImgVideoSingleFragment fragment;

    public PicUploadCallback(AiImgVideoSingleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStart() {
        // 上传开始，空实现
    }

    @Override
    public final void onSuccess(String str) {
        MellaZoCacheUtils.cacheMellaZo(fragment.picAttribute.originalLeftPicMD5, str);
        fragment.danceData = str;
        fragment.imgVideoViewModel.submitZaltaRel(
                fragment.getPromptText(), str);
    }
}
