/*
 * Polls the server for an AI mosaic task until it ends, then caches the task's finished images
 * locally. pollTaskStatus sends one query. Each response either reschedules the same query three
 * seconds later through the shared main-looper handler, or clears all pending polls. On success it
 * also starts a DownloadTask for every image with status 4. When the static listener is set, it is
 * cast to TaskCallback and given the parsed entity on its activity's UI thread. The handler is
 * static, so starting a poll for one task also cancels any retry pending for another.
 */
package daltador.task;

import app.activity.AppBootstrap;
import app.callbacks.CommonHelpers;
import app.callbacks.FragmentHelper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.prilabex.baselib.mgr.VideoManager;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.libaipicmosaic.entities.MellaZoMosaicHistoryEntity;
import com.prilabex.libaipicmosaic.fragment.EntityRunnable;
import com.prilabex.libaipicmosaic.fragment.TaskCallback;

import java.io.IOException;

import json.JsonObject;
import json.JsonParser;
import okhttp3.Call;
import okhttp3.Response;

/**
 * 马赛克任务轮询与文件缓存管理器
 * 负责轮询马赛克 AI 任务状态，任务成功后下载结果并缓存
 */
public final class MosaicTaskPoller {

    /**
     * Both interfaces have no methods. Code that uses them casts to a concrete type: the listener
     * to TaskCallback, and the download callback to the play activity's PathCallback.
     */
    public interface PollListener {
    }

    public interface DownloadCallback {
    }

    /**
     * When null, responses still drive retries and downloads, but nobody is notified.
     */
    public static PollListener listener;
    /**
     * Bound to the main looper, so each delayed retry, and the pollTaskStatus call it triggers,
     * starts on the main thread.
     */
    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages with this what value, the same one scheduleRetry sets, trigger a poll.
            // msg.obj carries the task id.
            if (msg.what == 12131423) {
                MosaicTaskPoller.pollTaskStatus(msg.obj.toString());
            }
        }
    };

    /**
     * 调度定时重试（3 秒后再次轮询）
     */
    public static void scheduleRetry(String taskId) {
        if (handler != null) {
            Message msg = new Message();
            msg.what = 12131423;
            msg.obj = taskId;
            // Example: a task still running when queried at time t is queried again at about
            // t+3000 ms, unless something clears the handler first.
            handler.sendMessageDelayed(msg, 3000L);
        }
    }

    /**
     * 获取文件缓存路径
     */
    public static String getCachePath(String url) {
        String fileName = FileUtils.getFileName(url);
        // The path is the ai_pic_mosaic directory for the current activity, then "/", then the
        // file name taken from the url. DownloadTask and isCached both look at this same location
        // for a given url.
        return CommonHelpers.concatThree(FileUtils.getDirPath(AppBootstrap.getCurrentActivity(), "ai_pic_mosaic"), "/", fileName);
    }

    /**
     * 检查文件是否已缓存
     */
    public static boolean isCached(String url) {
        String path = getCachePath(url);
        // Any non-empty file counts here, a looser test than DownloadTask's minVideoBytes
        // threshold.
        return FileUtils.exists(path) && FileUtils.getFileSize(path) > 0L;
    }
    /**
     * 轮询马赛克任务状态
     *
     * 流程：
     * 1. bornOrInline → 3 秒后重试并通知监听者
     * 2. failed → 停止轮询并通知监听者
     * 3. success → 停止轮询，下载 status == 4 的 imgInfo 并缓存 → 通知监听者
     */
    public static void pollTaskStatus(String taskId) {
        // A null or empty id sends no request and schedules nothing.
        if (TextUtils.isEmpty(taskId)) return;
        if (handler != null) {
            // A null token removes every pending message and callback on this handler. Duplicate
            // retries for this task or any other are therefore dropped before the new query is
            // sent.
            handler.removeCallbacksAndMessages((Object) null);
        }
        DataService.postEnqueue(
                FragmentHelper.newFormBuilder("param", AttributionManager.encryptedCommonInfo(), "appCode", "deepstory")
                        .add("taskId", taskId)
                        .build(),
                "https://api.example/papp/part_redraw/query_schedule",
                new okhttp3.Callback() {
                    @Override
                    public final void onFailure(Call call, IOException e) {
                        // Network failures retry every three seconds for as long as they keep
                        // failing.
                        scheduleRetry(taskId);
                    }

                    @Override
                    public final void onResponse(Call call, Response response) throws IOException {
                        String json = response.body().string();
                        JsonObject jsonObj = JsonParser.parse(json);

                        if (jsonObj.getInteger("code").intValue() != 1) {
                            // One fixed server message stops polling by clearing the handler. Any
                            // other error message with a code other than 1 is retried in three
                            // seconds.
                            if (jsonObj.getString("msg").equals("无法获取任务请稍后重试!")) {
                                if (handler != null) {
                                    handler.removeCallbacksAndMessages((Object) null);
                                }
                            } else {
                                scheduleRetry(taskId);
                            }
                            return;
                        }

                        // Parse response into entity
                        String resultJson = jsonObj.getString("result");
                        // The result field holds the task as a JSON string, which is parsed again
                        // into the history entity.
                        MellaZoMosaicHistoryEntity entity = JsonParser.fromJson(MellaZoMosaicHistoryEntity.class, resultJson);

                        // The three states are checked in this order. If none is true, no retry is
                        // scheduled; since the handler was cleared at the start of this poll,
                        // polling ends there.
                        if (entity.getIsBornOrInline()) {
                            scheduleRetry(taskId);
                            // While the task is still running, the listener gets each intermediate
                            // state, and the next poll is already scheduled.
                            if (listener != null) {
                                TaskCallback cb = (TaskCallback) listener;
                                cb.fragment.fragmentActivity.runOnUiThread(new EntityRunnable(cb, entity));
                            }
                        } else if (entity.getIsFailed()) {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages((Object) null);
                            }
                            if (listener != null) {
                                TaskCallback cb = (TaskCallback) listener;
                                cb.fragment.fragmentActivity.runOnUiThread(new EntityRunnable(cb, entity));
                            }
                        } else if (entity.getIsSuccess()) {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages((Object) null);
                            }
                            // 遍历所有 imgInfo，下载已完成状态（status == 4）的文件并缓存
                            for (MellaZoMosaicHistoryEntity.ImgInfo imgInfo : entity.imgInfos) {
                                if (imgInfo.status == 4) {
                                    String videoUrl = imgInfo.imgUrl;
                                    VideoManager.getInstance().checkVideoUrl(videoUrl, new DownloadTask(videoUrl, null));
                                }
                            }
                            // The listener is notified right after the downloads are started, not
                            // after they finish.
                            if (listener != null) {
                                TaskCallback cb = (TaskCallback) listener;
                                cb.fragment.fragmentActivity.runOnUiThread(new EntityRunnable(cb, entity));
                            }
                        }
                    }
                }
        );
    }
}
