/*
 * Reports the end of one file upload back to AiImgVideoThreeFragment. On success it caches the
 * path's url and appends the url to the caller's list. On failure it appends the marker
 * "upload_error" instead. Both paths then call onUpLoadComplete with the stored refresh flag,
 * media type, index and list, so each finished upload adds one entry.
 */
package com.prilabex.libimgvideo.ui.fragment;

import app.anim.base.LoadCallback;
import com.prilabex.baselib.utils.MellaZoCacheUtils;

import java.util.ArrayList;
import java.util.List;

public final class UploadCallback implements LoadCallback {
    public final AiImgVideoThreeFragment fragment;
    public final String path;
    /**
     * The caller's list itself, not a copy, so entries added here are seen by whoever else holds
     * it.
     */
    public final List urls;
    public final int mediaType;
    public final int index;
    public final boolean refresh;

    public UploadCallback(AiImgVideoThreeFragment aiImgVideoThreeFragment, String str, ArrayList arrayList, int index, boolean refresh) {
        this.fragment = aiImgVideoThreeFragment;
        this.path = str;
        this.urls = arrayList;
        // Set to 3 whatever the caller passes in.
        this.mediaType = 3;
        this.index = index;
        this.refresh = refresh;
    }

    @Override
    public final void onFailure() {
        urls.add("upload_error");
        int idleState = AiImgVideoThreeFragment.IDLE_STATE;
        fragment.onUpLoadComplete(refresh, mediaType, index, urls);
    }

    @Override
    public final void onSuccess(String url) {
        MellaZoCacheUtils.cacheMellaZo(path, url);
        urls.add(url);
        int idleState = AiImgVideoThreeFragment.IDLE_STATE;
        fragment.onUpLoadComplete(refresh, mediaType, index, urls);
    }
}
