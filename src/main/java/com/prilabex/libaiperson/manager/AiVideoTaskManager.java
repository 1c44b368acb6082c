/*
 * Polls the server for a video generation task until it finishes, using a main-looper Handler to
 * re-check 3 seconds later. queryTask first clears every pending message. It then posts the task
 * id and reads the reply. A pending task schedules another check and notifies the listener. A
 * failed task stops polling and notifies. A successful task stops polling, starts the video
 * download and notifies. The class also builds local cache paths and decides whether a cached
 * video is usable.
 */
package com.prilabex.libaiperson.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.activity.AppBootstrap;
import app.callbacks.CommonHelpers;
import app.callbacks.FragmentHelper;
import app.callbacks.StringHelper;

import com.prilabex.baselib.entities.FileDownParam;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.libaiperson.entities.DallaVoHistoryItemEntity;
import com.prilabex.libaiperson.fragment.EntityAddRunnable;
import com.prilabex.libaiperson.fragment.HistoryTaskListener;

import java.io.File;
import java.io.IOException;

import json.JsonObject;
import json.JsonParser;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

public final class AiVideoTaskManager {
    /**
     * queryTask casts this to HistoryTaskListener, so any other implementation set here would fail
     * at the cast.
     */
    public static AiVideoTaskManager.TaskListener listener;

