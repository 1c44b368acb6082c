package com.prilabex.libaimusic.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.net.HttpResult;
import com.prilabex.libaimusic.presenters.AiMusicPresenter;

import okhttp3.FormBody;

/**
 * Starts a song on the major music model in one step (/papp/ai_audio/master/start_task): the words
 * screen sends its own form, the input screen an instrumental idea through submitTask. The reply
 * ({code,msg}, code 1 started) arrives in resultLiveData on the main thread.
 */
public final class AiMusicTaskViewModel extends ViewModel {
    public static final String START_URL = "https://api.example/papp/ai_audio/master/start_task";

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final MutableLiveData<HttpResult> resultLiveData = new MutableLiveData<>();

    /** An instrumental (absoluteMusic 1) from the idea text inspiration. */
    public final void submitTask(String inspiration) {
        FormBody body = AiMusicPresenter.params().add("absoluteMusic", "1").add("description", "")
                .add("inspiration", inspiration).add("mode", "1").add("prompt", "").add("title", "").build();
        DataService.postEnqueue(START_URL, body, new AiMusicTaskViewModel$startMajorTask$1(this));
    }

    /** The same start for a track of the player: its words and style again, as a new song. */
    public final void restart(String inspiration, String prompt, String title, String description) {
        FormBody body = AiMusicPresenter.params().add("absoluteMusic", "1").add("description", description)
                .add("inspiration", inspiration).add("mode", "0").add("prompt", prompt).add("title", title).build();
        DataService.postEnqueue(START_URL, body, new AiMusicTaskViewModel$startMajorTask$1(this));
    }
}
