/*
 * Chooses how the single fragment generates after a function lookup reply. Any reply that is
 * abnormal or does not name "照片跳舞" falls back to prompt generation. A match opens the dance
 * reminder popup and sends the prompt with an image URL, taken from a remote path, a cached upload
 * or a fresh upload.
 */
package com.prilabex.libimgvideo.ui.fragment;

import android.text.TextUtils;

import com.prilabex.baselib.entities.ResponseDataEntity;
import com.prilabex.baselib.utils.MellaZoCacheUtils;
import com.prilabex.baselib.utils.TosUploadUtils;
import com.prilabex.libimgvideo.pop.PopZaltaRelRemind;
import response.ResponseParser;

public final class SingleFragmentZaltaRelObserver implements androidx.lifecycle.Observer {
    public final AiImgVideoSingleFragment f;
    public SingleFragmentZaltaRelObserver(AiImgVideoSingleFragment f) { this.f = f; }

    @Override
    public final void onChanged(Object o) {
        String json = (String) o;
        ResponseDataEntity responseData = ResponseParser.parse(json);
        // Both fallbacks call generateFromPrompt(false, false), unlike the (false, true) used by
        // the suggestion observer.
        if (!responseData.isNormal) {
            f.generateFromPrompt(false, false);
            return;
        }
        com.alibaba.fastjson.JSONObject jsonOut = com.alibaba.fastjson.JSON.parseObject(responseData.result);
        String funName = jsonOut.getString("funName");
        if (!"照片跳舞".equals(funName)) {
            f.generateFromPrompt(false, false);
            return;
        }
        // The reminder popup is created and shown before the image is submitted or uploaded.
        // DoubleFragmentZaltaRelObserver later writes reportType into it.
        f.danceRemindPopup = new PopZaltaRelRemind(f.fragmentActivity, f);
        f.danceRemindPopup.showPopupWindow();
        // 远程图片直接提交；否则优先使用已缓存的上传地址，没有则先上传
        if (f.isRemoteUrl(f.localImagePath)) {
            // danceData keeps the URL that was actually submitted, which here is the remote path
            // itself.
            f.danceData = f.localImagePath;
            f.imgVideoViewModel.submitZaltaRel(f.getPromptText(), f.localImagePath);
        } else {
            // The lookup key is the original image's MD5 from picAttribute, not the local path.
            String cachedPicUrl = MellaZoCacheUtils.getCachedPicUrl(f.picAttribute.originalLeftPicMD5);
            if (!TextUtils.isEmpty(cachedPicUrl)) {
                f.danceData = cachedPicUrl;
                f.imgVideoViewModel.submitZaltaRel(f.getPromptText(), cachedPicUrl);
            } else {
                // Nothing is submitted and danceData is not set on this path; the fragment is
                // handed to PicUploadCallback for the upload result.
                TosUploadUtils.uploadImage(f.localImagePath, new PicUploadCallback(f));
            }
        }
    }
}
