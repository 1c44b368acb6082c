package com.prilabex.libaimusic.presenters;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.aimusic.AiMusicScriptReportEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.Contact;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.net.HttpResult;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.libaimusic.widgets.AiMusicControlWidget;

import java.io.IOException;

import app.base.ProtocolWebViewClient;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;
import sytevo.ResultCode;

/**
 * The music requests of the input, lyrics and player screens. A song is made in two steps: the
 * words (or the idea of an instrumental) are reported (report_task), which creates the tasks of the
 * two tracks; the tasks are then started (start_task). The replies go to the view, which is a
 * Contact.AiMusicProduceDataView or the player's AiMusicControlWidget.OnMusicControlListener, on
 * the network thread.
 */
public final class AiMusicPresenter extends BasePresenter {
    public static final String HOST = "https://api.aimusic.example";

    public AiMusicPresenter(ProtocolWebViewClient view) {
        super(view);
    }

    /**
     * Reports the words. isCreate and mode go back with the reply: the lyrics screen starts the
     * tasks only for isCreate with mode 1. checkResult is the content check's answer, inspiration
     * the idea the song came from, prompt the words (empty for an instrumental), recordId the task
     * of an earlier report of the same words.
     */
    public final void requestSongWords(boolean isCreate, String checkResult, int mode, String inspiration, String prompt, String recordId) {
        FormBody body = params().add("checkResult", checkResult).add("mode", String.valueOf(mode))
                .add("inspiration", inspiration).add("prompt", prompt).add("recordId", recordId).build();
        DataService.postEnqueue(body, HOST + "/papp/ai_audio/report_task", new ReportCallback(isCreate, mode, true));
    }

    /**
     * Starts the tracks of the reported task taskId with the chosen style. customWords is "1" when
     * the words were written without an inspiration.
     */
    public final void startTask(Activity activity, String createMode, String instrument, String customWords, String emotion,
                                String genre, String rhythm, String taskId, String timbre, String sameId, String title) {
        FormBody body = params().add("createMode", createMode).add("instrument", instrument).add("customWords", customWords)
                .add("musicEmotions", emotion).add("musicGenre", genre).add("rhythm", rhythm).add("taskId", taskId)
                .add("timbre", timbre).add("sameId", sameId).add("title", title).build();
        DataService.postEnqueue(body, HOST + "/papp/ai_audio/start_task", new ReportCallback(false, 0, false));
    }

    /** Asks for the genre and emotion that suit the words. */
    @SuppressWarnings("rawtypes")
    public final void loadStyleByContent(io.reactivex.Observable observable, io.reactivex.observers.DisposableObserver observer) {
        subscribe(observable, observer);
    }

    public static FormBody.Builder params() {
        return new FormBody.Builder().add("appCode", "deepstory").add("acsparam", AttributionManager.encryptedCommonInfo());
    }

    /** Parses {code,msg,result:{taskList}} and hands it to the view as a report or a start result. */
    public final class ReportCallback implements Callback {
        public final boolean isCreate;
        public final int mode;
        public final boolean isReport;

        public ReportCallback(boolean isCreate, int mode, boolean isReport) {
            this.isCreate = isCreate;
            this.mode = mode;
            this.isReport = isReport;
        }

        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
            UserManage.reportRequestError(isReport ? "music_report_task" : "music_start_task", e.getMessage());
            deliver(ResultCode.NetworkError.code, null, "无法连接到网络，请检查网络连接");
        }

        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
            HttpResult<AiMusicScriptReportEntity> result;
            try {
                result = DataService.getGson().fromJson(response.body().string(),
                        new TypeToken<HttpResult<AiMusicScriptReportEntity>>() {
                        }.getType());
            } catch (JsonParseException e) {
                result = null;
            }
            if (result == null) {
                deliver(0, null, "");
            } else {
                deliver(result.code, result.result, result.msg);
            }
        }

        public void deliver(int code, AiMusicScriptReportEntity entity, String msg) {
            if (view instanceof Contact.AiMusicProduceDataView) {
                Contact.AiMusicProduceDataView dataView = (Contact.AiMusicProduceDataView) view;
                if (isReport) {
                    dataView.onMusicReportOnResult(code, entity, msg, isCreate, mode);
                } else {
                    dataView.onMusicStartTaskResult(code, entity, msg);
                }
            } else if (view instanceof AiMusicControlWidget.OnMusicControlListener) {
                AiMusicControlWidget.OnMusicControlListener listener = (AiMusicControlWidget.OnMusicControlListener) view;
                if (isReport) {
                    listener.onMusicReportOnResult(code, entity, msg, isCreate, mode);
                } else {
                    listener.onMusicStartTaskResult(code, entity, msg);
                }
            }
        }
    }
}
