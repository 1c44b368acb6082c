/*
 * Holds the state shared by the player fragments and makes the player's network calls. Requests go
 * through DataService, and their OkHttp callbacks run off the main thread. Results therefore go
 * through mainHandler, so each setValue and each toast runs on the main looper. detailLiveData
 * receives the song detail, musicIdLiveData the like or dislike choice, and wordsLiveData a
 * renamed title via MusicRenameCallback. deleteMusic finishes the calling activity with closeType
 * "0". Fragments obtain one instance per activity through ReflectiveViewModelFactory.
 */
package com.prilabex.libaimusic.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import app.activity.AppBootstrap;
import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.entities.aimusic.AiMusicDetailEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.net.HttpResult;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.baselib.entities.AiMusicListEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.libaimusic.mgr.MusicProgressManage;
import com.prilabex.libaimusic.presenters.AiMusicPresenter;
import app.user.JsonParser;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import org.json.JSONObject;

public final class AiMusicPlayViewModel extends ViewModel {
    /**
     * Every callback hop to LiveData or Toast goes through this main-looper handler, because
     * setValue throws when it is called off the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The disc page starts or pauses its rotation from this flag.
     */
    public MutableLiveData<Boolean> playingState = new MutableLiveData<>();
    /**
     * Always receives a value after loadMusicDetail, even on failure; a failure posts an empty
     * HttpResult, so observers must check it.
     */
    public MutableLiveData<HttpResult<AiMusicDetailEntity>> detailLiveData;
    /**
     * Receives the likeOrDislike value sent by submitMusicFeedback once the server accepts it, not
     * a song id.
     */
    public MutableLiveData<Integer> musicIdLiveData;
    /**
     * The id both fragments watch to refill their texts.
     */
    public MutableLiveData<Integer> currentMusicIdLiveData;
    /**
     * Carries a new song name after a rename; the words page swaps it into its title and lyrics.
     */
    public MutableLiveData<String> wordsLiveData;
    /** The track shown once its detail is ready; the same LiveData as currentMusicIdLiveData. */
    public MutableLiveData<Integer> progress;

    public AiMusicPlayViewModel() {
        new MutableLiveData<>();
        detailLiveData = new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        musicIdLiveData = new MutableLiveData<>();
        currentMusicIdLiveData = new MutableLiveData<>();
        progress = currentMusicIdLiveData;
        wordsLiveData = new MutableLiveData<>();
    }

