/*
 * Tracks AI music generation tasks and keeps a local greenDAO table of songs in step with the
 * server. queryProgress polls the schedule endpoint, inserts songs it does not know, records
 * failures and successes, and starts audio and cover downloads for finished songs. While any song
 * is still being generated, it schedules itself again through ProgressHandler on the main looper.
 * The handler, the optional progressView and DbMigrationHelper.daoSession are shared static state,
 * and each database step first creates the session if it is null. saveScriptTasks and saveMusic
 * add rows that the poll later finds by music_id.
 */
package com.prilabex.libaimusic.mgr;

import sytevo.HomeTab;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.activity.AppBootstrap;

import app.callbacks.CommonHelpers;
import app.callbacks.MediaMappings;
import app.callbacks.StartupHelper;
import app.callbacks.StringHelper;

import com.prilabex.baselib.entities.AiMusicListEntity;
import com.prilabex.baselib.entities.FileDownParam;
import com.prilabex.baselib.entities.aimusic.AiMusicScriptReportEntity;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.UserBean;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.AttributionManager;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.libaimusic.entities.MusicScheduleResult;
import com.prilabex.libaimusic.ui.fragment.ProgressListener;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Objects;

import json.JsonObject;
import json.JsonParser;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.greendao.AbstractDao;

import okhttp3.MediaType;
import okhttp3.RequestBody;


public final class MusicProgressManage {

    /**
     * Receives per-song results from queryProgress. It is cast to ProgressListener before use, so
     * any object assigned here must implement that interface as well.
     */
    public static MusicProgressView progressView;
    /**
     * Bound to the main looper when the class loads, so each delayed query message starts
     * queryProgress on the main thread.
     */
    public static ProgressHandler handler = new ProgressHandler();

    /**
     * Posts a message with what 9051609 and taskId as obj, and ProgressHandler turns it into a
     * queryProgress call after delay milliseconds. Several may be queued, but the first one that
     * runs calls queryProgress, which removes all the others.
     */
    public static void scheduleQuery(long delay, String taskId) {
        if (handler != null) {
            Message message = new Message();
            message.what = 9051609;
            message.obj = taskId;
            handler.sendMessageDelayed(message, delay);
        }
    }

    /**
     * Fills the given entity, or a new one when detail is null, with server task fields.
     * absoluteMusic goes to musicType, title to musicName, tags to musicDesc and timbre to
     * musicSelectSex. Both load flags are set to false, and queryProgress later reads them to
     * decide whether to download audio and cover.
     */
    public static AiMusicListEntity fillMusicEntity(
            AiMusicListEntity detail, int musicId, int status, String audioUrl, String coverUrl,
            String title, String tags, int musicLikeState, int songWordsLikeState, int duration,
            String timbre, String genre, String emotion, String inspiration,
            String instruments, String rhythm, int absoluteMusic
    ) {
        AiMusicListEntity musicListEntity = detail == null ? new AiMusicListEntity() : detail;
        musicListEntity.music_id = musicId;
        musicListEntity.musicType = absoluteMusic;
        musicListEntity.status = status;
        musicListEntity.audioUrl = audioUrl;
        musicListEntity.coverUrl = coverUrl;
        musicListEntity.musicName = title;
        musicListEntity.musicDesc = tags;
        musicListEntity.musicInspiration = inspiration;
        musicListEntity.audioIsLoad = false;
        musicListEntity.coverIsLoad = false;
        musicListEntity.musicLikeState = musicLikeState;
        musicListEntity.songWordsLikeState = songWordsLikeState;
        musicListEntity.musicSecDuration = duration;
        musicListEntity.musicSelectSex = timbre;
        musicListEntity.musicSelectTypeName = genre;
        musicListEntity.musicSelectEmotionName = emotion;
        musicListEntity.musicSelectInstrumentsName = instruments;
        musicListEntity.musicSelectRhythmName = rhythm;
        return musicListEntity;
    }

