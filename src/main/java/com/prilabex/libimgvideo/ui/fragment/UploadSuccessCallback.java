/*
 * Handles an upload for AiImgVideoSingleFragment. onStart calls generateFromPrompt(false, false).
 * onSuccess caches the returned string under the left picture's original MD5 and sends it, as a
 * one-item list, with the prompt text to recommendFunctions.
 */
package com.prilabex.libimgvideo.ui.fragment;

import com.prilabex.baselib.utils.MellaZoCacheUtils;

import app.anim.base.LoadCallback;

import java.util.ArrayList;

/**
 * 上传成功回调
 */
public final class UploadSuccessCallback implements LoadCallback {

    public final AiImgVideoSingleFragment fragment;

    public UploadSuccessCallback(AiImgVideoSingleFragment fragment) {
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
        fragment.imgVideoViewModel.recommendFunctions(
                fragment.getPromptText(), list);
    }
}
