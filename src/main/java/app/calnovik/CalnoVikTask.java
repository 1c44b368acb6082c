/*
 * Polls a remote task service every three seconds on the main looper until a task leaves its
 * in-progress states, then reacts to how it ended. queryTaskStatus posts the task id as a form.
 * Its response callback either reschedules through scheduleTaskQuery or clears all pending
 * messages and stops. scheduleTaskQuery sends a delayed message that the shared handler turns back
 * into queryTaskStatus. When a task fails, the stored source picture for that same task is
 * uploaded again, shrunk first if it is 10 MB or larger. When a task finishes, the result video is
 * cached locally, and the static callback hears each reported state.
 */
package app.calnovik;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.prilabex.baselib.entities.CropOriginalBean;
import com.prilabex.baselib.entities.FileDownParam;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.libaipicsing.entities.CalnoVikHistoryItemEntity;
import com.prilabex.libaipicsing.ui.fragment.TaskFinishedListener;

import java.io.File;
import java.io.IOException;

import app.activity.AppBootstrap;
import app.callbacks.CommonHelpers;
import app.callbacks.FragmentHelper;
import app.callbacks.LogHelpers;
import app.callbacks.StringHelper;
import json.JsonObject;
import json.JsonParser;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class CalnoVikTask {
    /**
     * Whoever sets this must pass an object that also implements TaskFinishedListener, because
     * every notification casts it to that type before calling.
     */
    public static TaskListener callback;
    //轮询任务状态的消息
    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages carrying this code are treated as poll requests; obj holds the task id
            // put there by scheduleTaskQuery, and the poll starts on the main thread because the
            // handler is bound to the main looper.
            if (msg.what == 11280923) {
                queryTaskStatus(msg.obj.toString());
            }
        }
    };

    /**
     * Queues one poll three seconds from now; if several are queued, the first to fire calls
     * queryTaskStatus, which removes all the others, so polls do not stack.
     */
    public static void scheduleTaskQuery(String taskId) {
        if (handler != null) {
            Message message = new Message();
            message.what = 11280923;
            message.obj = taskId;
            handler.sendMessageDelayed(message, 3000);
        }
    }

    /**
     * Appends the file name taken from the URL to the current activity's ai_pic_sing/video
     * directory, so repeated calls for one URL give the same cache path.
     */
    public static String getVideoPath(String videoUrl) {
        String fileName = FileUtils.getFileName(videoUrl);
        String dir = FileUtils.getDirPath(AppBootstrap.getCurrentActivity(), "ai_pic_sing/video");
        return CommonHelpers.concatStrings(dir, fileName);
    }

    /**
     * Only a file larger than UserManage.minVideoBytes counts as a complete download; a smaller
     * leftover is treated as missing.
     */
    public static boolean isVideoReady(String videoPath) {
        return FileUtils.exists(videoPath) && (FileUtils.getFileSize(videoPath) > UserManage.minVideoBytes);
    }

    /**
     * Looser than isVideoReady: any existing file with at least one byte passes.
     */
    public static boolean isFileReady(String path) {
        return FileUtils.exists(path) && FileUtils.getFileSize(path) > 0L;
    }

    /**
     * Hands back the cached path at once when it is ready, otherwise downloads to that same path;
     * the callback may be null, as in the finished-task branch of queryTaskStatus, which only
     * fills the cache.
     */
    public static void downloadVideo(CalnoVikHistoryItemEntity entity, VideoCallback callback) {
        if (isVideoReady(getVideoPath(entity.videoUrl))) {
            if (callback != null) {
                callback.onVideoReady(getVideoPath(entity.videoUrl));
            }
        } else {
            String videoPath = getVideoPath(entity.videoUrl);
            // Clears a file that failed the size check so the download writes a fresh one.
            FileUtils.deleteFile(videoPath);
            FileDownParam fileDownParam = new FileDownParam();
            fileDownParam.setOutPath(videoPath);
            fileDownParam.setUrl(entity.videoUrl);
            fileDownParam.setOnFileWriteCallback(new FileUtils.DownloadListener() {
                @Override
                public final void onDownloadSuccess(String path) {
                    if (callback != null) {
                        callback.onVideoReady(path);
                    }
                }

                @Override
                public final void onDownloadFailed(String url, FileDownParam param) {
                    if (callback != null) {
                        callback.onVideoReady(entity.videoUrl);//失败后打开网络视频
                    }
                }
            });
            FileUtils.downloadFile(fileDownParam);//下载视频
        }
    }

    /**
     * Performs one poll and ignores empty ids. Clearing every pending message first means only
     * this request's outcome decides whether another poll is scheduled.
     */
    public static void queryTaskStatus(String taskId) {
        if (TextUtils.isEmpty(taskId)) return;
        if (handler != null) {
            handler.removeCallbacksAndMessages((Object) null);
        }

        // The form carries the encrypted common info, the app code and the task id.
        RequestBody requestBody = FragmentHelper.newFormBuilder("param", AttributionManager.encryptedCommonInfo(), "appCode", "YOUR_APP_CODE")
                .add("taskId", taskId).build();

        DataService.postEnqueue(requestBody, "https://app.example/papp/getsingtask", new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                //如果请求出错了，继续轮询请求
                scheduleTaskQuery(taskId);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String jsonStr = response.body().string();

                JsonObject object = JsonParser.parse(jsonStr);
                // Code 1 means result holds a task entity; any other code is handled by its msg in
                // the else branch.
                int code = object.getInt("code");
                if (code == 1) {
                    CalnoVikHistoryItemEntity entity = (CalnoVikHistoryItemEntity) StringHelper.parseClass(CalnoVikHistoryItemEntity.class, object.getString("result"));
                    // Statuses 0 and 50 keep polling; a status that is none of 0, 50, failed or
                    // 100 schedules nothing and notifies no one, so polling ends there.
                    if (entity.taskStatus == 0 || entity.taskStatus == 50) {
                        //继续请求
                        scheduleTaskQuery(taskId);
                        //回调告知队列中或者执行中的UI更新
                        if (callback != null) {
                            ((TaskFinishedListener) callback).onTaskFinished(entity);
                        }
                    } else if (entity.isFail()) {
                        //执行失败的任务
                        if (handler != null) {
                            // A failed task is final, so polling stops.
                            handler.removeCallbacksAndMessages((Object) null);
                        }

                        String taskId1 = taskId;

                        //获取原始文件路径
                        String originalProp = AppPrefs.getPreferences().getString("ai_pic_sing_source_pic_path", "");
                        // The saved record is JSON for a CropOriginalBean. It is used only when it
                        // names this same task and its file still exists, so a picture saved for
                        // another task is never uploaded here.
                        if (!TextUtils.isEmpty(originalProp)) {
                            CropOriginalBean originalBean = (CropOriginalBean) StringHelper.parseClass(CropOriginalBean.class, originalProp);
                            if (originalBean != null && taskId1.equals(originalBean.taskId) && FileUtils.exists(originalBean.originalPath)) {

                                final String originalPath = originalBean.originalPath;

                                // 10 * 1024 * 1024 = 10485760 bytes; files at or above this are
                                // downscaled first, smaller ones go up unchanged.
                                if (FileUtils.getFileSize(originalPath) >= 10 * 1024 * 1024) {//大于10M

                                    final String taskId2 = taskId1;
                                    long time = System.currentTimeMillis();
                                    String dir = FileUtils.getDirPath(AppBootstrap.getCurrentActivity(), "ai_pic_sing");
                                    // decodeFile gives null for a file it cannot decode;
                                    // canExecute then stays false and the original is uploaded as
                                    // is.
                                    Bitmap bitmap = BitmapFactory.decodeFile(originalPath);
                                    boolean canExecute = false;
                                    if (bitmap != null) {
                                        int bitmapWidth = bitmap.getWidth();
                                        int bitmapHeight = bitmap.getHeight();
                                        int target = 1024;//需要改变的大小
                                        // The longer side becomes 1024 px and the other keeps the
                                        // ratio, e.g. 4000x3000 gives 1024x(1024/4000*3000) =
                                        // 1024x768; square images take the else branch.
                                        if (bitmapWidth > bitmapHeight) {
                                            if (bitmapWidth > target) {
                                                bitmap = Bitmap.createScaledBitmap(bitmap, target, (int) (((float) target / bitmapWidth) * bitmapHeight), true);
                                                canExecute = true;
                                            }
                                        } else {//bitmapHeight>=width
                                            if (bitmapHeight > target) {
                                                bitmap = Bitmap.createScaledBitmap(bitmap, (int) (((float) target / bitmapHeight) * bitmapWidth), target, true);
                                                canExecute = true;
                                            }
                                        }
                                    }
                                    // Only a bitmap that was actually shrunk is saved; a large
                                    // file whose longer side is already at most 1024 px is
                                    // uploaded without resizing.
                                    if (canExecute) {
                                        // The copy is named by the current millisecond time plus
                                        // .jpg; UploadRetryCallback uploads it once saved, or the
                                        // original if the save reports an empty path.
                                        String path = new File(dir, LogHelpers.concatLong(time, ".", "jpg")).getPath();
                                        FileUtils.saveBitmap(bitmap, new UploadRetryCallback(taskId2, originalPath), path);
                                    } else {
                                        uploadOriginalPic(originalPath, taskId2);
                                    }
                                } else {
                                    uploadOriginalPic(originalBean.originalPath, taskId1);
                                }
                            }
                        }

                        //回调告知UI更新状态
                        if (callback != null) {
                            ((TaskFinishedListener) callback).onTaskFinished(entity);
                        }
                    } else if (entity.taskStatus == 100) {
                        //任务完成
                        if (handler != null) {
                            // A finished task ends polling, and the video is cached in the
                            // background with no callback.
                            handler.removeCallbacksAndMessages((Object) null);
                        }

                        downloadVideo(entity, null);

                        //回调告知UI更新状态
                        if (callback != null) {
                            ((TaskFinishedListener) callback).onTaskFinished(entity);
                        }
                    }
                } else {
                    String msg = object.getString("msg");
                    // Only this exact message, saying the task cannot be fetched and to retry
                    // later, ends polling; any other failure message retries in three seconds.
                    if (msg.equals("无法获取任务请稍后重试!")) {
                        //清掉请求的队列，不在这轮询了
                        if (handler != null) {
                            handler.removeCallbacksAndMessages((Object) null);
                        }
                    } else {
                        scheduleTaskQuery(taskId);
                    }
                }
            }
        });
    }

    /**
     * 上传任务的原始图片
     *
     * @param originalPath 文件路径
     * @param taskId       任务id
     */
    public static void uploadOriginalPic(String originalPath, String taskId) {
        String params = AttributionManager.encryptedCommonInfo();

        // Sends the picture as the file part, along with the same app code, encrypted info and
        // task id that polling uses.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File file = new File(originalPath);
        RequestBody body = RequestBody.create(file, MediaType.parse("image/*"));
        builder.addFormDataPart("file", file.getName(), body);
        builder.addFormDataPart("appCode", "YOUR_APP_CODE");
        builder.addFormDataPart("param", params);
        builder.addFormDataPart("taskId", taskId);

        DataService.postEnqueue(builder.build(), "https://app.example/papp/submitsingtaskoriginalpic", new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read so the response is consumed; its content is not used, and
                // failures trigger nothing.
                response.body().string();
            }
        });
    }

    /**
     * Receives the task entity for queued, running, failed and finished states, through the cast
     * done in queryTaskStatus.
     */
    public interface TaskListener {
        void onTaskFinished(CalnoVikHistoryItemEntity entity);
    }

    /**
     * downloadVideo passes either a local file path or, after a failed download, the remote URL,
     * so receivers must accept both.
     */
    public interface VideoCallback {

        void onVideoReady(String videoPath);

    }
}
