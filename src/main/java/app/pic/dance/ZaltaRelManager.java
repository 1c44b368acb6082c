/*
 * Tracks photo-dance tasks on the server and keeps their local records in the shared DAO session,
 * which several methods open lazily. queryTaskStatus posts the task id. On a network failure, a
 * pending status (0 or 50) or most errors, it calls scheduleTaskQuery, whose message the
 * main-thread handler turns into another query three seconds later. A failed task clears pending
 * messages and uploads the cached original photo again, scaling large ones first. Status 100
 * clears them and downloads the result video into the task's record. Statuses 0, 50, 100 and
 * failed results are passed to taskListener when it is set.
 */
package app.pic.dance;

import app.activity.AppBootstrap;
import app.callbacks.CommonHelpers;
import app.callbacks.FragmentHelper;
import app.callbacks.LogHelpers;
import app.callbacks.StartupHelper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.prilabex.baselib.entities.CropOriginalBean;
import com.prilabex.baselib.entities.FileDownParam;
import com.prilabex.baselib.entities.aipicdance.ZaltaRelRecordEntity;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.libpicdance.entities.DanceStyleConfigEntity;
import com.prilabex.libpicdance.entities.DanceStyleNewConfigEntity;
import com.prilabex.libpicdance.entities.ZaltaRelHistoryEntity;
import com.prilabex.libpicdance.ui.fragment.ZaltaRelTaskListener;

