package com.prilabex.libaimusic.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.activity.AppBootstrap;
import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.aimusic.AiMusicDetailEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.net.HttpResult;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.deepstorypostai.pop.DispatchRunnable;
import com.prilabex.deepstorypostai.ui.ActionRunnable;
import com.prilabex.deepstorypostai.ui.ViewActionRunnable;
import drawing.DrawingCallbackRunnable;
import app.user.JsonParser;
import app.listeners.UiActionRunnable;
import app.callbacks.FragmentHelper;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * State for the play screen. OkHttp delivers enqueue callbacks on a worker thread, so every result
 * is posted through mainHandler before it reaches the UI.
 */
public final class AiMusicPlayViewModel extends ViewModel {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public MutableLiveData<Boolean> playingState = new MutableLiveData<>();
    public MutableLiveData<HttpResult<AiMusicDetailEntity>> detailLiveData;
    public MutableLiveData<Integer> musicIdLiveData;
    public MutableLiveData<Integer> currentMusicIdLiveData;
    public MutableLiveData<String> wordsLiveData;

    public AiMusicPlayViewModel() {
        new MutableLiveData<>();
        detailLiveData = new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        musicIdLiveData = new MutableLiveData<>();
        currentMusicIdLiveData = new MutableLiveData<>();
        wordsLiveData = new MutableLiveData<>();
    }

    public final void loadMusicDetail(int i) {
        AppBootstrap.getCurrentActivity();
        String encryptedCommonInfo = AttributionManager.encryptedCommonInfo();
        FragmentHelper.buildParams("appCode", "YOUR_APP_CODE", "acsparam", encryptedCommonInfo).add("id", String.valueOf(i)).build();
        // The query carries appCode, acsparam and id. For example, id 42 ends the URL with
        // "&id=42".
        DataService.getEnqueue("https://service.example".concat("/papp/ai_audio/music_detail").concat(String.format(Locale.CHINA, "?appCode=%s&acsparam=%s&id=%s", "YOUR_APP_CODE", encryptedCommonInfo, Integer.valueOf(i))), new Callback() {
            @Override
            public final void onFailure(Call call, IOException iOException) {
                UserManage.reportRequestError("getMusicDetail", iOException.getMessage());
                mainHandler.post(new intro.DispatchRunnable(11, this));
            }

            @Override
            public final void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the worker thread. OkHttp allows the body string to be
                // read only once.
                String string = response.body().string();
                HttpResult httpResult = (HttpResult) new JsonParser().fromJson(string, new TypeToken<HttpResult<AiMusicDetailEntity>>() {}.getType());
                // Code 0 is reported as an error, yet the result is still posted, so observers
                // also receive failures.
                if (httpResult.code == 0) {
                    UserManage.reportRequestError("getMusicDetail", httpResult.msg);
                }
                mainHandler.post(new DispatchRunnable(this, 22, httpResult));
            }
        });
    }

    /**
     * Sends feedback for song i: i2 goes as likeOrDislike, i3 is attached as "type", and str goes
     * as feedbackInfo.
     */
    public final void submitMusicFeedback(int i, int i2, int i3, String str) {
        AppBootstrap.getCurrentActivity();
        DataService.postEnqueue(FragmentHelper.attachType(i3, FragmentHelper.buildParams("appCode", "YOUR_APP_CODE", "acsparam", AttributionManager.encryptedCommonInfo()).add("feedbackInfo", str).add("id", String.valueOf(i)).add("likeOrDislike", String.valueOf(i2)), "type"), "https://service.example".concat("/papp/ai_audio/like_or_dislike"), new Callback() {
            @Override
            public final void onFailure(Call call, IOException iOException) {
                UserManage.reportRequestError("updateMusicLikeState", iOException.getMessage());
                mainHandler.post(new ViewActionRunnable(14, this));
            }

            @Override
            public final void onResponse(Call call, Response response) {
                try {
                    String string = response.body().string();
                    JSONObject jSONObject = new JSONObject(string);
                    // Code 0 counts as failure. Any other code posts the new like state i2.
                    if (jSONObject.getInt("code") == 0) {
                        UserManage.reportRequestError("updateMusicLikeState", jSONObject.getString("msg"));
                        mainHandler.post(new ActionRunnable(25, this));
                        return;
                    }
                    mainHandler.post(new DrawingCallbackRunnable(i2, this, 5));
                } catch (Exception e) {
                    e.printStackTrace();
                    mainHandler.post(new UiActionRunnable(22, this));
                }
            }
        });
    }
}