    public final void loadMusicDetail(int i) {
        AppBootstrap.getCurrentActivity();
        String encryptedCommonInfo = AttributionManager.encryptedCommonInfo();
        new FormBody.Builder().add("appCode", "YOUR_APP_CODE").add("acsparam", encryptedCommonInfo).add("id", String.valueOf(i)).build();
        // A GET whose parameters are in the query string; for id 42 the URL ends in "&id=42".
        DataService.getEnqueue("https://service.example".concat("/papp/ai_audio/music_detail").concat(String.format(Locale.CHINA, "?appCode=%s&acsparam=%s&id=%s", "YOUR_APP_CODE", encryptedCommonInfo, Integer.valueOf(i))), new Callback() {
            @Override
            public final void onFailure(Call call, IOException iOException) {
                UserManage.reportRequestError("getMusicDetail", iOException.getMessage());
                // A network failure still posts an empty result, so observers waiting on the
                // detail always get a value.
                mainHandler.post(() -> detailLiveData.setValue(new HttpResult<>()));
            }

            @Override
            public final void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the OkHttp thread, before any hop to the main thread.
                String string = response.body().string();
                HttpResult parsed;
                try {
                    // Bad JSON is caught and turned into null, so it takes the same
                    // report-and-empty-result path as a missing body.
                    parsed = (HttpResult) new JsonParser().fromJson(string, new TypeToken<HttpResult<AiMusicDetailEntity>>() {}.getType());
                } catch (Exception e) {
                    parsed = null;
                }
                if (parsed == null) {
                    UserManage.reportRequestError("getMusicDetail", string);
                    mainHandler.post(() -> detailLiveData.setValue(new HttpResult<>()));
                    return;
                }
                // A separate final local is needed because parsed is reassigned, and the lambda
                // below can only capture an effectively final variable.
                HttpResult httpResult = parsed;
                // Code 0 is reported as an error, but the result is still posted, so observers see
                // failures through the code field.
                if (httpResult.code == 0) {
                    UserManage.reportRequestError("getMusicDetail", httpResult.msg);
                }
                mainHandler.post(() -> detailLiveData.setValue(httpResult));
            }
        });
    }

    public final void submitMusicFeedback(int i, int i2, int i3, String str) {
        AppBootstrap.getCurrentActivity();
        // Sends id, likeOrDislike, type and feedbackInfo taken from the four parameters, in that
        // mapping.
        DataService.postEnqueue(new FormBody.Builder().add("appCode", "YOUR_APP_CODE").add("acsparam", AttributionManager.encryptedCommonInfo()).add("feedbackInfo", str).add("id", String.valueOf(i)).add("likeOrDislike", String.valueOf(i2)).add("type", String.valueOf(i3)).build(), "https://service.example".concat("/papp/ai_audio/like_or_dislike"), new Callback() {
            @Override
            public final void onFailure(Call call, IOException iOException) {
                UserManage.reportRequestError("updateMusicLikeState", iOException.getMessage());
                mainHandler.post(() -> toast("操作失败，请稍后重试"));
            }

            @Override
            public final void onResponse(Call call, Response response) {
                try {
                    String string = response.body().string();
                    JSONObject jSONObject = new JSONObject(string);
                    // Code 0 means the server refused; every other code counts as success.
                    if (jSONObject.getInt("code") == 0) {
                        UserManage.reportRequestError("updateMusicLikeState", jSONObject.getString("msg"));
                        mainHandler.post(() -> toast("操作失败，请稍后重试"));
                        return;
                    }
                    // Only a successful response updates musicIdLiveData; each failure path shows
                    // the same toast instead.
                    mainHandler.post(() -> musicIdLiveData.setValue(i2));
                } catch (Exception e) {
                    e.printStackTrace();
                    mainHandler.post(() -> toast("操作失败，请稍后重试"));
                }
            }
        });
    }

    /** Renames song id; MusicRenameCallback stores and shows the new name. */
    public final void renameMusic(Activity activity, int id, String name) {
        // Starts from the shared parameter builder of AiMusicPresenter and adds the id and the new
        // title.
        DataService.postEnqueue(AiMusicPresenter.params().add("id", String.valueOf(id)).add("title", name).build(),
                "https://service.example".concat("/papp/ai_audio/modify_title"), new MusicRenameCallback(this, activity, name));
    }

    /**
     * Deletes song id on the server; on success its local row goes too and the player closes with
     * closeType "0", so the history reloads.
     */
    public final void deleteMusic(Activity activity, int id) {
        // The endpoint takes an "ids" field; here it always carries a single id.
        DataService.postEnqueue(AiMusicPresenter.params().add("ids", String.valueOf(id)).build(),
                "https://service.example".concat("/papp/ai_audio/del"), new Callback() {
            @Override
            public final void onFailure(Call call, IOException iOException) {
                mainHandler.post(() -> toast("删除失败，请稍后重试"));
            }

            @Override
            public final void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                boolean ok;
                try {
                    // Unlike the other calls, success here requires code exactly 1; any other code
                    // or bad JSON counts as failure.
                    ok = new JSONObject(string).getInt("code") == 1;
                } catch (Exception e) {
                    ok = false;
                }
                if (!ok) {
                    mainHandler.post(() -> toast("删除失败，请稍后重试"));
                    return;
                }
                // The local row is removed on the callback thread before the hop to the main
                // thread; an id not in the local list is simply skipped.
                AiMusicListEntity entity = MusicProgressManage.findMusicById(id);
                if (entity != null) {
                    DbMigrationHelper.getDaoSession().musicListEntityDao.delete(entity);
                }
                mainHandler.post(() -> {
                    Intent data = new Intent();
                    data.putExtra("closeType", "0");
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                });
            }
        });
    }

    /**
     * Uses whichever activity is current at the moment of the call, not one captured when the
     * request started.
     */
    public final void toast(String text) {
        Toast.makeText(AppBootstrap.getCurrentActivity(), text, Toast.LENGTH_SHORT).show();
    }

    /** Playback state code; -1 when playing failed (ViewActionRunnable 14). */
    public final MutableLiveData<Integer> playState = new MutableLiveData<>();

    /** The play failure step (ViewActionRunnable 14) is given this: the view model whose state it sets. */
    public static final class PlayCallback {
        public final AiMusicPlayViewModel outer;

        public PlayCallback(AiMusicPlayViewModel outer) {
            this.outer = outer;
        }
    }
}
