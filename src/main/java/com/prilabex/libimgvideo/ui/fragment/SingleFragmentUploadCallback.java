/*
 * Continues the single fragment's flow after an image upload. It caches the uploaded URL, shows a
 * loading state, and makes a random-inspiration request with that URL as the only path.
 */
package com.prilabex.libimgvideo.ui.fragment;

import app.anim.base.LoadCallback;
import com.prilabex.baselib.utils.MellaZoCacheUtils;
import com.prilabex.libimgvideo.viewmodel.AiImgVideoBViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片上传结果回调：缓存上传地址后请求灵感。
 */
public final class SingleFragmentUploadCallback implements LoadCallback {
    public final AiImgVideoSingleFragment f;
    public SingleFragmentUploadCallback(AiImgVideoSingleFragment f) { this.f = f; }
    /**
     * A failed upload does nothing here: no loading state is shown and no request is made.
     */
    @Override
    public final void onFailure() { }
    @Override
    public final void onSuccess(String s) {
        // The URL is cached under the original image's MD5, where SingleFragmentZaltaRelObserver
        // looks it up before uploading.
        MellaZoCacheUtils.cacheMellaZo(f.picAttribute.originalLeftPicMD5, s);
        List pathList = new ArrayList();
        pathList.add(s);
        f.showLoading();
        // The request is made with type code 1 and a one-item list such as [url]; f is passed as
        // the third argument.
        AiImgVideoBViewModel.streamRandomInspiration(1, pathList, f);
    }
}