    // Polls the task again when a delayed check message arrives
    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            // Messages with this code carry the task id in obj.
            if (message.what == 11181701) {
                AiVideoTaskManager.queryTask(message.obj.toString());
            }

        }
    };

    /**
     * Each call queues a new message that runs queryTask for the id 3000 ms later on the main
     * thread.
     */
    public static void scheduleTaskCheck(String taskId) {

        if (AiVideoTaskManager.handler != null) {
            Message message = new Message();
            message.what = 11181701;
            message.obj = taskId;
            AiVideoTaskManager.handler.sendMessageDelayed(message, 3000L);
        }

    }

    /**
     * The same URL always maps to the same file under ai_person/video, so it can be found again as
     * a cached copy.
     */
    public static String getVideoPath(String url) {
        String fileName = FileUtils.getFileName(url);
        return CommonHelpers.concatStrings(FileUtils.getDirPath(AppBootstrap.getCurrentActivity(), "ai_person/video"), fileName);
    }

    /**
     * For example, id "42" gives "<ai_person dir>/pic_42.png".
     */
    public static String getPicPath(String id) {
        String path = FileUtils.getDirPath(AppBootstrap.getCurrentActivity(), "ai_person").concat(File.separator.concat("pic_" + id + ".png"));
        return path;
    }

    /**
     * The file must be larger than UserManage.minVideoBytes, so a partial or tiny file counts as
     * not cached.
     */
    public static boolean isVideoCached(String path) {
        return FileUtils.exists(path) && FileUtils.getFileSize(path) > UserManage.minVideoBytes;
    }

    /**
     * Any file that exists and is non-empty counts as valid.
     */
    public static boolean isFileValid(String path) {
        return FileUtils.exists(path) && FileUtils.getFileSize(path) > 0L;
    }

    public static void downloadVideo(DallaVoHistoryItemEntity entity, DownloadCallback callback) {
        // On a cache hit the callback gets the local path at once, on the calling thread.
        if (isVideoCached(getVideoPath(entity.videoUrl))) {
            if (callback != null) {
                callback.onFinished(getVideoPath(entity.videoUrl));
            }

        } else {
            String outPath = getVideoPath(entity.videoUrl);
            // A leftover file that failed the size check is removed before a new download.
            FileUtils.deleteFile(outPath);
            FileDownParam param = new FileDownParam();
            param.setOutPath(outPath);
            param.setUrl(entity.videoUrl);
            param.setOnFileWriteCallback(new FileUtils.DownloadListener() {
                @Override
                public final void onDownloadSuccess(String path) {
                    if (callback != null) {
                        callback.onFinished(path);
                    }

                }

                @Override
                public final void onDownloadFailed(String path, FileDownParam downParam) {
                    if (callback != null) {
                        // On failure the callback gets the remote videoUrl instead of a local
                        // path.
                        callback.onFinished(entity.videoUrl);
                    }

                }
            });
            FileUtils.downloadFile(param);
        }
    }

    public static void queryTask(final String taskId) {
        // An empty or null id does nothing.
        if (!TextUtils.isEmpty(taskId)) {
            if (AiVideoTaskManager.handler != null) {
                // Clears all pending checks for any task id, so only one polling chain runs at a
                // time.
                AiVideoTaskManager.handler.removeCallbacksAndMessages(null);
            }

            FormBody.Builder formBuilder = FragmentHelper.newFormBuilder("param", AttributionManager.encryptedCommonInfo(), "appCode", "deepstory");
            formBuilder.add("taskId", taskId);
            DataService.postEnqueue(formBuilder.build(), "https://app.service.example/papp/gethumantask", new Callback() {
                @Override
                public final void onFailure(Call call, IOException e) {
                    // A failed request retries after 3 seconds, with no retry limit.
                    AiVideoTaskManager.scheduleTaskCheck(taskId);
                }

                @Override
                public final void onResponse(Call call, Response response) throws IOException {
                    String bodyText = response.body().string();
                    JsonObject json = JsonParser.parse(bodyText);
                    // Only code 1 means the result field holds a task entity.
                    if (json.getInteger("code").intValue() == 1) {
                        DallaVoHistoryItemEntity entity = (DallaVoHistoryItemEntity) StringHelper.parseClass(DallaVoHistoryItemEntity.class, json.getString("result"));
                        // Both flags false means the task is no longer pending. If neither
                        // getIsFailed nor getIsSuccess then holds, nothing is scheduled and
                        // polling stops with no notification.
                        if (!entity.getIsInline() && !entity.getIsBorn()) {
                            if (entity.getIsFailed()) {
                                if (AiVideoTaskManager.handler != null) {
                                    AiVideoTaskManager.handler.removeCallbacksAndMessages(null);
                                }

                                TaskListener taskListener = AiVideoTaskManager.listener;
                                if (taskListener != null) {
                                    HistoryTaskListener historyListener = (HistoryTaskListener) taskListener;
                                    historyListener.fragment.fragmentActivity.runOnUiThread(new EntityAddRunnable(historyListener, entity));
                                }
                            } else if (entity.getIsSuccess()) {
                                if (AiVideoTaskManager.handler != null) {
                                    AiVideoTaskManager.handler.removeCallbacksAndMessages(null);
                                }

                                // With a null callback the download runs without reporting back.
                                AiVideoTaskManager.downloadVideo(entity, null);
                                TaskListener taskListener = AiVideoTaskManager.listener;
                                if (taskListener != null) {
                                    HistoryTaskListener historyListener = (HistoryTaskListener) taskListener;
                                    historyListener.fragment.fragmentActivity.runOnUiThread(new EntityAddRunnable(historyListener, entity));
                                }
                            }
                        } else {
                            // Still pending: another check is queued and the listener is told the
                            // current state.
                            AiVideoTaskManager.scheduleTaskCheck(taskId);
                            TaskListener taskListener = AiVideoTaskManager.listener;
                            if (taskListener != null) {
                                HistoryTaskListener historyListener = (HistoryTaskListener) taskListener;
                                historyListener.fragment.fragmentActivity.runOnUiThread(new EntityAddRunnable(historyListener, entity));
                            }
                        }
                    } else if (json.getString("msg").equals("无法获取任务请稍后重试!")) {
                        if (AiVideoTaskManager.handler != null) {
                            AiVideoTaskManager.handler.removeCallbacksAndMessages(null);
                        }
                    } else {
                        AiVideoTaskManager.scheduleTaskCheck(taskId);
                    }

                }
            });
        }
    }

    /**
     * Empty interface; queryTask relies on casting it to HistoryTaskListener.
     */
    public interface TaskListener {
    }

    public interface DownloadCallback {
        void onFinished(String path);
    }
}