import json.JsonObject;
import json.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class ZaltaRelManager {

    /**
     * Receives the local file path on success, or the remote video URL when the download failed.
     */
    public interface LocalPathCallback { void onPathReady(String path); }
    /**
     * Has no methods; queryTaskStatus casts taskListener to ZaltaRelTaskListener to deliver
     * results.
     */
    public interface TaskResultListener { }

    /**
     * Style groups; findStyleById searches the style lists of every group.
     */
    public static List<DanceStyleNewConfigEntity.ResultBean> styleConfigList = new ArrayList<>();
    // Runs the delayed task status queries posted by scheduleTaskQuery.
    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only this what code triggers a query, with the task id carried in obj as
            // scheduleTaskQuery sets it.
            if (msg.what == 11051408) queryTaskStatus(msg.obj.toString());
        }
    };
    /**
     * Receives status results; while null, results are not delivered.
     */
    public static TaskResultListener taskListener;

    /**
     * Flattens the styles of all groups in list order and returns the first one whose id matches,
     * so a duplicate id resolves to the earlier group. Returns null when nothing matches or the
     * list is empty.
     */
    public static DanceStyleConfigEntity findStyleById(int styleId) {
        List<DanceStyleConfigEntity> all = new ArrayList<>();
        for (int i = 0; i < styleConfigList.size(); i++) {
            all.addAll(styleConfigList.get(i).getStyleVOList());
        }
        for (DanceStyleConfigEntity style : all) {
            if (style.id == styleId) return style;
        }
        return null;
    }

    /**
     * Opens the DAO session if needed, then loads and scans every stored record, so the cost grows
     * with the record count. Returns the first record whose taskId equals the argument, or null.
     * The argument must not be null, because equals is called on it.
     */
    public static ZaltaRelRecordEntity findRecordByTaskId(String taskId) {
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
        }
        for (ZaltaRelRecordEntity rec : DbMigrationHelper.daoSession.zaltaRelRecordDao.loadAll()) {
            if (taskId.equals(rec.taskId)) return rec;
        }
        return null;
    }

    public static void downloadResultVideo(final ZaltaRelHistoryEntity historyEntity, final LocalPathCallback callback) {
        if (TextUtils.isEmpty(historyEntity.videoUrl)) return;

        // A missing record is inserted with an empty image path and then read back, so the later
        // update works on a stored row. If it still cannot be found, nothing is downloaded and the
        // callback is never called.
        ZaltaRelRecordEntity record = findRecordByTaskId(historyEntity.taskId);
        if (record == null) {
            record = new ZaltaRelRecordEntity();
            record.taskId = historyEntity.taskId;
            record.localImgPath = "";
            if (DbMigrationHelper.daoSession == null) {
                DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
            }
            DbMigrationHelper.daoSession.zaltaRelRecordDao.insert(record);
            record = findRecordByTaskId(historyEntity.taskId);
            if (record == null) return;
        }

        // Reuse an already downloaded video if it is still on disk and large enough.
        if (!TextUtils.isEmpty(record.localServiceDancePath)) {
            String path = record.localServiceDancePath;
            // The file counts as cached only if it exists and is larger than
            // UserManage.minVideoBytes. A missing or smaller file is downloaded again to the path
            // below.
            boolean exists = !TextUtils.isEmpty(path)
                    && FileUtils.exists(path)
                    && FileUtils.getFileSize(path) > UserManage.minVideoBytes;
            if (exists) {
                if (callback != null) callback.onPathReady(record.localServiceDancePath);
                return;
            }
        }

        // The key from FileUtils.getFileName(videoUrl) is prefixed with video_ inside the
        // ai_pic_dance directory. The same key therefore always maps to the same output path, and
        // a new download writes over it.
        String key = FileUtils.getFileName(historyEntity.videoUrl);
        String outPath = FileUtils.getDirPath(AppBootstrap.app, "ai_pic_dance") + "/video_" + key;
        FileUtils.prepareFile(outPath);

        FileDownParam param = new FileDownParam();
        param.setOutPath(outPath);
        param.setUrl(historyEntity.videoUrl);
        final ZaltaRelRecordEntity savedRecord = record;
        param.setOnFileWriteCallback(new FileUtils.DownloadListener() {
            @Override public void onDownloadSuccess(String localPath) {
                // The record is read again in case it changed during the download, with the
                // earlier copy as a fallback. The update stores the local path and marks the
                // record finished.
                ZaltaRelRecordEntity newRecord = findRecordByTaskId(historyEntity.taskId);
                if (newRecord == null) newRecord = savedRecord;
                newRecord.localServiceDancePath = localPath;
                newRecord.isFinish = true;
                if (DbMigrationHelper.daoSession == null) {
                    DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
                }
                DbMigrationHelper.daoSession.zaltaRelRecordDao.update(newRecord);
                if (callback != null) callback.onPathReady(localPath);
            }
            @Override public void onDownloadFailed(String message, FileDownParam p) {
                // Failure hands back the remote URL. DanceHistoryUrlHandler detects this by
                // comparing the value with videoUrl.
                if (callback != null) callback.onPathReady(historyEntity.videoUrl);
            }
        });
        FileUtils.downloadFile(param);
    }

    /**
     * Empty ids are ignored. Each call first removes every pending message on the handler, so a
     * delayed query for any other task id is dropped too.
     */
    public static void queryTaskStatus(final String taskId) {
        if (TextUtils.isEmpty(taskId)) return;
        if (handler != null) handler.removeCallbacksAndMessages(null);

        RequestBody form = FragmentHelper.newFormBuilder("param", AttributionManager.encryptedCommonInfo(), "appCode", "deepstory")
                .add("taskId", taskId)
                .build();

        DataService.postEnqueue(form, "https://app.zaltarel.example/papp/getdancetask", new Callback() {
            @Override public void onFailure(Call call, IOException e) {
                // Network failures retry after three seconds, with no limit on the number of
                // tries.
                scheduleTaskQuery(taskId);
            }

            @Override public void onResponse(Call call, Response response) throws IOException {
                JsonObject json = JsonParser.parse(response.body().string());
                int code = json.getInt("code");

                // A code other than 1 stops polling only for this exact server message. Any other
                // error message polls again in three seconds.
                if (code != 1) {
                    String msg = json.getString("msg");
                    if (msg.equals("无法获取任务请稍后重试!")) {
                        if (handler != null) handler.removeCallbacksAndMessages(null);
                    } else {
                        scheduleTaskQuery(taskId);
                    }
                    return;
                }

                ZaltaRelHistoryEntity historyEntity =
                        JsonParser.fromJson(ZaltaRelHistoryEntity.class, json.getString("result"));

                // Statuses 0 and 50 keep polling, and the listener still receives each interim
                // result.
                if (historyEntity.taskStatus == 0 || historyEntity.taskStatus == 50) {
                    scheduleTaskQuery(taskId);
                    // taskListener must be a ZaltaRelTaskListener, or this cast throws.
                    if (taskListener != null) ((ZaltaRelTaskListener) taskListener).onTaskResult(historyEntity);
                    return;
                }

                // On failure, the cached source photo is uploaded again only when the saved
                // CropOriginalBean belongs to this task and its file still exists. The listener is
                // told of the result in every case.
                if (historyEntity.isFail()) {
                    if (handler != null) handler.removeCallbacksAndMessages(null);
                    String cachedJson = AppPrefs.getPreferences().getString("ai_pic_dance_source_pic_path", "");
                    if (!TextUtils.isEmpty(cachedJson)) {
                        CropOriginalBean cached = JsonParser.fromJson(CropOriginalBean.class, cachedJson);
                        if (cached != null && taskId.equals(cached.taskId) && FileUtils.exists(cached.originalPath)) {
                            // Originals of 10 MB or more are scaled to at most 1024 px before upload.
                            if (FileUtils.getFileSize(cached.originalPath) >= 10485760L) {
                                Bitmap resized = null;
                                long ts = System.currentTimeMillis();
                                String cacheDir = FileUtils.getDirPath(AppBootstrap.getCurrentActivity(), "ai_pic_dance");
                                Bitmap bmp = BitmapFactory.decodeFile(cached.originalPath);
                                if (bmp != null) {
                                    int w = bmp.getWidth(), h = bmp.getHeight();
                                    // The longer side is scaled to 1024 and the other keeps the
                                    // ratio. For example, 4000x3000 becomes 1024x768
                                    // (1024/4000*3000 = 768). A square image takes the else
                                    // branch. If the longer side is already 1024 or less, or
                                    // decoding fails, resized stays null and the original is
                                    // uploaded unscaled.
                                    if (w > h) {
                                        if (w > 1024) {
                                            resized = Bitmap.createScaledBitmap(bmp, 1024, (int)((1024f / (float)w) * h), true);
                                        }
                                    } else {
                                        if (h > 1024) {
                                            resized = Bitmap.createScaledBitmap(bmp, (int)((1024f / (float)h) * w), 1024, true);
                                        }
                                    }
                                }
                                if (resized != null) {
                                    // The scaled copy is written to the ai_pic_dance directory
                                    // under a name built from the current time.
                                    // OriginalPicUploadCallback then uploads it, or the original
                                    // if the saved path comes back empty.
                                    String savePath = new File(cacheDir, LogHelpers.concatLong(ts, ".", "jpg")).getPath();
                                    FileUtils.saveBitmap(resized,
                                            new OriginalPicUploadCallback(taskId, cached.originalPath),
                                            savePath);
                                } else {
                                    uploadOriginalPic(cached.originalPath, taskId);
                                }
                            } else {
                                uploadOriginalPic(cached.originalPath, taskId);
                            }
                        }
                    }
                    if (taskListener != null) ((ZaltaRelTaskListener) taskListener).onTaskResult(historyEntity);
                    return;
                }

                // Status 100 stops polling and downloads the result with no callback. The download
                // still stores the local path on the record.
                if (historyEntity.taskStatus == 100) {
                    if (handler != null) handler.removeCallbacksAndMessages(null);
                    downloadResultVideo(historyEntity, null);
                    if (taskListener != null) ((ZaltaRelTaskListener) taskListener).onTaskResult(historyEntity);
                }
            }
        });
    }

    /**
     * Drops the local record of a deleted task.
     */
    public static void removeTask(String taskId) {
        ZaltaRelRecordEntity record = findRecordByTaskId(taskId);
        if (record != null) {
            // findRecordByTaskId has already opened the DAO session, so it is set here.
            DbMigrationHelper.daoSession.zaltaRelRecordDao.delete(record);
        }
    }

    // Queries the task status again after three seconds.
    public static void scheduleTaskQuery(String taskId) {
        // Without a handler nothing is scheduled, and polling stops.
        if (handler != null) {
            Message msg = new Message();
            // Must match the code that handleMessage checks.
            msg.what = 11051408;
            msg.obj = taskId;
            handler.sendMessageDelayed(msg, 3000L);
        }
    }

    /**
     * Sends the photo as a multipart form with the fields file, appCode, param and taskId. The
     * response body is read but its content does not change any task state here.
     */
    public static void uploadOriginalPic(String originalPath, String taskId) {
        String commonInfo = AttributionManager.encryptedCommonInfo();
        MultipartBody.Builder mp = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File file = new File(originalPath);
        RequestBody fileBody = RequestBody.create(file, MediaType.parse("image/*"));
        mp.addFormDataPart("file", file.getName(), fileBody);
        mp.addFormDataPart("appCode", "deepstory");
        mp.addFormDataPart("param", commonInfo);
        mp.addFormDataPart("taskId", taskId);

        DataService.postEnqueue(mp.build(),
                "https://app.zaltarel.example/papp/submitdancetaskoriginalpic",
                new Callback() {
                    @Override public void onFailure(Call call, IOException e) { }
                    @Override public void onResponse(Call call, Response response) throws IOException {
                        String body = response.body().string();
                    }
                });
    }
}