    /**
     * Loads every row and returns the first whose music_id matches, so each lookup costs a full
     * table read. Null means no row has this id.
     */
    public static AiMusicListEntity findMusicById(int musicId) {
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
        }
        List<AiMusicListEntity> aiMusicListEntities = DbMigrationHelper.daoSession.musicListEntityDao.loadAll();
        for (AiMusicListEntity musicListEntity : aiMusicListEntities) {
            if (musicListEntity.music_id == musicId) return musicListEntity;
        }
        return null;
    }

    /**
     * Returns everything after the last dot, e.g. "a/song.mp3" gives "mp3". With no dot,
     * lastIndexOf gives -1 and the whole string comes back.
     */
    public static String getFileSuffix(String url) {
        int index = url.lastIndexOf(".");
        return url.substring(index + 1);
    }

    public static String buildFileName(int musicId, String musicName) {
        // Keeps only CJK characters in U+4E00 to U+9FA5, digits and ASCII letters, so "My Song!"
        // becomes "MySong". A null or empty name, or one that strips down to nothing, uses the
        // placeholder name instead.
        String format = TextUtils.isEmpty(musicName) ? "未命名歌曲" : musicName.replaceAll("[^\\u4E00-\\u9FA50-9A-Za-z]", "");
        String musicFullName = TextUtils.isEmpty(format) ? "未命名歌曲" : format;
        // A non-negative id is joined on after "_" by concatInt; a negative id leaves only the
        // name.
        return musicId < 0 ? musicFullName : StringHelper.concatInt(musicFullName + "_", musicId);
    }

    /**
     * The row is inserted and then read back by music_id, so the downloads and their callbacks
     * work on the stored copy. If an older row already has the same music_id, findMusicById
     * returns whichever matches first. Downloads start only when isSaveMusicAndCover is true, and
     * only the audio download reports to listener.
     */
    public static void saveMusic(AiMusicListEntity music, boolean isSaveMusicAndCover, MusicProgressCallback listener) {
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
        }
        DbMigrationHelper.daoSession.musicListEntityDao.insert(music);

        AiMusicListEntity musicListEntity = findMusicById(music.music_id);
        if (isSaveMusicAndCover) {
            downloadAudio(musicListEntity, listener);
            downloadCover(musicListEntity);
        }
    }

    /**
     * Runs one poll of the schedule endpoint for taskId. Pending query messages are removed first
     * so polls do not pile up. Each returned task is matched to a local row, or a row is created
     * for it. The method then either schedules the next poll, or, when nothing is still
     * generating, clears the stored task id and may send a use report.
     */
    public static void queryProgress(String taskId) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        String path = "https://api.aimusic.example/papp/ai_audio/query_schedule";
        String url = CommonHelpers.concatStrings(path, CommonHelpers.concatStrings("?taskId=", taskId));
        DataService.getEnqueue(url, new Callback() {
            @Override
            public final void onFailure(Call call, IOException e) {
                // A network failure keeps polling, retrying after 3 seconds.
                scheduleQuery(3000, taskId);
            }

            @Override
            public final void onResponse(Call call, Response response) throws IOException {
                String resThis = response.body().string();
                JsonObject jsonObject = JsonParser.parse(resThis);
                int statusCode = jsonObject.getInt("code");
                if (statusCode == 1) {
                    JsonObject entity = jsonObject.getJsonObject("result");
                    String resp = entity.getString("taskList");
                    app.user.JsonParser gson = new app.user.JsonParser();
                    Type type = new MusicScheduleTypeToken().getType();
                    List<MusicScheduleResult> resultList = (List<MusicScheduleResult>) gson.fromJson(resp, type);
                    // date starts as the current time but is replaced by each task's addTime, so
                    // the poll delay below is based on the last task in the list.
                    String date = CommonUtils.currentDateTime();
                    // isAnyBirthed chooses between polling again and finishing; allSucceeded
                    // decides whether the use report is sent at the end.
                    boolean allSucceeded = true;
                    boolean isAnyBirthed = false;
                    for (MusicScheduleResult scheduleResult : resultList) {
                        String addTime = scheduleResult.addTime;
                        date = addTime;
                        // A task with no local row is built from the server fields, inserted and
                        // read back, so the updates below change the stored row.
                        AiMusicListEntity musicListEntity = findMusicById(scheduleResult.id);
                        if (musicListEntity == null) {
                            musicListEntity = MusicProgressManage.fillMusicEntity(
                                    null,
                                    scheduleResult.id,
                                    scheduleResult.taskStatus,
                                    scheduleResult.audioUrl,
                                    scheduleResult.coverUrl,
                                    scheduleResult.title,
                                    scheduleResult.tags,
                                    scheduleResult.audioLikeOrDislike,
                                    scheduleResult.promptLikeOrDislike,
                                    scheduleResult.duration,
                                    scheduleResult.timbre,
                                    scheduleResult.musicGenre,
                                    scheduleResult.musicEmotions,
                                    scheduleResult.inspiration,
                                    scheduleResult.instrument,
                                    scheduleResult.rhythm,
                                    scheduleResult.absoluteMusic
                            );
                            if (DbMigrationHelper.daoSession == null) {
                                DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
                            }
                            DbMigrationHelper.daoSession.musicListEntityDao.insert(musicListEntity);
                            musicListEntity = findMusicById(scheduleResult.id);
                        }

                        // 本地已成功或本次成功的任务跳过；本地已失败、仍在生成或本次失败的任务使 allSucceeded 置为 false
                        if (musicListEntity.getIsFailed() || musicListEntity.getIsSuccess()) {
                            if (!musicListEntity.getIsFailed()) {
                                continue;
                            }
                        } else if (scheduleResult.getIsBorn()) {
                            // A task that is still being generated only marks the poll as
                            // unfinished; its row is not changed.
                            isAnyBirthed = true;
                        } else if (scheduleResult.getIsFailed()) {
                            if (DbMigrationHelper.daoSession == null) {
                                DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
                            }
                            AbstractDao musicListEntityDao = DbMigrationHelper.daoSession.musicListEntityDao;
                            // For a failed task only the status and both URLs are stored, and
                            // progressView is told false for that id.
                            musicListEntity.status = scheduleResult.getTaskStatus();
                            musicListEntity.audioUrl = scheduleResult.audioUrl;
                            musicListEntity.coverUrl = scheduleResult.coverUrl;
                            musicListEntityDao.update(musicListEntity);

                            if (progressView != null) {
                                ((ProgressListener) progressView).onProgress(scheduleResult.id, false);
                            }
                        } else {
                            // A task that is none of born, failed or success reaches the continue
                            // below without any change and does not clear allSucceeded.
                            if (scheduleResult.getIsSuccess()) {
                                if (DbMigrationHelper.daoSession == null) {
                                    DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
                                }
                                AbstractDao musicListEntityDao = DbMigrationHelper.daoSession.musicListEntityDao;
                                // Server status, URLs, duration, title and tags replace the local
                                // values before the downloads start, so the audio file name is
                                // built from the server title.
                                musicListEntity.status = scheduleResult.getTaskStatus();
                                musicListEntity.audioUrl = scheduleResult.audioUrl;
                                musicListEntity.coverUrl = scheduleResult.coverUrl;
                                musicListEntity.musicSecDuration = scheduleResult.duration;
                                musicListEntity.musicName = scheduleResult.title;
                                musicListEntity.musicDesc = scheduleResult.tags;
                                musicListEntityDao.update(musicListEntity);

                                // Each file is fetched only while its flag is false; only the
                                // download callbacks set the flags to true.
                                if (!musicListEntity.audioIsLoad) {
                                    downloadAudio(musicListEntity, null);
                                }
                                if (!musicListEntity.coverIsLoad) {
                                    downloadCover(musicListEntity);
                                }

                                UserBean userBean = UserManage.getUserBean();
                                // The key is taskId and id joined by "_", e.g. "t1_42". The finish
                                // popup is posted to the UI thread only when that key is not
                                // already in showSuccessPopMusicIds.
                                if (TextUtils.isEmpty(userBean.showSuccessPopMusicIds) ||
                                        !userBean.showSuccessPopMusicIds.contains(scheduleResult.taskId + "_" + scheduleResult.id)) {
                                    AppBootstrap.getCurrentActivity().runOnUiThread(new ShowMusicMakeFinishTask(scheduleResult, userBean));
                                }

                                Objects.toString(progressView);
                                if (progressView != null) {
                                    ((ProgressListener) progressView).onProgress(scheduleResult.id, true);
                                }
                            }
                            continue;
                        }
                        allSucceeded = false;
                    }

                    if (isAnyBirthed) {
                        // 仍在生成：创建不足两分钟时每 10 秒查询一次，否则每 3 秒查询一次
                        long distance = System.currentTimeMillis() - CommonUtils.parseDateToMillis(date, "yyyy-MM-dd HH:mm:ss");
                        long second = distance / 1000;
                        long delay = 3000;
                        if(second >= 0 && second < 120){
                            delay = 10000;
                        }
                        scheduleQuery(delay, taskId);
                    } else {
                        // Nothing is still generating: the stored making-task id is cleared and
                        // saved, and pending polls are removed, so polling stops here.
                        UserManage.getUserBean().making_music_taskId = "";
                        UserManage.saveUserBean();
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                        if (allSucceeded) {
                            // 上报 AI 音乐的使用次数
                            HomeTab tab = HomeTab.AI_MUSIC;
                            String name = tab.name;
                            AttributionManager attributionManager = AttributionManager.getInstance();
                            // Before reporting, AI music is recorded as the last tab, in the
                            // function-use counter and as the last finished history function.
                            AppSetup.getInstance().setLastTab(tab.id);
                            UserManage.recordFuncUse(tab.id);
                            AppPrefs.setHistoryTaskFinishLastFunction(tab.id);
                            // Produces the body "appCode=APP_CODE&param=<report
                            // param>&reportType=<tab id>".
                            String body = MediaMappings.buildConcat("appCode=APP_CODE&param=",
                                    AttributionManager.encryptedCommonInfo(AppBootstrap.app), "&reportType=")
                                    .append(tab.id).toString();
                            // Sent once per finishing poll in which allSucceeded held; a failed
                            // send is ignored and not retried.
                            DataService.postEnqueue("https://api.aimusic.example/papp/reportaiboxusecount", RequestBody.create(body, MediaType.parse("application/x-www-form-urlencoded")), new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                }

                                @Override
                                public void onResponse(Call call, Response response) {
                                    // The use-count report's reply is not read.
                                    response.close();
                                }
                            });
                        }
                    }
                } else {
                    // A code other than 1 is treated like a network failure and retried after 3
                    // seconds.
                    scheduleQuery(3000, taskId);
                }
            }
        });
    }

    public interface MusicProgressView {
    }

    /**
     * Only messages with what 9051609 are acted on, and their obj is the task id passed to
     * scheduleQuery.
     */
    public static final class ProgressHandler extends Handler {
        ProgressHandler() {
            super(Looper.getMainLooper());
        }

        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 9051609:
                    queryProgress(msg.obj.toString());
                    break;
            }
        }
    }

    /**
     * Builds the output path from a musicBg directory path with the "/photo_" prefix, then the
     * entity's id field, a millisecond timestamp and the cover URL's suffix, so each call writes a
     * new file name. CoverDownloadCallback records the result by music_id.
     */
    public static void downloadCover(AiMusicListEntity music) {
        StringBuilder dirPath = new StringBuilder();
        CommonHelpers.appendFilePath(AppBootstrap.app, "musicBg", dirPath, "/photo_");
        String outPath = dirPath.append(music.id)
                .append("_").append(System.currentTimeMillis()).append(".")
                .append(getFileSuffix(music.coverUrl)).toString();

        FileDownParam downParams = new FileDownParam();
        downParams.setOutPath(outPath);
        downParams.setUrl(music.coverUrl);
        downParams.setOnFileWriteCallback(new CoverDownloadCallback(music));
        FileUtils.downloadFile(downParams);
    }

    /**
     * Saves into the app's "music" directory as buildFileName plus the URL suffix, so the same
     * song id and title always map to the same path and a new download replaces the old file.
     */
    public static void downloadAudio(AiMusicListEntity music, MusicProgressManage.MusicProgressCallback listener) {
        String audioUrl = music.audioUrl;
        String musicFullName = buildFileName(music.music_id, music.musicName);
        String outPath = FileUtils.getDirPath(AppBootstrap.app, "music") + "/"
                + musicFullName + "." + getFileSuffix(music.audioUrl);

        FileDownParam downParams = new FileDownParam();
        downParams.setOutPath(outPath);
        downParams.setUrl(music.audioUrl);
        downParams.setOnFileWriteCallback(new FileUtils.DownloadListener() {
            @Override
            public final void onDownloadSuccess(final String localAudioUrl) {
                File downloaded = new File(localAudioUrl);
                float downloadedSize = downloaded.length() / 1024f / 1024f;
                // Both sizes are in megabytes, and audioSize goes through CommonUtils.toInt. For
                // example, a 3 MB server size with 2.5 MB on disk starts the whole download again.
                // A server size of 0 or less skips the check.
                float serverSize = CommonUtils.toInt(music.audioSize) / 1024f / 1024f;
                // 本地文件小于服务端记录的大小时重新下载
                if(serverSize > 0 && downloadedSize < serverSize){
                    downloadAudio(music, listener);
                }else {
                    if (DbMigrationHelper.daoSession == null) {
                        DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
                    }
                    AbstractDao musicListEntityDao = DbMigrationHelper.daoSession.musicListEntityDao;
                    // The row is reloaded by music_id so the flag and local path go into the
                    // stored copy. If that row is gone, the listener gets onFailed even though the
                    // file is on disk.
                    AiMusicListEntity audioMusic = findMusicById(music.music_id);
                    if (audioMusic != null) {
                        audioMusic.audioIsLoad = true;
                        audioMusic.localAudioUrl = localAudioUrl;
                        musicListEntityDao.update(audioMusic);
                        if (listener != null) listener.onSuccess();
                    }else {
                        if (listener != null) listener.onFailed();
                    }
                }
            }

            @Override
            public final void onDownloadFailed(String errorMessage, FileDownParam downParams) {
                // A failed download only informs the listener; the row keeps audioIsLoad false.
                if (listener != null) listener.onFailed();
            }

        });
        FileUtils.downloadFile(downParams);
    }

    /**
     * Reports a downloadAudio outcome; onSuccess comes only after the stored row is marked loaded.
     */
    public interface MusicProgressCallback {
        void onSuccess();

        void onFailed();
    }

    /**
     * Stores the first two tasks of a script report as two new rows. Both share the cleaned lyrics
     * and the user's chosen options, and both are marked with setBorn for queryProgress to update
     * later. The report must hold at least two tasks, and each task's audio URL, title and tags
     * must be non-null, since toString is called on them.
     */
    public static void saveScriptTasks(AiMusicScriptReportEntity musicReportEntity, String musicWords,
                                       String musicSelectSex, String musicSelectTypeName, String musicSelectEmotionName,
                                       String musicSelectInstrumentsName, String musicSelectRhythmName,
                                       int songWordsLikeState, String musicInspiration
    ) {
        // If a 《 opens within the first 11 characters and a 》 is present, the text up to the 》
        // plus one more character is cut. For example, "《Sky》\nla la" becomes "la la".
        if (musicWords.contains("《") && musicWords.contains("》") && musicWords.indexOf("《") <= 10) {
            musicWords = musicWords.substring(musicWords.indexOf("》") + 2);
        }
        AiMusicListEntity music1 = new AiMusicListEntity();
        music1.music_id = musicReportEntity.getTaskList().get(0).getId();
        music1.taskId = musicReportEntity.getTaskList().get(0).getTaskId();
        music1.musicType = musicReportEntity.getTaskList().get(0).getAbsoluteMusic();

        music1.setBorn();
        music1.audioUrl = musicReportEntity.getTaskList().get(0).getAudioUrl().toString();
        music1.coverUrl = musicReportEntity.getTaskList().get(0).getCoverUrl();
        music1.musicName = musicReportEntity.getTaskList().get(0).getTitle().toString();
        music1.musicDesc = musicReportEntity.getTaskList().get(0).getTags().toString();
        music1.musicWords = musicWords;
        music1.musicSecDuration = musicReportEntity.getTaskList().get(0).getDuration();
        // A null like state from the server is stored as 0.
        music1.musicLikeState = musicReportEntity.getTaskList().get(0).getAudioLikeOrDislike() == null ? 0 : musicReportEntity.getTaskList().get(0).getAudioLikeOrDislike();
        music1.songWordsLikeState = songWordsLikeState;
        music1.musicSelectSex = musicSelectSex;
        music1.musicSelectTypeName = musicSelectTypeName;
        music1.musicSelectEmotionName = musicSelectEmotionName;
        music1.musicSelectInstrumentsName = musicSelectInstrumentsName;
        music1.musicSelectRhythmName = musicSelectRhythmName;
        music1.musicInspiration = musicInspiration;

        AiMusicListEntity music2 = new AiMusicListEntity();
        music2.music_id = musicReportEntity.getTaskList().get(1).getId();
        music2.taskId = musicReportEntity.getTaskList().get(1).getTaskId();
        music2.musicType = musicReportEntity.getTaskList().get(1).getAbsoluteMusic();

        music2.setBorn();
        music2.audioUrl = musicReportEntity.getTaskList().get(1).getAudioUrl().toString();
        music2.coverUrl = musicReportEntity.getTaskList().get(1).getCoverUrl();
        music2.musicName = musicReportEntity.getTaskList().get(1).getTitle().toString();
        music2.musicDesc = musicReportEntity.getTaskList().get(1).getTags().toString();
        music2.musicWords = musicWords;
        music2.musicSecDuration = musicReportEntity.getTaskList().get(1).getDuration();
        music2.musicLikeState = musicReportEntity.getTaskList().get(1).getAudioLikeOrDislike() == null ? 0 : musicReportEntity.getTaskList().get(1).getAudioLikeOrDislike();
        music2.songWordsLikeState = songWordsLikeState;
        music2.musicSelectSex = musicSelectSex;
        music2.musicSelectTypeName = musicSelectTypeName;
        music2.musicSelectEmotionName = musicSelectEmotionName;
        music2.musicSelectInstrumentsName = musicSelectInstrumentsName;
        music2.musicSelectRhythmName = musicSelectRhythmName;
        music2.musicInspiration = musicInspiration;

        // Both rows are inserted only after both have been built, so a report with fewer than two
        // tasks throws before anything is stored.
        if (DbMigrationHelper.daoSession == null) {
            DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
        }
        AbstractDao musicListEntityDao = DbMigrationHelper.daoSession.musicListEntityDao;
        musicListEntityDao.insert(music1);
        musicListEntityDao.insert(music2);
    }
}
