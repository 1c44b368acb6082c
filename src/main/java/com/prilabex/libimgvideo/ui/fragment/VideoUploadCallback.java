/*
 * Handles an upload for AiImgVideoSingleFragment. onStart calls generateFromPrompt(false, false).
 * onSuccess caches the returned string under the left picture's original MD5 and passes it, as a
 * one-item list, to fetchRandomInspiration with 1 as the first argument.
 */
package com.prilabex.libimgvideo.ui.fragment;

import com.prilabex.baselib.utils.MellaZoCacheUtils;

import app.anim.base.LoadCallback;

import java.util.ArrayList;

/**
 * 视频上传成功回调
 */
public final class VideoUploadCallback implements LoadCallback {

    public final AiImgVideoSingleFragment fragment;

    public VideoUploadCallback(AiImgVideoSingleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStart() {
        fragment.generateFromPrompt(false, false);
    }

    @Override
    public final void onSuccess(String str) {
        MellaZoCacheUtils.cacheMellaZo(fragment.picAttribute.originalLeftPicMD5, str);
        ArrayList<String> list = new ArrayList<>();
        list.add(str);
        fragment.imgVideoViewModel.fetchRandomInspiration(1, list);
    }
}
