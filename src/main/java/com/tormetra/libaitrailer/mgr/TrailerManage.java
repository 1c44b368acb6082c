/*
 * Runs the AI trailer pipeline through static state. Pictures are uploaded one by one and audited
 * in batches of 20; video entries have frames extracted, are uploaded frame by frame and are
 * audited in batches; results are merged into the saved trailer set. Each step advances by posting
 * a message that carries the same list to the main-looper handler, so the index fields pick up
 * where the previous step stopped. Those fields are shared, so the steps assume one run per list
 * kind at a time. Audit outcomes reach the born and board pages through listener fields cast to
 * their activity classes. Once a task exists, its progress is advanced locally every second and
 * refreshed from the server between intervals.
 */
package com.tormetra.libaitrailer.mgr;

import app.activity.AppBootstrap;
import app.anim.base.LoadCallback;
import app.callbacks.CommonHelpers;
import app.callbacks.StartupHelper;
import json.JsonObject;
import app.adapter.TrailerMaterialAdapter;
import app.user.JsonParser;
import viewmodel.TrailerViewModel;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.activity.j_2;
import androidx.activity.k_2;
import androidx.activity.m_2;

import com.tormetra.libaitrailer.ui.AiChangeTrailerBoardListActivity;
import com.tormetra.metasearchaichat.viewmodel.trailer.StartTrailerTaskCallback;
import com.prilabex.baselib.entities.VideoDetailEntity;
import com.prilabex.baselib.entities.VideoScheduleBean;
import com.prilabex.baselib.entities.trailer.AiTrailerPicUrlEntity;
import com.prilabex.baselib.entities.trailer.AiTrailerSelectEntity;
import com.prilabex.baselib.entities.trailer.AiTrailerTaskListEntity;
import com.prilabex.baselib.entities.trailer.LastTrailerSetEntity;
import com.prilabex.baselib.entities.trailer.PictureCheckUrlEntity;
import com.prilabex.baselib.entities.trailer.TrailerFrameEntity;
import com.prilabex.baselib.entities.trailer.TrailerTaskEntity;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.DownloadManager;
import com.prilabex.baselib.mgr.FrameExtractRunnable;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.mgr.VideoManager;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.net.HttpResult;
import com.prilabex.baselib.net.RequestCallback;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.ThresholdChecker;
import com.prilabex.baselib.utils.TosUploadUtils;
import com.prilabex.baselib.utils.ViewSizeUtils;
import com.prilabex.deepstorypostai.ui.ActionRunnable;
import com.prilabex.deepstorypostai.ui.UiActionTask;
import com.prilabex.deepstorypostai.ui.trailer.AiTrailerBornActivity;
import com.prilabex.deepstorypostai.ui.trailer.TaskStatusRunnable;
import com.prilabex.deepstorypostai.ui.trailer.TrailerListFragment;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import org.json.JSONObject;

