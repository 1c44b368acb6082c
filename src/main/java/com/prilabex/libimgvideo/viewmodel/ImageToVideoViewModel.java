package com.prilabex.libimgvideo.viewmodel;

import com.prilabex.libimgvideo.entities.ImageToVideoPatam;
import androidx.lifecycle.MutableLiveData;

import com.prilabex.baselib.net.ApiConstant;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.AttributionManager;

import okhttp3.FormBody;

/**
 * The image-to-video requests of pages outside the make screen (the inspiration pages and the play
 * page). Besides the make request it has the play page's background-music request, whose reply
 * reaches bgmResult.
 */
public final class ImageToVideoViewModel extends AiImgVideoBViewModel {
    public final MutableLiveData<String> bgmResult = new MutableLiveData<>();

    /** Asks for a new video made from video videoId with background music musicId. */
    public final void addBackgroundMusic(int videoId, int musicId) {
        loadingState.setValue(Boolean.TRUE);
        FormBody body = new FormBody.Builder()
                .add("appCode", "deepstory")
                .add("param", AttributionManager.encryptedCommonInfo())
                .add("id", String.valueOf(videoId))
                .add("musicId", String.valueOf(musicId))
                .build();
        DataService.postEnqueue(body, ApiConstant.BASE_URL + ApiConstant.image_to_video_music, new RelayCallback(this, bgmResult));
    }

    /** The make request and its states under the names the inspiration pages use. */
    public final MutableLiveData<Boolean> loading = loadingState;
    public final MutableLiveData<Boolean> loadingData = loadingState;
    public final MutableLiveData<String> resultState = resultData;
    public final MutableLiveData<String> videoResult = resultData;
    /** The banner page's name for the make reply (the make page's taskResult, a template's detail, is another). */
    public final MutableLiveData<String> taskResult = resultData;

    public final void submit(ImageToVideoPatam param) {
        submitVideoTask(param);
    }

    public final void submitTask(ImageToVideoPatam param) {
        submitVideoTask(param);
    }

    public final void requestImageToVideo(ImageToVideoPatam param) {
        submitVideoTask(param);
    }
}
