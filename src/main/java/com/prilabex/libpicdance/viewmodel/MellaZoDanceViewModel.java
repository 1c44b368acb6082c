/*
 * Drives the dance screens: it starts the dance-style and dance-config list requests and the
 * dance-task submission, and exposes their results as LiveData. Each entry point first sets
 * loading to true. Its callback (DanceStylesCallback, DanceConfigCallback or DanceTaskCallback)
 * then posts work to the main-looper handler created here, and that is how replies reach
 * danceStyles, danceConfig and taskResult. The submission builds a multipart upload on a worker
 * thread instead of going through DataService.postEnqueue.
 */
package com.prilabex.libpicdance.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.net.HttpResult;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.libpicdance.entities.DanceStyleConfigEntity;
import com.prilabex.libpicdance.entities.DanceStyleNewConfigEntity;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.activity.AppBootstrap;
import app.base.BaseViewModel;

import okhttp3.FormBody;

public final class MellaZoDanceViewModel extends BaseViewModel {
    public final Handler handler;
    public final MutableLiveData<Boolean> loading;
    public final MutableLiveData<HttpResult<List<DanceStyleConfigEntity>>> danceStyles;
    public final MutableLiveData<String> taskResult;
    public final MutableLiveData<DanceStyleNewConfigEntity> danceConfig;

    public MellaZoDanceViewModel() {
        Looper mainLooper = Looper.getMainLooper();
        this.handler = new Handler(mainLooper);
        this.loading = new MutableLiveData<>();
        this.danceStyles = new MutableLiveData<>();
        this.taskResult = new MutableLiveData<>();
        this.danceConfig = new MutableLiveData<>();
        // submitResult and makeResult are not separate streams. All three names refer to one
        // MutableLiveData, so a value posted through any of them reaches observers of all three.
        this.submitResult = this.makeResult = taskResult;
    }

    public final void loadDanceStyles() {
        this.loading.postValue(Boolean.TRUE);
        AppBootstrap.getCurrentActivity();
        // Both list requests send the same form fields, appCode and the encrypted common info, and
        // differ only in endpoint and callback.
        DataService.postEnqueue(new FormBody.Builder()
                        .add("appCode", "deepstory")
                        .add("param", AttributionManager.encryptedCommonInfo()).build(),
                "https://api.dance-service.example/papp/dancestyleconfig", new DanceStylesCallback(this));
    }

    /**
     * The arguments go to SubmitDanceTaskRunnable in its constructor order (image path, danceId,
     * sameId2, template image, sameType), which differs from this method's parameter order.
     */
    public final void submitDanceTask(String str, String str2, int danceId, int sameType, String sameTemplateImg) {
        this.loading.postValue(Boolean.TRUE);
        // A new cached pool is created on each call, so the runnable reads the file and builds the
        // request off the calling thread.
        ExecutorService newCachedThreadPool = Executors.newCachedThreadPool();
        newCachedThreadPool.execute(new SubmitDanceTaskRunnable(this, str, danceId, str2, sameTemplateImg, sameType));
    }

    /**
     * Loads the grouped dance styles; the reply reaches danceConfig through DanceConfigCallback.
     */
    public final void loadDanceConfig() {
        // Unlike the postValue calls in the other two entry points, setValue updates at once and
        // must be called on the main thread.
        this.loading.setValue(Boolean.TRUE);
        DataService.postEnqueue(new FormBody.Builder()
                        .add("appCode", "deepstory")
                        .add("param", AttributionManager.encryptedCommonInfo()).build(),
                "https://api.dance-service.example/papp/dancedristyleconfig", new DanceConfigCallback(this));
    }

    /** The dance task reply and its request under the names the inspiration pages use. */
    public final MutableLiveData<String> submitResult;
    public final MutableLiveData<String> makeResult;

    /**
     * Forwards unchanged to submitDanceTask, so its reply lands in taskResult and is therefore
     * seen through makeResult and submitResult too.
     */
    public final void makeZaltaRel(String imgPath, String sameId2, int danceId, int sameType, String sameTemplateImg) {
        submitDanceTask(imgPath, sameId2, danceId, sameType, sameTemplateImg);
    }
}