public final class TrailerManage {
    public static boolean isBusy;
    /**
     * Each notify method casts these to a concrete class (TrailerListFragment,
     * AiTrailerBornActivity, AiChangeTrailerBoardListActivity), so only instances of those classes
     * may be assigned.
     */
    public static TrailerQueueListener trailerPage;
    public static TrailerListener bornPageListener;
    public static BoardListener boardPageListener;
    /**
     * End of the last picture slice sent by auditPictureBatch; it goes back to 0 once it reaches
     * the list size.
     */
    public static int batchOffset;
    /**
     * Position of the image entry that uploadPictures handles next; it wraps to 0 after the last
     * entry.
     */
    public static int picUploadIndex;
    /**
     * frameUploadIndex picks the video in uploadFrames and frameIndex the frame within it;
     * frameIndex goes back to 0 whenever the walk moves to the next video.
     */
    public static int frameUploadIndex;
    public static int frameIndex;
    /**
     * Position of the video entry that extractVideoFrames handles next.
     */
    public static int videoIndex;
    /**
     * Count onStart re-posts for the current upload; a successful upload resets them to 0.
     */
    public static int picUploadRetries;
    public static int frameUploadRetries;
    /**
     * Frame URLs uploaded for the current video; startTrailerTask must create the list before
     * uploadFrames runs, and it is replaced with a new list after each video.
     */
    public static List<AiTrailerPicUrlEntity> frameAuditUrls;
    public static List<List<AiTrailerPicUrlEntity>> auditBatches;//审核的数据分批次合集
    /**
     * Every pipeline step runs here on the main thread, and each step posts the next message with
     * the same list, so entries are processed one at a time in queue order.
     */
    public static Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Progress tick: the stored speed is added to the stored schedule and saved, e.g. 42.5
            // plus 0.8 gives 43.3. When no task matches the id nothing is re-posted, so the loop
            // ends for that task.
            if (msg.what == UPDATE_TASK_SCHEDULE) {
                String taskID = msg.obj.toString();
                //从本地数据库中获取当前schedule的值
                TrailerTaskEntity task = UserManage.findTrailerTaskById(taskID);
                if (task != null) {
                    //本地进度值在数据库
                    BigDecimal schedule = CommonUtils.toBigDecimal(task.schedule);
                    BigDecimal speed = CommonUtils.toBigDecimal(task.speed);
                    BigDecimal newSchedule = schedule.add(speed);

                    // Local ticks never reach 100: 99.5 plus 0.8 would give 100.3 and is stored as
                    // 99.9, so higher values come only from server responses.
                    BigDecimal second = CommonUtils.toBigDecimal("99.9");
                    if (CommonUtils.toBigDecimal(newSchedule).compareTo(second) >= 0) {
                        task.schedule = "99.9";
                    } else {
                        task.schedule = newSchedule.toString();
                    }

                    // The DAO session is opened on first use; the same check guards every database
                    // write in this class.
                    if (DbMigrationHelper.daoSession == null) {
                        DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
                    }
                    DbMigrationHelper.daoSession.trailerTaskDao.update(task);

                    // updateTime marks the end of the server's interval, set in
                    // updateTaskProgress; until then the handler keeps ticking locally each
                    // second, and after it the server is queried.
                    if (CommonUtils.toLong(task.updateTime) > 0 && System.currentTimeMillis() < CommonUtils.toLong(task.updateTime)) {
                        scheduleQuery(taskID);
                    } else {
                        queryTaskSchedule(task);
                    }
                }

            } else if (msg.what == UPLOAD_PIC) {
                // UPLOAD_PIC, EXTRACT_VIDEO_FRAME, UPLOAD_FRAME and AUDIT_IMG carry the list being
                // processed as msg.obj and resume the matching step at its stored index.
                uploadPictures((List<AiTrailerSelectEntity>) msg.obj);

            } else if (msg.what == EXTRACT_VIDEO_FRAME) {
                extractVideoFrames((List<AiTrailerSelectEntity>) msg.obj);
            } else if (msg.what == UPLOAD_FRAME) {
                uploadFrames((List<AiTrailerSelectEntity>) msg.obj);
            } else if (msg.what == AUDIT_IMG) {
                auditPictureBatch((List<AiTrailerSelectEntity>) msg.obj);
            }
        }
    };
    /**
     * Gate for postProgressPollRunnable: while true, the next call posts one ProgressPollRunnable
     * and clears the flag.
     */
    public static boolean pollAgain = true;
    public static int counter = 0;
    /**
     * Start of the next slice for splitIntoBatches; auditFrameBatch resets it to 0 before
     * splitting.
     */
    public static int auditOffset = 0;//偏移量

    /**
     * Message codes for messageHandler; they only need to differ from one another.
     */
    private static final int UPLOAD_PIC = 7011958; //上传图片
    private static final int UPDATE_TASK_SCHEDULE = 7011955;
    private static final int EXTRACT_VIDEO_FRAME = 7011956;
    private static final int UPLOAD_FRAME = 7011959;
    private static final int AUDIT_IMG = 7012029;//上传图片批量审核

    public interface TrailerQueueListener {

    }

    public interface TrailerListener {

    }

    public interface BoardListener {

    }

    public interface TrailerTaskListener {

    }

    /**
     * Reports an audit outcome to the board page if one is registered. Code 1 acts only once the
     * saved set says every selection has been checked. A fully passing set replaces the selected
     * storyboard frame with the first item's image URL or uploaded video URL; otherwise the page
     * runs an m_2 action. Any other code hands msg to a TaskRunner2 action.
     */
    public static void notifyBoardResult(int code, String msg, List<AiTrailerSelectEntity> selectList) {
        BoardListener listener = boardPageListener;
        if (listener != null) {
            AiChangeTrailerBoardListActivity activity = (AiChangeTrailerBoardListActivity) listener;
            if (code == 1) {
                LastTrailerSetEntity lastTrailerSet = UserManage.getLastTrailerSet();
                if (lastTrailerSet.getIsHadAllSelectWarnChecked()) {
                    boolean isAllSelectPassWarn = lastTrailerSet.getIsAllSelectPassWarn();
                    // With code 1, selectList must be non-null and non-empty because only its
                    // first entry is read.
                    AiTrailerSelectEntity first = selectList.get(0);
                    if (isAllSelectPassWarn) {
                        // The replacement targets the frame currently selected in the board page's
                        // frame adapter.
                        TrailerFrameEntity frame = (TrailerFrameEntity) activity.frameAdapter.items.get(activity.selectedIndex);
                        if (first.getIsImageType()) {
                            TrailerPictureManage.replaceStoryboardImage(activity.trailerId, frame.sort, first.picUrlEntity.url, activity);
                        } else {
                            TrailerPictureManage.replaceStoryboardImage(activity.trailerId, frame.sort, first.frameCheckUrlEntity.videoUrl,
                                    activity);
                        }
                    } else {
                        String id = first.id;
                        activity.runOnUiThread(new m_2(24, activity));
                    }
                }
            } else {
                activity.runOnUiThread(new app.camera.TaskRunner2(activity, 19, msg));
            }
        }
    }

    /**
     * Multiplies a numeric size string by UserManage.limit1000b and truncates toward zero; for
     * example, a size of 2.5 with a limit of 3 gives 7.5 and returns 7.
     */
    public static int multiplyByRate(String fileSizeStr) {
        BigDecimal fileSize = CommonUtils.toBigDecimal(fileSizeStr);
        BigDecimal limit1000b = CommonUtils.toBigDecimal(Integer.valueOf(UserManage.limit1000b));
        BigDecimal result = fileSize.multiply(limit1000b);
        return result.intValue();
    }

    /**
     * Restarts progress polling for a task unless a tick is already queued. pollAgain is set to
     * true first either way, so a later poll response may post a ProgressPollRunnable.
     */
    public static void resumeQuery(TrailerTaskEntity task) {
        pollAgain = true;
        if (messageHandler.hasMessages(UPDATE_TASK_SCHEDULE)) {
            //已有进度查询在队列中，不再重复查询
            return;
        }
        if (messageHandler != null) {
            // Clearing every message also drops any queued upload, extraction and audit steps, not
            // only progress ticks.
            messageHandler.removeCallbacksAndMessages(null);
        }
        queryTaskSchedule(task);
    }

    /**
     * Sends the task id and the current local schedule to query_schedule and branches on
     * taskStatus: above 100 means failure, exactly 100 means success, and anything lower means in
     * progress. Every error path, including a transport failure, a non-1 code, a missing result
     * and a parse exception, falls back to scheduleQuery so polling resumes one second later.
     */
    public static void queryTaskSchedule(TrailerTaskEntity task) {
        FormBody body = new FormBody.Builder()
                .add("acsparam", AttributionManager.encryptedCommonInfo())
                .add("appCode", "YOUR_APP_CODE")
                .add("taskId", task.taskID)
                .add("schedule", task.schedule)
                .build();
        String url = "https://service.example".concat("/papp/promo_video/query_schedule");
        DataService.postEnqueue(url, body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                scheduleQuery(task.taskID);
                UserManage.reportRequestError("query_schedule", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // These callbacks run off the main thread; scheduleQuery and
                // postProgressPollRunnable hand the work back through messageHandler.
                try {
                    String jsonStr = response.body().string();
                    String finalTaskId = task.taskID;
                    JsonObject object = json.JsonParser.parseObject(jsonStr);
                    int code = object.getInteger("code").intValue();
                    if (code != 1) {
                        scheduleQuery(task.taskID);
                        UserManage.reportRequestErrorDetail("query_schedule", jsonStr, "&code=0");
                        return;
                    }
                    String result = object.getString("result");
                    VideoScheduleBean videoScheduleBean = json.JsonParser.fromJson(VideoScheduleBean.class, result);
                    if (videoScheduleBean == null) {
                        scheduleQuery(task.taskID);
                        return;
                    }
                    // On failure the record is saved, the handler is cleared to end the tick loop,
                    // and pollAgain is reset so one ProgressPollRunnable is still posted for the
                    // task.
                    if (CommonUtils.toInt(videoScheduleBean.taskStatus) > 100) {
                        //任务失败，需要提示用户修改参数再试
                        //停止轮询
                        UserManage.logEvent(AppBootstrap.app, "querySchedule", "&status=fail&taskId=" + task.taskID + "&param=" + CommonUtils.urlEncode(jsonStr));
                        String msg = videoScheduleBean.getPromptContent();
                        onTaskFailed(finalTaskId, videoScheduleBean, msg);
                        if (messageHandler != null) {
                            messageHandler.removeCallbacksAndMessages(null);
                        }
                        pollAgain = true;
                        postProgressPollRunnable(finalTaskId);
                    } else if (CommonUtils.toInt(videoScheduleBean.taskStatus) == 100) {
                        UserManage.logEvent(AppBootstrap.app, "querySchedule", "&status=success&taskId=" + task.taskID + "&param=" + CommonUtils.urlEncode(videoScheduleBean.videoUrl));
                        onTaskSucceeded(videoScheduleBean, finalTaskId);
                        //停止轮询
                        if (messageHandler != null) {
                            messageHandler.removeCallbacksAndMessages(null);
                        }
                        pollAgain = true;
                        postProgressPollRunnable(finalTaskId);
                    } else {
                        // In progress: the server values are saved, including a new speed and the
                        // end of the wait interval, and the one-second tick resumes; the runnable
                        // is posted only while pollAgain is still true.
                        updateTaskProgress(videoScheduleBean, finalTaskId);
                        scheduleQuery(task.taskID);
                        postProgressPollRunnable(finalTaskId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    scheduleQuery(task.taskID);
                    UserManage.reportRequestError("query_schedule", e.getMessage());
                }
            }
        });

    }

    /**
     * 开启一个延迟任务，控制轮询速度，如果当前不存在一个轮询任务
     *
     * @param taskId
     */
    private static void postProgressPollRunnable(String taskId) {
        // The flag is cleared here, so later calls post nothing until some code sets pollAgain to
        // true again.
        if (pollAgain) {
            pollAgain = false;
            messageHandler.postDelayed(new ProgressPollRunnable(taskId), 100);
        }
    }


    /**
     * As a static synchronized method it locks TrailerManage.class, the same monitor as the
     * explicit synchronized blocks around mergeAuditResults, so video and picture merges never
     * interleave.
     */
    public static synchronized void syncVideoResults(List<AiTrailerSelectEntity> selectList) {
        mergeAuditResults(selectList, true);
    }

    /**
     * Walks the video entries by videoIndex and extracts frames for one entry per call. An entry
     * that is already extracted is checked for a failed audit, which removes it from both pages
     * and stops the walk; otherwise the walk moves on. After the last entry the index wraps to 0,
     * results are synced, and a j_2 task with code 16 and the list is submitted to a new pool.
     */
    public static void extractVideoFrames(List<AiTrailerSelectEntity> selectList) {
        AiTrailerSelectEntity entity = selectList.get(videoIndex);
        String videoPath = entity.videoFilePath;
        int videoDuration = entity.videoDuration;
        boolean isHadVideoExtract = entity.isHadVideoExtract();
        if (isHadVideoExtract) {
            if (entity.isHadPicWarnChecked()) {
                if (!entity.frameCheckUrlEntity.allPass) {
                    //分镜审核未通过，移除自己，通知board
                    removeFromBornList(entity);
                    notifyBoardFailure(entity);
                    // Removing the queued extraction and upload messages halts the video pipeline
                    // here; queued picture steps are left in place.
                    messageHandler.removeMessages(EXTRACT_VIDEO_FRAME);
                    messageHandler.removeMessages(UPLOAD_FRAME);
                    return;
                }
            }
            //视频已抽帧完成
            videoIndex += 1;
            if (videoIndex >= selectList.size()) {
                //视频全部抽帧完成
                videoIndex = 0;
                syncVideoResults(selectList);
                // The pool is shut down right after submit; work that was already submitted still
                // runs.
                ExecutorService executorService = Executors.newScheduledThreadPool(10);
                executorService.submit(new j_2(16, selectList));
                executorService.shutdown();
            } else {
                Message message = Message.obtain();
                message.what = EXTRACT_VIDEO_FRAME;
                message.obj = selectList;
                messageHandler.sendMessage(message);
            }
        } else {
            VideoManager videoUtils = VideoManager.getInstance();
            VideoManager.Listener listener = new VideoManager.Listener() {
                // Receives the extracted frame paths, marks the entry extracted and continues the
                // walk like the already-extracted branch, but without the audit check.
                @Override
                public void onFrames(List<String> paths) {
                    //已经抽帧完成
                    entity.setLocalFramePathList(paths);
                    entity.setHadVideoExtract(true);
                    selectList.set(videoIndex, entity);
                    videoIndex += 1;
                    if (videoIndex >= selectList.size()) {
                        //视频全部抽帧完成
                        videoIndex = 0;
                        syncVideoResults(selectList);
                        ExecutorService executorService = Executors.newScheduledThreadPool(10);
                        executorService.submit(new k_2(16, selectList));
                        executorService.shutdown();
                    } else {
                        Message message = Message.obtain();
                        message.what = EXTRACT_VIDEO_FRAME;
                        message.obj = selectList;
                        messageHandler.sendMessage(message);
                    }

                }
            };
            Activity activity = AppBootstrap.getCurrentActivity();
            ArrayList<String> framePaths = new ArrayList<>();
            String extractDir = FileUtils.getDirPath(activity, "ai_frame_extract");
            // Frames go to a folder named after the video file up to its first dot, e.g.
            // clip.part1.mp4 uses a folder called clip inside ai_frame_extract.
            String folderName = FileUtils.getFileName(videoPath).split("\\.")[0];
            File folder = new File(extractDir, folderName);
            //清空该视频之前抽帧留下的文件
            if (folder.exists()) {
                File[] files = folder.listFiles();
                if (files == null) {
                    folder.delete();
                } else {
                    for (File file : files) {
                        file.delete();
                    }
                    if (folder.listFiles() == null) {
                        folder.delete();
                    }
                }
            }
            folder.mkdir();
            String outputPattern = folder.getPath().concat(File.separator).concat("extract_frame_%03d.jpg");
            try {
                int seconds = videoDuration / 1000;
                // Longer videos get fewer frames per second: under 4 s one per second, under 31 s
                // 0.2, under 181 s 0.125, otherwise 0.06; a 45000 ms video gives 45 s and 0.125.
                float frameRate = seconds < 4 ? 1.0F : seconds < 31 ? 0.2F : seconds < 181 ? 0.125F : 0.06F;
                // Any earlier extraction executor is shut down before a new one is created and
                // stored in videoUtils.scheduledExecutor.
                ExecutorService previousExecutor = videoUtils.scheduledExecutor;
                if (previousExecutor != null) {
                    previousExecutor.shutdown();
                }
                (videoUtils.scheduledExecutor = videoUtils.getScheduledExecutor()).submit(new FrameExtractRunnable(videoUtils, videoPath, frameRate, outputPattern, activity, listener, framePaths, folder));
            } catch (Exception e) {
                // On a setup error the listener still receives the empty path list, so the entry
                // is marked extracted and the walk advances before the exception is rethrown.
                UserManage.logEvent(activity, "compress_video_time_use", "&zipState=catch_zip_error&error=" + e.getMessage());
                listener.onFrames(framePaths);
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Uploads the extracted frames of one video at a time, one frame per call, tracked by
     * frameUploadIndex and frameIndex. Each uploaded URL is added to the entry's audit list and to
     * frameAuditUrls. When a video's last frame is done, that video's audit starts through
     * auditFrameBatch and the walk moves to the next video. Entries already marked uploaded are
     * skipped after the same failed-audit check that extractVideoFrames makes.
     */
    public static void uploadFrames(List<AiTrailerSelectEntity> selectList) {
        AiTrailerSelectEntity entity = selectList.get(frameUploadIndex);
        if (entity.isHadPicUpload()) {
            if (entity.isHadPicWarnChecked()) {
                if (!entity.getFrameCheckUrlEntity().allPass) {
                    //此视频有帧未通过
                    removeFromBornList(entity);
                    notifyBoardFailure(entity);
                    messageHandler.removeMessages(EXTRACT_VIDEO_FRAME);
                    messageHandler.removeMessages(UPLOAD_FRAME);
                    return;
                }
            }
            frameIndex = 0;
            frameUploadIndex += 1;
            if (frameUploadIndex >= selectList.size()) {
                //抽帧的视频均上传完毕了
                frameUploadIndex = 0;
                syncVideoResults(selectList);
                //上传完成后通知去审核
                PictureCheckUrlEntity checkUrlEntity = entity.getFrameCheckUrlEntity();
                // Audit starts for the last video with a fresh result list; auditFrameBatch
                // returns early for it if it has already been checked.
                auditFrameBatch(new ArrayList<>(), selectList, selectList.size() - 1, checkUrlEntity);

            } else {
                Message uploadframe = Message.obtain();
                uploadframe.what = UPLOAD_FRAME;
                uploadframe.obj = selectList;
                messageHandler.sendMessage(uploadframe);
            }
        } else {
            List<String> framePaths = entity.getLocalFramePathList();
            String path = framePaths.get(frameIndex);
            framePaths.size();
            TosUploadUtils.uploadImage(path,
                    new LoadCallback() {
                        @Override
                        public void onStart() {
                            // Each onStart re-posts UPLOAD_FRAME, which repeats uploadFrames with
                            // the indices unchanged; counter values 0 to 3 pass the check, so
                            // there are at most four re-posts before a success resets the counter.
                            if (frameUploadRetries > 3) {
                                return;
                            }
                            frameUploadRetries += 1;
                            sendUploadMessage(UPLOAD_FRAME, selectList);
                        }

                        @Override
                        public void onSuccess(String url) {
                            frameUploadRetries = 0;
                            //上传成功
                            PictureCheckUrlEntity checkUrlEntity = entity.getFrameCheckUrlEntity();
                            // The frame URL is appended to the audit list that auditFrameBatch
                            // later splits into slices.
                            List<AiTrailerPicUrlEntity> auditList = checkUrlEntity.getAuditList();
                            AiTrailerPicUrlEntity urlEntity = new AiTrailerPicUrlEntity();
                            urlEntity.url = url;
                            auditList.add(urlEntity);
                            checkUrlEntity.setAuditList(auditList);
                            entity.setFrameCheckUrlEntity(checkUrlEntity);
                            selectList.set(frameUploadIndex, entity);
                            frameAuditUrls.add(urlEntity);
                            frameAuditUrls.size();

                            new JsonParser().toJson(frameAuditUrls);
                            frameIndex += 1;
                            // When frameIndex passes the last path, this video is complete;
                            // otherwise the next frame of the same video is queued.
                            if (frameIndex >= framePaths.size()) {
                                //此视频的每一帧全部上传完成了
                                entity.setHadPicUpload(true);
                                selectList.set(frameUploadIndex, entity);
                                syncVideoResults(selectList);
                                ArrayList<AiTrailerPicUrlEntity> snapshot = new ArrayList<>();
                                boolean finish = isBusy;
                                // Audit for this video starts with a new accumulator as soon as
                                // its frames are uploaded, while the upload of the next video
                                // carries on.
                                auditFrameBatch(snapshot, selectList, frameUploadIndex, checkUrlEntity);
                                frameAuditUrls = new ArrayList<>();
                                frameIndex = 0;
                                frameUploadIndex += 1;
                                if (frameUploadIndex >= selectList.size()) {
                                    //抽帧的视频均上传完毕了
                                    frameUploadIndex = 0;
                                    syncVideoResults(selectList);
                                } else {
                                    sendUploadMessage(UPLOAD_FRAME, selectList);
                                }
                            } else {
                                sendUploadMessage(UPLOAD_FRAME, selectList);
                            }
                        }

                    });
        }

    }

    /**
     * Submits one video's frame URLs for audit, 20 per request, unless the entry is already
     * checked. A checked entry either fails out of both pages and stops the video pipeline, or
     * reports success to the born page. All requests are sent without waiting, and their
     * FrameAuditCallbacks share auditResults, so answers can arrive in any order. Because the
     * method is static synchronized, it holds the class monitor while it splits, which guards the
     * shared auditOffset and auditBatches.
     */
    public static synchronized void auditFrameBatch(ArrayList<AiTrailerPicUrlEntity> auditResults, List<AiTrailerSelectEntity> selectList, int index, PictureCheckUrlEntity checkUrlEntity) {
        // Both shared fields must be reset before splitIntoBatches, which reads auditOffset and
        // appends to auditBatches.
        auditOffset = 0;//偏移量

        auditBatches = new ArrayList<>();//审核的数据分批次合集

        LastTrailerSetEntity lastTrailerSet = UserManage.getLastTrailerSet();
        AiTrailerSelectEntity frameItemEntity = selectList.get(index);
        if (frameItemEntity.isHadPicWarnChecked()) {
            if (!frameItemEntity.getFrameCheckUrlEntity().allPass) {
                //此视频分镜图验证未通过
                removeFromBornList(frameItemEntity);
                notifyBoardFailure(frameItemEntity);
                messageHandler.removeMessages(EXTRACT_VIDEO_FRAME);
                messageHandler.removeMessages(UPLOAD_FRAME);
                return;
            }
            //分镜已通过，可以去生成预览了
            notifyBornResult(1, "");
        } else {
            /*
             * 把视频的帧当成图片，分批提交审核
             */
            List<List<AiTrailerPicUrlEntity>> picBatches = auditBatches = splitIntoBatches(checkUrlEntity.getAuditList());
            for (int i = 0; i < picBatches.size(); i++) {
                List<AiTrailerPicUrlEntity> micro = picBatches.get(i);
                StringBuilder stringBuilder = new StringBuilder();
                for (int j = 0; j < micro.size(); j++) {
                    AiTrailerPicUrlEntity entity = micro.get(j);
                    String url = entity.url;
                    if (TextUtils.isEmpty(url)) {
                        continue;
                    }
                    stringBuilder.append(url);
                    stringBuilder.append(",");
                }
                // imgList is each non-empty URL followed by a comma, e.g. u1,u2, for two URLs;
                // entries with empty URLs are left out.
                String imgList = stringBuilder.substring(0, stringBuilder.length());

                String param = AttributionManager.encryptedCommonInfo();
                FormBody formBody = new FormBody.Builder()
                        .add("acsparam", param)
                        .add("appCode", "YOUR_APP_CODE")
                        .add("imgList", imgList)
                        .build();
                String url = "https://service.example".concat("/papp/batch/img_audit");
                // Each callback gets its own slice as micro together with the index into
                // selectList that it will update.
                DataService.postEnqueue(url, formBody, new FrameAuditCallback(auditResults, selectList, index, micro, lastTrailerSet));
            }

        }
    }

    /**
     * Starts a run by resetting the picture upload index, the picture batch offset and
     * frameAuditUrls, then splits the selection into image and video entries. Images start
     * uploading on a pool thread, while frame extraction for videos begins on the caller's thread;
     * entries of neither type are left out.
     */
    public static void startTrailerTask(List<AiTrailerSelectEntity> selectList) {
        picUploadIndex = 0;//图片上传的下标
        batchOffset = 0;
        frameAuditUrls = new ArrayList<>();
        List<AiTrailerSelectEntity> localImageList = new ArrayList<>();
        List<AiTrailerSelectEntity> localVideolist = new ArrayList<>();
        for (AiTrailerSelectEntity item : selectList) {
            if (item.getIsImageType()) {
                localImageList.add(item);
            } else if (item.getIsVideoType()) {
                localVideolist.add(item);
            }
        }
        if (localImageList.size() > 0) {
            ExecutorService executorService = Executors.newScheduledThreadPool(10);
            executorService.submit(() -> uploadPictures(localImageList));
            executorService.shutdown();
        }
        if (localVideolist.size() > 0) {
            extractVideoFrames(localVideolist);
        }


    }

    /**
     * Sends the next slice of up to 20 entries for picture audit, starting at batchOffset. For 45
     * entries three calls cover 0-20, 20-40 and 40-45. buWrite is true for the first two, so their
     * responses post AUDIT_IMG for the next slice; the third call resets batchOffset to 0.
     */
    public static void auditPictureBatch(List<AiTrailerSelectEntity> sourceList) {
        int start = batchOffset;
        batchOffset = start + 20;
        int size = sourceList.size();
        if (batchOffset > size) {
            batchOffset = size;
        }

        int write = size - batchOffset;
        boolean buWrite = write > 0;

        //每批20个
        List<AiTrailerSelectEntity> micro = sourceList.subList(start, batchOffset);
        StringBuilder imageUrl = new StringBuilder();
        for (int i = 0; i < micro.size(); i++) {
            AiTrailerSelectEntity entity = micro.get(i);
            // Entries that are already checked are not sent again: a pass reports success to the
            // born page, while a failure removes the entry from both pages and drops queued
            // picture uploads and audits.
            if (entity.isHadPicWarnChecked()) {
                if (entity.picUrlEntity.isPass) {
                    //审核通过
                    notifyBornResult(1, "");
                } else {
                    //审核不通过
                    removeFromBornList(entity);
                    notifyBoardFailure(entity);
                    messageHandler.removeMessages(UPLOAD_PIC);
                    messageHandler.removeMessages(AUDIT_IMG);
                }
                continue;
            }
            AiTrailerPicUrlEntity picUrlEntity = entity.picUrlEntity;
            if (picUrlEntity == null) {
                continue;
            }
            String url = picUrlEntity.url;//上传对象存储后的地址
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            imageUrl.append(url);
            imageUrl.append(",");
        }
        // The trailing comma is cut off, so u1,u2, becomes u1,u2; with no URLs endLength is -1 and
        // Math.max raises it to 0, which gives an empty imgList.
        int endLength = imageUrl.length() - 1;
        String imgList = imageUrl.substring(0, Math.max(endLength, 0));
        if (batchOffset == size) {
            //批量处理完了，重置下参数
            batchOffset = 0;
        }
        String param = AttributionManager.encryptedCommonInfo();
        FormBody formBody = new FormBody.Builder()
                .add("acsparam", param)
                .add("appCode", "YOUR_APP_CODE")
                .add("imgList", imgList)
                .build();
        String url = "https://service.example".concat("/papp/batch/img_audit");
        boolean finalBuWrite = buWrite;
        DataService.postEnqueue(url, formBody, new RequestCallback() {
            @Override
            public void onSuccess(String json) {
                int code = 0;
                String message = "";
                try {
                    JSONObject object = new JSONObject(json);
                    code = object.getInt("code");
                    message = object.getString("msg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (code == 1) {
                    java.lang.reflect.Type type = new AuditBatchTypeToken().getType();
                    HttpResult<PictureCheckUrlEntity> httpResult = DataService.getGson().fromJson(json, type);
                    PictureCheckUrlEntity result = httpResult.result;
                    List<AiTrailerPicUrlEntity> auditList = result.auditList;
                    for (AiTrailerPicUrlEntity pic : auditList) {
                        String picUrl = pic.url;
                        //列表中的顺序不固定，只能按图片地址匹配审核结果
                        for (int i = 0; i < sourceList.size(); i++) {
                            AiTrailerSelectEntity item = sourceList.get(i);
                            // A matching entry is marked checked, and its picUrlEntity is replaced
                            // by the server's entity, whose isPass the later checks read.
                            if (picUrl.equals(item.picUrlEntity.url)) {
                                item.setHadPicWarnChecked(true);
                                item.picUrlEntity = pic;
                                sourceList.set(i, item);
                            }
                        }
                    }
                    // The merge runs under the class monitor, the same one that syncVideoResults
                    // holds.
                    synchronized (TrailerManage.class) {
                        TrailerManage.mergeAuditResults(sourceList, false);
                    }
                    // If more slices remain, the next one is queued and the pages are not notified
                    // for this one.
                    if (finalBuWrite) {
                        //没全部提交
                        Message nextBatch = Message.obtain();
                        nextBatch.what = AUDIT_IMG;
                        nextBatch.obj = sourceList;
                        messageHandler.sendMessage(nextBatch);
                        return;
                    }
                }
                // Both pages get the result, with the full source list, after the last slice or
                // after any non-1 code.
                notifyBornResult(code, message);
                notifyBoardResult(code, message, sourceList);
            }

            @Override
            public void onFailed(String error) {
                // Queued audit slices are dropped, so a failed request ends the picture audit.
                messageHandler.removeMessages(AUDIT_IMG);
                notifyBornResult(0, error);
                notifyBoardResult(0, error, sourceList);
            }
        });
    }

    /**
     * Cuts the list into consecutive slices of up to 20 by recursing from auditOffset, appending
     * each slice to auditBatches and returning that shared list. 45 entries give slices 0-20,
     * 20-40 and 40-45, 40 entries give exactly two, and an empty list still gives one empty slice.
     * Callers must reset auditOffset to 0 and assign a new list to auditBatches first.
     */
    public static List<List<AiTrailerPicUrlEntity>> splitIntoBatches(List<AiTrailerPicUrlEntity> sourceList) {

        int start = auditOffset;
        auditOffset = start + 20;
        int size = sourceList.size();
        if (auditOffset > size) {
            auditOffset = size;
        }
        int write = size - auditOffset;
        // Slices are subList views of sourceList, so the source must not be structurally changed
        // while the slices are in use.
        List<AiTrailerPicUrlEntity> microSourceList = sourceList.subList(start, auditOffset);
        //每批20个
        auditBatches.add(microSourceList);

        if (write > 0) {
            splitIntoBatches(sourceList);
        }

        return auditBatches;
    }


    /**
     * 轮询定时器
     */
    public static void scheduleQuery(String taskID) {
        // Posts one UPDATE_TASK_SCHEDULE tick for taskID after 1000 ms; the handler then either
        // ticks again or queries the server.
        if (messageHandler == null) return;
        Message msg = new Message();
        msg.what = UPDATE_TASK_SCHEDULE;
        msg.obj = taskID;
        messageHandler.sendMessageDelayed(msg, 1000);
    }

    /**
     * Builds the local task record from the video detail with progress 0 and inserts it into the
     * database.
     */
    public static TrailerTaskEntity createTrailerTask(VideoDetailEntity videoDetailEntity) {
        TrailerTaskEntity createBean = new TrailerTaskEntity();
        createBean.status = videoDetailEntity.status;
        createBean.taskStatus = videoDetailEntity.taskStatus;
        createBean.failReason = videoDetailEntity.failReason;
        createBean.canRetry = videoDetailEntity.canRetry;
        createBean.scriptTitle = videoDetailEntity.title;
        createBean.videoUrl = videoDetailEntity.videoUrl;
        createBean.scheduleImgUrl = videoDetailEntity.videoCover;
        createBean.taskID = videoDetailEntity.taskId;
        createBean.schedule = String.valueOf(0);
        // Local durations are divided by 1000 and others are kept; a duration of 15000 gives 15
        // with isLocation and 15000 without it.
        int base = videoDetailEntity.isLocation ? 1000 : 1;
        createBean.videoDuration = CommonUtils.toInt(videoDetailEntity.duration) / base;
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
        }
        DbMigrationHelper.daoSession.trailerTaskDao.insert(createBean);
        return createBean;
    }

    /**
     * Copies a progress response onto the stored task and derives the two values the local tick
     * relies on: speed and the end of the wait interval.
     */
    public static void updateTaskProgress(VideoScheduleBean videoScheduleBean, String taskID) {
        TrailerTaskEntity createBean = UserManage.findTrailerTaskById(taskID);
        createBean.status = CommonUtils.toInt(videoScheduleBean.getStatus());
        createBean.taskStatus = videoScheduleBean.taskStatus;
        createBean.failReason = videoScheduleBean.failReason;
        createBean.canRetry = videoScheduleBean.canRetry;
        createBean.schedule = videoScheduleBean.schedule;
        BigDecimal waitTime = CommonUtils.toBigDecimal(videoScheduleBean.waitTime);
        BigDecimal zero = CommonUtils.toBigDecimal(Integer.valueOf(0));
        // speed is moveDistance over waitTime, kept to 3 places and rounded half down, e.g. 2 over
        // 3 gives 0.667 and 5 over 8 gives 0.625; a waitTime of zero keeps the old speed and
        // avoids division by zero.
        if (waitTime.compareTo(zero) > 0) {
            //执行时间大于0的时候才更新
            BigDecimal divide = CommonUtils.toBigDecimal(videoScheduleBean.moveDistance).divide(CommonUtils.toBigDecimal(videoScheduleBean.waitTime), 3, RoundingMode.HALF_DOWN);
            createBean.speed = divide.toString();
        }
        createBean.scheduleImgUrl = videoScheduleBean.scheduleImgUrl;
        createBean.intervalTime = videoScheduleBean.intervalTime;

        // updateTime is now plus intervalTime seconds, so an intervalTime of 5 gives now plus 5000
        // ms; the handler ticks locally until that moment.
        long formatInterval = CommonUtils.toLong(videoScheduleBean.intervalTime) * 1000 + System.currentTimeMillis();

        createBean.updateTime = String.valueOf(formatInterval);

        createBean.storyboardImgListResps = json.JsonParser.toJsonString(videoScheduleBean.getStoryboardImgListResps());
        createBean.isOver = videoScheduleBean.isOver;
        createBean.slowDecimalPoint = videoScheduleBean.slowDecimalPoint;
        // A changed retry count is stored and announced through a VideoRetryToastRunnable on the
        // current activity's UI thread.
        if (createBean.retryNum != videoScheduleBean.retryNum) {
            createBean.retryNum = videoScheduleBean.retryNum;
            AppBootstrap.getCurrentActivity().runOnUiThread(new VideoRetryToastRunnable());
        }
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
        }
        DbMigrationHelper.daoSession.trailerTaskDao.update(createBean);
    }

    /**
     * Stores the finished task's result and then downloads the video through SaveVideoCallback to
     * a new timestamped .mp4 path under the app's video folder.
     */
    public static void onTaskSucceeded(VideoScheduleBean videoScheduleBean, String taskID) {
        TrailerTaskEntity createBean = UserManage.findTrailerTaskById(taskID);
        createBean.status = CommonUtils.toInt(videoScheduleBean.status);
        createBean.taskStatus = videoScheduleBean.taskStatus;
        createBean.failReason = videoScheduleBean.failReason;
        createBean.canRetry = videoScheduleBean.canRetry;
        createBean.videoUrl = videoScheduleBean.getVideoUrl();
        createBean.videoDuration = CommonUtils.toInt(videoScheduleBean.getDuration());
        createBean.setScheduleImgUrl(videoScheduleBean.getScheduleImgUrl());
        createBean.storyboardImgListResps = json.JsonParser.toJsonString(videoScheduleBean.getStoryboardImgListResps());
        createBean.isOver = videoScheduleBean.isOver;
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
        }
        DbMigrationHelper.daoSession.trailerTaskDao.update(createBean);
        UserManage.logAction(AppBootstrap.app, "makeVideo");
        String path = createBean.getVideoPath();
        // The download is skipped when an existing local file is accepted by
        // ThresholdChecker.isAboveThreshold.
        if (!TextUtils.isEmpty(path) && ThresholdChecker.isAboveThreshold(path)) {
            return;
        }
        StringBuilder precomputedSaveFile = new StringBuilder();
        CommonHelpers.appendFilePath(AppBootstrap.app, "video", precomputedSaveFile, "/video_");
        String filePath = StartupHelper.appendTimestamped(precomputedSaveFile, createBean.id, "_", ".mp4");
        DownloadManager.getInstance().download(createBean.videoUrl, filePath, new SaveVideoCallback(createBean, taskID, videoScheduleBean));
    }

    /**
     * Saves the failed status and shows msg as a short toast when it is not empty.
     */
    public static void onTaskFailed(String taskID, VideoScheduleBean videoScheduleBean, String msg) {
        UserManage.logEvent(AppBootstrap.app, "boardFail", "&taskID=" + taskID);
        TrailerTaskEntity createBean = UserManage.findTrailerTaskById(taskID);
        createBean.status = CommonUtils.toInt(videoScheduleBean.status);
        createBean.taskStatus = videoScheduleBean.taskStatus;
        createBean.failReason = videoScheduleBean.failReason;
        createBean.canRetry = videoScheduleBean.canRetry;
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
        }
        DbMigrationHelper.daoSession.trailerTaskDao.update(createBean);
        AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(AppBootstrap.getCurrentActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Reports whether the task's local video file exists, is at least UserManage.minVideoBytes
     * long and plays nearly as long as expected; the duration check also logs its inputs.
     */
    public static boolean isVideoSavable(String taskID, String videoDuration) {
        TrailerTaskEntity createBean = UserManage.findTrailerTaskById(taskID);
        if (createBean == null) {
            return false;
        }
        String videoPath = createBean.videoPath;

        if (FileUtils.exists(videoPath)) {
            long fileLength = FileUtils.getFileSize(videoPath);
            if (fileLength < UserManage.minVideoBytes) {
                return false;
            }

            long videoDurationFromPath = VideoManager.getInstance().getVideoDuration(videoPath);

            long duration = CommonUtils.toLong(videoDuration);
            // The file may be up to 3000 ms shorter than videoDuration: when 30000 is expected,
            // 27500 passes and 27000 fails, and an unreadable duration of 0 fails.
            if (videoDurationFromPath > 0 && videoDurationFromPath > duration - 3000) {
                UserManage.logEvent(AppBootstrap.getCurrentActivity(), "saveVideoToPhone", "&isLoadVideo=1&videoDurationFromPath=" + videoDurationFromPath + "&duration=" + duration + "&fileLength=" + fileLength);
                return true;
            } else {
                UserManage.logEvent(AppBootstrap.getCurrentActivity(), "saveVideoToPhone", "&isLoadVideo=0&videoDurationFromPath=" + videoDurationFromPath + "&duration=" + duration + "&fileLength=" + fileLength);
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Reports an audit outcome to the born page if one is registered. On code 1, once the saved
     * set is fully checked and no task has been submitted yet, the material list is rebuilt with
     * an add-button entry at the end. A fully passing set then sets generateFlag and posts
     * start_task, so only one submission happens while the flag stays set. Other codes run a
     * UiActionTask action and report the message.
     */
    public static void notifyBornResult(int code, String msg) {
        TrailerListener listener = bornPageListener;
        if (listener == null) {
            return;
        }
        AiTrailerBornActivity activity = (AiTrailerBornActivity) listener;
        if (code == 1) {
            LastTrailerSetEntity lastTrailerSet = UserManage.getLastTrailerSet();
            if (lastTrailerSet.getIsHadAllSelectWarnChecked() && !activity.generateFlag) {
                int sort = 0;
                activity.isParsing = false;
                activity.binding.tvTip.setText("\u8be5\u9875\u9762\u7d20\u6750\u6392\u5e8f\u548c\u89c6\u9891\u76f8\u540c\uff0c\u957f\u6309\u62d6\u52a8\u4fee\u6539\u56fe\u7247\u987a\u5e8f");
                List<AiTrailerSelectEntity> trailerSelectList = lastTrailerSet.getTrailerSelectList();
                TrailerMaterialAdapter adapter = activity.adapter;
                ArrayList<AiTrailerSelectEntity> newData = new ArrayList<>(trailerSelectList);
                //末尾追加添加按钮项
                AiTrailerSelectEntity addItem = new AiTrailerSelectEntity();
                addItem.trailerType = 3000;
                newData.add(addItem);
                adapter.replaceItems(newData);
                new JsonParser().toJson(newData);
                if (lastTrailerSet.getIsAllSelectPassWarn()) {
                    //全部审核通过，提交生成任务
                    activity.generateFlag = true;
                    TrailerViewModel viewModel = activity.viewModel;
                    LastTrailerSetEntity taskSet = UserManage.getLastTrailerSet();
                    List<AiTrailerSelectEntity> selectList = UserManage.getLastTrailerSet().getTrailerSelectList();
                    ArrayList<AiTrailerTaskListEntity> fileList = new ArrayList<>();
                    Iterator<AiTrailerSelectEntity> iterator = selectList.iterator();
                    while (iterator.hasNext()) {
                        // fileList keeps the saved order with sort starting at 1; images send
                        // fileType 1 with their image URL, videos send fileType 2 with their
                        // uploaded video URL, and other entries carry only their sort.
                        sort++;
                        AiTrailerSelectEntity item = iterator.next();
                        AiTrailerTaskListEntity taskFile = new AiTrailerTaskListEntity();
                        taskFile.sort = sort;
                        if (item.getIsImageType()) {
                            taskFile.fileType = 1;
                            taskFile.url = item.picUrlEntity.url;
                        } else if (item.getIsVideoType()) {
                            taskFile.fileType = 2;
                            taskFile.url = item.frameCheckUrlEntity.videoUrl;
                        }
                        fileList.add(taskFile);
                    }
                    String fileListJson = viewModel.gson.toJson(fileList);
                    String acsParam = AttributionManager.encryptedCommonInfo();
                    int bgmId = taskSet.getBgmId();
                    String borderColor = taskSet.borderColor;
                    String fontColor = taskSet.fontColor;
                    int subtitleSize = taskSet.getSubtitleSize();
                    boolean isAiScript = taskSet.isAiScript;
                    String trailerScript = taskSet.getTrailerScript();
                    String speechEmotion = taskSet.speechEmotion;
                    String speechPitch = taskSet.speechPitch;
                    String speechSpeed = taskSet.speechSpeed;
                    int subtitlePosition = taskSet.getSubtitlePosition();
                    int voiceId = taskSet.getVoiceId();
                    String aiIdeaContent = taskSet.getAiIdeaContent();
                    int videoSizeId = taskSet.getVideoSizeId();
                    // A voiceId of 0 is sent as timberId 47 instead.
                    int timberId = voiceId == 0 ? 47 : voiceId;
                    // fontSize and reserveSubtitlePositionVal are sent in pixels, converted from
                    // dp.
                    FormBody body = new FormBody.Builder().add("acsparam", acsParam).add("appCode", "YOUR_APP_CODE")
                            .add("bgmId", String.valueOf(bgmId)).add("borderColor", borderColor.toString())
                            .add("fileList", fileListJson).add("fontColor", fontColor.toString())
                            .add("fontSize", String.valueOf(ViewSizeUtils.dpToPx(subtitleSize))).add("isAi", isAiScript ? "1" : "0")
                            .add("script", trailerScript.toString()).add("speechEmotion", speechEmotion.toString())
                            .add("speechPitch", speechPitch.toString())
                            .add("reserveSubtitlePositionVal", String.valueOf(ViewSizeUtils.dpToPx(8)))
                            .add("speechSpeed", speechSpeed.toString())
                            .add("subtitlePosition", String.valueOf(subtitlePosition))
                            .add("inspiration", aiIdeaContent.toString()).add("timberId", String.valueOf(timberId))
                            .add("videoSize", String.valueOf(videoSizeId)).build();
                    taskSet.toJavaString();
                    DataService.Companion.postEnqueue("https://service.example/papp/promo_video/start_task", body,
                            new StartTrailerTaskCallback(viewModel));
                } else {
                    activity.runOnUiThread(new ActionRunnable(18, activity));
                }
            }
        } else {
            activity.runOnUiThread(new UiActionTask(22, activity));
            UserManage.reportRequestError("trailer_check", "&msg=" + msg);
        }
    }

    /**
     * Removes the first non-add item with a matching id from the born page's adapter, then runs an
     * ActionRunnable action with code 18 on the page's UI thread.
     */
    public static void removeFromBornList(AiTrailerSelectEntity entity) {
        TrailerListener listener = bornPageListener;
        if (listener == null) {
            return;
        }
        AiTrailerBornActivity activity = (AiTrailerBornActivity) listener;
        TrailerMaterialAdapter adapter = activity.adapter;
        List data = adapter.items;
        for (int i = 0; i < data.size(); i++) {
            AiTrailerSelectEntity item = (AiTrailerSelectEntity) data.get(i);
            if (!item.getIsAddType() && item.id.equals(entity.id)) {
                adapter.removeItem(i);
                break;
            }
        }
        activity.runOnUiThread(new ActionRunnable(18, activity));
    }

    /**
     * Tells the board page about a failed entry by running an m_2 action with code 24; the entry
     * itself is not read.
     */
    public static void notifyBoardFailure(AiTrailerSelectEntity entity) {
        BoardListener listener = boardPageListener;
        if (listener == null) {
            return;
        }
        Activity activity = (AiChangeTrailerBoardListActivity) listener;
        activity.runOnUiThread(new m_2(24, activity));
    }

    /**
     * Copies updated entries into the saved trailer set by id and saves the set. Only saved
     * entries of the matching kind are considered: for videos every non-image entry, for pictures
     * every non-video entry. If list holds the same id twice the later copy wins, and entries with
     * no saved match are dropped.
     */
    public static void mergeAuditResults(List<AiTrailerSelectEntity> list, boolean isVideo) {
        LastTrailerSetEntity lastTrailerSet = UserManage.getLastTrailerSet();
        List<AiTrailerSelectEntity> trailerSelectList = lastTrailerSet.getTrailerSelectList();
        new JsonParser().toJson(trailerSelectList);
        new JsonParser().toJson(list);
        for (int i = 0; i < trailerSelectList.size(); i++) {
            AiTrailerSelectEntity saved = trailerSelectList.get(i);
            //同步视频结果时跳过图片项，同步图片结果时跳过视频项
            if (isVideo ? !saved.getIsImageType() : !saved.getIsVideoType()) {
                for (AiTrailerSelectEntity updated : list) {
                    String id = updated.id;
                    String savedId = saved.id;
                    new JsonParser().toJson(updated);
                    if (saved.id.equals(updated.id)) {
                        trailerSelectList.set(i, updated);
                    }
                    new JsonParser().toJson(trailerSelectList.get(i));
                }
            }
        }
        lastTrailerSet.setTrailerSelectList(trailerSelectList);
        UserManage.saveLastTrailerSet(lastTrailerSet);
    }

    /**
     * Passes a progress value to the list page, but only while that page's selected video is in
     * the making state.
     */
    public static void refreshMakingState(int progress) {
        TrailerQueueListener listener = trailerPage;
        if (listener != null) {
            TrailerListFragment fragment = (TrailerListFragment) listener;
            VideoDetailEntity videoDetail = fragment.selectedVideo;
            if (videoDetail != null && videoDetail.isMaking()) {
                AppBootstrap.getCurrentActivity().runOnUiThread(new TaskStatusRunnable(fragment, progress));
            }
        }
    }

    /**
     * Queues the step named by transferCode to run again with the same list.
     */
    public static void sendUploadMessage(int transferCode, List<AiTrailerSelectEntity> selectList) {
        Message message = Message.obtain();
        message.what = transferCode;
        message.obj = selectList;
        messageHandler.sendMessage(message);
    }

    /**
     * Uploads one image entry per call at picUploadIndex and queues the next call. After the last
     * entry the index wraps to 0, results are merged, and auditPictureBatch sends the first slice
     * on the same thread. The first call comes from a pool thread in startTrailerTask; later calls
     * come from messageHandler on the main thread.
     */
    public static void uploadPictures(List<AiTrailerSelectEntity> selectList) {
        AiTrailerSelectEntity entity = selectList.get(picUploadIndex);
        new JsonParser().toJson(entity);
        if (entity.isHadPicUpload()) {
            if (entity.isHadPicWarnChecked() && !entity.picUrlEntity.isPass) {
                //图片审核未通过
                removeFromBornList(entity);
                notifyBoardFailure(entity);
                messageHandler.removeMessages(UPLOAD_PIC);
                messageHandler.removeMessages(AUDIT_IMG);
                return;
            }
            picUploadIndex += 1;
            if (picUploadIndex >= selectList.size()) {
                //图片全部上传完成，开始批量审核
                picUploadIndex = 0;
                synchronized (TrailerManage.class) {
                    mergeAuditResults(selectList, false);
                }
                auditPictureBatch(selectList);
                return;
            }
            sendUploadMessage(UPLOAD_PIC, selectList);
            String url = entity.picUrlEntity.url;
            return;
        }
        TosUploadUtils.uploadImage(entity.picRestorePath, new LoadCallback() {
            @Override
            public void onSuccess(String url) {
                picUploadRetries = 0;
                AiTrailerPicUrlEntity urlEntity = new AiTrailerPicUrlEntity();
                urlEntity.url = url;
                entity.picUrlEntity = urlEntity;
                entity.setHadPicUpload(true);
                String uploadedUrl = selectList.get(picUploadIndex).picUrlEntity.url;
                picUploadIndex += 1;
                if (picUploadIndex >= selectList.size()) {
                    picUploadIndex = 0;
                    synchronized (TrailerManage.class) {
                        mergeAuditResults(selectList, false);
                    }
                    auditPictureBatch(selectList);
                    return;
                }
                sendUploadMessage(UPLOAD_PIC, selectList);
            }

            @Override
            public void onStart() {
                // Same re-post limit as the frame upload: at most four onStart re-posts of
                // UPLOAD_PIC before a success resets the counter.
                if (picUploadRetries > 3) {
                    return;
                }
                picUploadRetries += 1;
                sendUploadMessage(UPLOAD_PIC, selectList);
            }
        });
    }
}
