/*
 * Shows the result of one AI video task, found by the "taskID" extra, and lets the user play,
 * rate, download, save to the album and share that video. initData sets the click listeners, the
 * permission launchers and the two view models, and observes their LiveData. initView needs the
 * task already loaded and asks DataService for the task's mix schedule. The save and share flows
 * look the task up again through UserManage.findTaskById(taskId). When the task has no usable
 * local file, these flows download it, store the new path in the task table and copy the file to
 * the album through playVideo. Album copies are remembered by path in shared preferences, and that
 * record decides whether a share copies the file again or posts the share command at once.
 */
package com.prilabex.deepstorypostai.ui;

import android.content.pm.PackageManager;
import com.prilabex.deepstorypostai.R;
import java.util.Set;
import java.util.Map;
import java.util.HashSet;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.BookEntity;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.aimixvideo.MixVideoScheduleEntity;
import com.prilabex.baselib.mgr.ActivityStackManage;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.DownloadManager;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.DataService;
import com.prilabex.baselib.widgets.LoadingPopView;
import com.prilabex.baselib.pop.PopKLTweetSendDyRemind;
import com.prilabex.baselib.pop.PopNovelVideoLoadProgress;
import com.prilabex.baselib.pop.PopVideoGuideSendDy;
import com.prilabex.baselib.pop.PopZLSendDyRemind;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.PermissionConstants;
import com.prilabex.baselib.utils.RemindDialogs;
import com.prilabex.deepstorypostai.IApplication;
import com.prilabex.deepstorypostai.manage.ExternalVideoManage;
import com.prilabex.deepstorypostai.manage.VideoManage;
import com.prilabex.deepstorypostai.pop.PopWatchProgressWindow;
import com.prilabex.deepstorypostai.viewmodel.StringResultCallbackD;
import com.prilabex.deepstorypostai.viewmodel.StringResultViewModelE;
import com.prilabex.deepstorypostai.widgets.AiBoxSecondLevelToolbar;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;

import app.aitask.BookViewModel;
import sytevo.HomeTab;
import app.activity.AppBootstrap;
import databinding.AiVideoMakeResultBinding;
import app.popup.BindPhoneDialog;
import app.callbacks.CommonHelpers;
import app.callbacks.StartupHelper;
import app.callbacks.ToastHelper;
import app.anim.base.PlayerListener;
import app.drm.DrmUtils;
import views.ViewFinder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Also acts as the callback for three UI parts: the send tap of the KL tweet pop (onSendClick),
 * the permission request of the ZL remind pop (onPermissionDenied), and the code and login steps
 * of the phone-binding dialog (onGetCode, onLogin).
 */
public class AiVideoMakeResultActivity
extends BaseBindActivity<BasePresenter>
implements PopKLTweetSendDyRemind.SendCallback,
PopZLSendDyRemind.PermissionCallback,
BindPhoneDialog.PhoneBindListener {
    public ActivityResultLauncher imageSaveLauncher;
    public AiVideoMakeResultBinding binding;
    /**
     * Id read from the "taskID" extra. The save and share flows look the task up again by this id,
     * so they see a videoPath that was stored after a download.
     */
    public String taskId;
    /**
     * Loaded in initData and onNewIntent; when no task matches the id, the activity finishes
     * there, before initView's query or (in initData) any click listener is set.
     */
    public TaskEntity taskEntity;
    /**
     * Receives the mix-schedule query result started in initView; its resultJson is observed by
     * MakeResultObserver.
     */
    public StringResultViewModelE scheduleViewModel;
    public ActivityResultLauncher videoSaveLauncher;
    public ActivityResultLauncher videoPermissionLauncher;
    /**
     * Carries the book detail, share, auth-code and phone-bind results, each observed in initData;
     * shareVideoToDy and the phone dialog callbacks send its requests.
     */
    public BookViewModel videoViewModel;
    /**
     * Rating state: 0 means not rated yet, 1 liked, 2 disliked; a tap on the button of the current
     * state returns at once.
     */
    public int clickState = 0;
    /**
     * When null, the send button takes the plain save-and-guide path; otherwise its tweetType
     * picks the flow, and its id goes with the share command.
     */
    public BookEntity bookEntity;
    public ArrayList storyList;
    public ArrayList imageList;
    public MixVideoScheduleEntity scheduleEntity;
    /**
     * Main-looper handler. On the one message code it checks, msg.obj is read as a task id, the
     * history button is hidden and, if that task exists, a MakeResultUpdater built for it runs on
     * the UI thread. The delayed MakeResultProgressTask from shareVideoToDy is also posted here.
     */
    public Handler handler = new Handler(Looper.getMainLooper()){

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 4011006) {
                String videoTaskID = String.valueOf(msg.obj);
                AiVideoMakeResultActivity.this.binding.historyButton.setVisibility(View.GONE);
                TaskEntity taskEntity = UserManage.findTaskById(videoTaskID);
                if (taskEntity != null) {
                    AiVideoMakeResultActivity.this.runOnUiThread(new MakeResultUpdater(AiVideoMakeResultActivity.this, taskEntity));
                }
            }
        }
    };
    /**
     * Read from the "toSendDy" extra in initData; false when the extra is absent.
     */
    public boolean sendDyRequested;
    /**
     * Progress pop for the album copy in shareVideoToDy, created anew for each such share.
     */
    public PopNovelVideoLoadProgress videoProgressPop;
    /**
     * Value shown on videoProgressPop; shareVideoToDy resets it to 0 and records startTime in
     * milliseconds before it posts MakeResultProgressTask.
     */
    public int progressValue = 0;
    public long startTime = 0L;
    /**
     * Phone-binding dialog; its listener is this activity, so code requests and logins come back
     * through onGetCode and onLogin.
     */
    public BindPhoneDialog sendDyDialog;
    /**
     * Recreated on each send tap for tweetType 2, with this activity as its permission callback.
     */
    public PopZLSendDyRemind zlSendDyPop;
    /**
     * Created on the first watch-progress tap and reused after that.
     */
    public PopWatchProgressWindow watchProgressPop;
    /**
     * Shown just before a share command is posted to videoViewModel.
     */
    public LoadingPopView loadingPop;
    public HashMap<Integer, Runnable> pendingActions;
    public boolean loadingShown;

    /** Request code of this screen, read by IApplication.openMakeResult. */
    public static final int requestCode = 1005;

    /**
     * Starts this screen from whatever activity AppBootstrap reports as current, without a
     * toSendDy extra, so sendDyRequested reads false.
     */
    public static void launchForTask(String taskId) {
        Activity activity = AppBootstrap.getCurrentActivity();
        Intent intent = new Intent(activity, AiVideoMakeResultActivity.class);
        intent.putExtra("taskID", taskId);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The play screen gets the id under the key "taskId", while this screen itself reads
        // "taskID".
        if (view == this.binding.playButton) {
            String taskID = this.taskEntity.taskID;
            Intent intent = new Intent(this, AiVideoPlayActivity.class);
            intent.putExtra("taskId", taskID);
            this.startActivity(intent);
        } else if (view == this.binding.retryButton || view == this.binding.retryText) {
            // When UserManage.isMytiaoshiChannel() is true, retry clears
            // MainActivity.suppressResult, opens a new MainActivity and closes this screen;
            // otherwise it opens the answer screen's history for this task.
            if (UserManage.isMytiaoshiChannel()) {
                MainActivity.suppressResult = false;
                Intent intent = new Intent(this, MainActivity.class);
                this.startActivity(intent);
                this.finish();
            } else {
                AiVideoAnswerActivity.launchHistory(this, this.taskEntity.taskID);
            }
        } else if (view == this.binding.historyButton) {
            AiPersonalCenterActivity.start(HomeTab.AI_History_VIDEO.id);
        } else if (view == this.binding.videoButton) {
            // Without a task id nothing happens, and a task that can't be found is ignored too.
            if (!TextUtils.isEmpty(this.taskId)) {
                TaskEntity task = UserManage.findTaskById(this.taskId);
                if (task != null) {
                    // The local file is used only when a path is stored and VideoManage accepts it
                    // for the task id and the duration as text, e.g. a duration of 15 is passed as
                    // "15"; otherwise the video is downloaded again.
                    if (!TextUtils.isEmpty(task.videoPath) && VideoManage.tryUseLocalVideo(task.taskID, task.videoDuration + "")) {
                        String videoPath = task.videoPath;
                        ExternalVideoManage.getInstance().openVideo(videoPath);
                    } else {
                        // Shows a toast from the string resource above and downloads to a new
                        // file; VideoMakeCallback receives the download's events.
                        Toast.makeText(AppBootstrap.getCurrentActivity(), AppBootstrap.getCurrentActivity().getString(2131952440), Toast.LENGTH_SHORT).show();
                        StringBuilder builder = new StringBuilder();
                        // The target name is built by the two helpers from the "video" and
                        // "/video_" pieces, the task's id and a ".mp4" suffix; each download path
                        // in this class builds it the same way.
                        CommonHelpers.appendFilePath(AppBootstrap.app, "video", builder, "/video_");
                        String fileName = StartupHelper.appendTimestamped(builder, task.id, "_", ".mp4");
                        DownloadManager.getInstance().download(task.videoUrl, fileName, new VideoMakeCallback(this));
                    }
                }
            }
        } else if (view == this.binding.dislikeButton) {
            // A disliked result ignores further dislike taps.
            if (this.clickState == 2) {
                return;
            }
            // A submitted dislike is sent once with its text; then only the dislike icon stays, filled.
            RemindDialogs.showFeedbackWindow(2, (content, submitted) -> {
                // Closing the feedback window without submitting keeps clickState as it was, so
                // the user can open it again.
                if (!submitted) {
                    return;
                }
                this.clickState = 2;
                if (this.taskEntity != null) {
                    // A null text is sent as an empty string.
                    BasePresenter.submitFeedback(content == null ? "" : content, "2", "2", this.taskEntity.taskID);
                }
                this.binding.likeButton.setVisibility(View.GONE);
                this.binding.dislikeButton.setImageResource(R.mipmap.ic_dislike_full_white_24);
                this.binding.dislikeButton.setVisibility(View.VISIBLE);
            });
        } else if (view == this.binding.likeButton) {
            // A like is sent only once, because state 1 makes later like taps return at once.
            if (this.clickState == 1) {
                return;
            }
            this.clickState = 1;
            if (this.taskEntity != null) {
                this.getPresenter();
                // Like feedback is sent with empty text; hiding the dislike button afterwards
                // leaves no way on this screen to change the rating.
                BasePresenter.submitFeedback("", "1", "2", this.taskEntity.taskID);
            }
            this.binding.dislikeButton.setImageResource(2131755233);
            this.binding.dislikeButton.setVisibility(View.GONE);
            this.binding.likeButton.setImageResource(2131755273);
            this.binding.likeButton.setVisibility(View.VISIBLE);
        } else if (view == this.binding.watchProgressButton) {
            // Built once on the first tap and reused, so its state lasts while the activity lives.
            if (this.watchProgressPop == null) {
                this.watchProgressPop = new PopWatchProgressWindow(AppBootstrap.getCurrentActivity());
            }
            this.watchProgressPop.showPopupWindow(view);
        } else if (view == this.binding.sendDyButton) {
            // Without a book, the send button copies the video if needed and shows the send guide;
            // with a book, the book's tweetType decides.
            if (this.bookEntity == null) {
                // Stops here until storage permission is granted; checkVideoPermission has already
                // started the request or shown the settings dialog.
                if (!this.checkVideoPermission()) {
                    return;
                }
                TaskEntity task = UserManage.findTaskById(this.taskId);
                if (task != null) {
                    if (!TextUtils.isEmpty(task.videoPath) && VideoManage.tryUseLocalVideo(task.taskID, task.videoDuration + "")) {
                        // Skips the album copy when this path is already recorded as saved, but
                        // still shows the guide.
                        if (!isSavedToAlbum(task.videoPath)) {
                            this.playVideo(task.videoPath);
                        }
                        PopVideoGuideSendDy popVideoGuideSendDy = new PopVideoGuideSendDy(AppBootstrap.getCurrentActivity());
                        popVideoGuideSendDy.showPopupWindow();
                    } else {
                        // No usable local file: a progress pop starts at 0, and
                        // VideoMakeProgressListener, which is given the pop, handles the download.
                        PopNovelVideoLoadProgress pop = new PopNovelVideoLoadProgress(this);
                        pop.setProgress(0);
                        pop.showPopupWindow();
                        StringBuilder builder = new StringBuilder();
                        CommonHelpers.appendFilePath(AppBootstrap.app, "video", builder, "/video_");
                        String fileName = StartupHelper.appendTimestamped(builder, task.id, "_", ".mp4");
                        DownloadManager.getInstance().download(task.videoUrl, fileName, new VideoMakeProgressListener(this, pop));
                    }
                }
            } else {
                // tweetType 1: a user not in the basic state is sent to login with hideWx=1; a
                // user in state 2 or without a phone number must first bind a phone in the dialog;
                // only after both checks is the video shared.
                if (this.bookEntity.tweetType == 1) {
                    if (!UserManage.isBasicUserState()) {
                        Intent intent = new Intent();
                        intent.putExtra("hideWx", 1);
                        ((IApplication) ActionRecorder.getInstance().handler).openLogin(this, intent);
                    } else if (AppPrefs.getUserState() == 2 || TextUtils.isEmpty(UserManage.getUserBean().phoneNum)) {
                        this.sendDyDialog = new BindPhoneDialog(this);
                        this.sendDyDialog.listener = this;
                        this.sendDyDialog.show();
                    } else {
                        this.shareVideoToDy();
                    }
                }
                // This is a separate if, not an else: tweetType 2 opens the ZL remind pop with the
                // book, and any other type does nothing.
                if (this.bookEntity.tweetType == 2) {
                    this.zlSendDyPop = new PopZLSendDyRemind(this, this);
                    this.zlSendDyPop.setBookEntity(this.bookEntity);
                    this.zlSendDyPop.showPopupWindow();
                }
            }
        } else if (view == this.binding.saveButton) {
            this.saveVideoToAlbum();
        }
    }

    /**
     * Copies this task's video to the album, downloading it first when no usable local file
     * exists. While storage permission is missing it returns early: the first time it asks through
     * videoSaveLauncher, whose grant calls this method again; once a refusal has been stored it
     * only shows the settings dialog.
     */
    public final void saveVideoToAlbum() {
        TaskEntity task = UserManage.findTaskById(this.taskId);
        if (task == null) {
            return;
        }
        // API 33 and up check READ_MEDIA_IMAGES; lower levels check WRITE_EXTERNAL_STORAGE and ask
        // for read and write together.
        if (Build.VERSION.SDK_INT >= 33) {
            if (AppBootstrap.getCurrentActivity().checkSelfPermission("android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_DENIED) {
                // The refusal flag read here is set by the launcher callbacks in initData.
                if (!AppPrefs.isStorePermissionDenied()) {
                    UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), this.videoSaveLauncher, "\u3010\u7533\u8bf7\u624b\u673a\u5b58\u50a8\u6743\u9650\uff0c\u7528\u4e8e\u4fdd\u5b58\u89c6\u9891\u5230\u624b\u673a\u3011", false, "android.permission.READ_MEDIA_IMAGES");
                } else {
                    PermissionConstants.showPermissionSettingDialog(AppBootstrap.getCurrentActivity(), "\u8bf7\u5f00\u542f\u624b\u673a\u5b58\u50a8\u6743\u9650\uff0c\u7528\u4e8e\u4fdd\u5b58\u89c6\u9891\u5230\u624b\u673a", 1002, null);
                }
                return;
            }
        } else if (AppBootstrap.getCurrentActivity().checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED) {
            if (!AppPrefs.isStorePermissionDenied()) {
                UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), this.videoSaveLauncher, "\u3010\u7533\u8bf7\u624b\u673a\u5b58\u50a8\u6743\u9650\uff0c\u7528\u4e8e\u4fdd\u5b58\u89c6\u9891\u5230\u624b\u673a\u3011", false, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
            } else {
                PermissionConstants.showPermissionSettingDialog(AppBootstrap.getCurrentActivity(), "\u8bf7\u5f00\u542f\u624b\u673a\u5b58\u50a8\u6743\u9650\uff0c\u7528\u4e8e\u4fdd\u5b58\u89c6\u9891\u5230\u624b\u673a", 1002, null);
            }
            return;
        }
        // Same local-file test as the video button; a usable file is copied straight to the album.
        if (!TextUtils.isEmpty(task.videoPath) && VideoManage.tryUseLocalVideo(task.taskID, task.videoDuration + "")) {
            this.playVideo(task.videoPath);
        } else {
            Toast.makeText(AppBootstrap.getCurrentActivity(), AppBootstrap.getCurrentActivity().getString(2131952440), Toast.LENGTH_SHORT).show();
            StringBuilder builder = new StringBuilder();
            CommonHelpers.appendFilePath(AppBootstrap.app, "video", builder, "/video_");
            String fileName = StartupHelper.appendTimestamped(builder, task.id, "_", ".mp4");
            // In this listener, onStart is handled as a failed download, onTrack as a finished one
            // with the file path, and onProgress as a percentage shown with a "%" sign.
            DownloadManager.getInstance().download(task.videoUrl, fileName, new PlayerListener(){

                @Override
                public final void onStart() {
                    Activity activity = AppBootstrap.getCurrentActivity();
                    // Logs the failure with the task id under "saveVideo", then uses what that
                    // call returns to restore the saved layout on the UI thread and show a retry
                    // toast.
                    DrmUtils.appendToActivityLog(DrmUtils.toStringBuilder("&onDownLoadFail=1&taskId="), AiVideoMakeResultActivity.this.taskId, activity, "saveVideo").runOnUiThread(new Runnable(){

                        @Override
                        public final void run() {
                            AiVideoMakeResultActivity.this.binding.savedLayout.setVisibility(View.VISIBLE);
                            AiVideoMakeResultActivity.this.binding.downloadingLayout.setVisibility(View.GONE);
                            Toast.makeText(AppBootstrap.getCurrentActivity(), "\u89c6\u9891\u4e0b\u8f7d\u5931\u8d25,\u8bf7\u91cd\u65b0\u70b9\u51fb\u5206\u4eab\u6216\u4fdd\u5b58\u4e0b\u8f7d", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public final void onTrack(String path) {
                    TaskEntity localTask = UserManage.findTaskById(AiVideoMakeResultActivity.this.taskId);
                    // The downloaded path is stored on the task and written to the task table, so
                    // later taps find a local file and skip the download.
                    localTask.videoPath = path;
                    // The DAO session is created on first use from a writable database of the
                    // application.
                    if (DbMigrationHelper.daoSession == null) {
                        DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
                    }
                    DbMigrationHelper.daoSession.taskEntityDao.update(localTask);
                    Activity activity = AppBootstrap.getCurrentActivity();
                    DrmUtils.appendToActivityLog(DrmUtils.toStringBuilder("&onDownLoadSuccess=1&taskId="), AiVideoMakeResultActivity.this.taskId, activity, "saveVideo").runOnUiThread(new Runnable(){

                        @Override
                        public final void run() {
                            AiVideoMakeResultActivity.this.binding.savedLayout.setVisibility(View.VISIBLE);
                            AiVideoMakeResultActivity.this.binding.downloadingLayout.setVisibility(View.GONE);
                        }
                    });
                    // The album copy starts after the table update and is called directly from the
                    // listener, outside the runOnUiThread block.
                    AiVideoMakeResultActivity.this.playVideo(localTask.videoPath);
                }

                @Override
                public final void onProgress(int progress) {
                    // Each progress value hides the saved layout and shows the downloading one;
                    // e.g. 42 puts "42" before the progress text and sets the bar to 42.
                    AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable(){

                        @Override
                        public final void run() {
                            AiVideoMakeResultActivity.this.binding.savedLayout.setVisibility(View.GONE);
                            AiVideoMakeResultActivity.this.binding.downloadingLayout.setVisibility(View.VISIBLE);
                            TextView textView = AiVideoMakeResultActivity.this.binding.progressText;
                            ToastHelper.appendAndSetText(new StringBuilder(), progress, "% \u4e0b\u8f7d\u4e2d...\n\u5b8c\u6210\u540e\u53ef\u4fdd\u5b58/\u5206\u4eab", textView);
                            AiVideoMakeResultActivity.this.binding.progressBar.setProgress(progress);
                        }
                    });
                }
            });
        }
    }

    /**
     * Despite its name, starts copying the file at videoPath into the album, with
     * SaveVideoCallback reporting the outcome, and then adds the path to the saved set. The stored
     * set is copied first, since a set returned by SharedPreferences.getStringSet must not be
     * changed in place. The path is recorded as soon as the copy starts, whatever
     * SaveVideoCallback reports later.
     */
    public final void playVideo(String videoPath) {
        FileUtils.saveVideoToAlbum(AppBootstrap.getCurrentActivity(), new SaveVideoCallback(), videoPath);
        Set<String> saved = new HashSet<>(AppPrefs.getPreferences().getStringSet(ALBUM_SAVED_KEY, new HashSet<>()));
        saved.add(videoPath);
        AppPrefs.getPreferences().edit().putStringSet(ALBUM_SAVED_KEY, saved).apply();
    }

    /** Videos already copied into the album (by their local path). */
    public static final String ALBUM_SAVED_KEY = "album_saved_videos";

    /** Whether this video was already copied into the album, so it need not be copied again. */
    public static boolean isSavedToAlbum(String videoPath) {
        // An absent key reads as an empty set, so a path that was never recorded gives false.
        return AppPrefs.getPreferences().getStringSet(ALBUM_SAVED_KEY, new HashSet<>()).contains(videoPath);
    }

    /**
     * Shares the task's video for the current book and needs bookEntity, since every share path
     * reads its id. A usable local file that is already in the album gets loadingPop and the share
     * command at once; a local file not yet recorded is copied, and the timed progress pop starts;
     * with no usable file, it downloads, copies and then shares.
     */
    public final void shareVideoToDy() {
        if (!this.checkVideoPermission()) {
            return;
        }
        TaskEntity task = UserManage.findTaskById(this.taskId);
        if (task == null) {
            return;
        }
        if (!TextUtils.isEmpty(task.videoPath) && VideoManage.tryUseLocalVideo(task.taskID, task.videoDuration + "")) {
            boolean isCached = isSavedToAlbum(task.videoPath);
            if (isCached) {
                String phone = UserManage.getUserBean().phoneNum;
                this.loadingPop.showPopupWindow();
                this.videoViewModel.postShareCommand(this.bookEntity.id);
            } else {
                this.playVideo(task.videoPath);
                // progressValue and startTime begin a new run for MakeResultProgressTask, which
                // the handler runs 10 ms later.
                this.progressValue = 0;
                this.startTime = System.currentTimeMillis();
                this.videoProgressPop = new PopNovelVideoLoadProgress(this);
                this.videoProgressPop.setProgress(this.progressValue);
                this.videoProgressPop.showPopupWindow();
                this.handler.postDelayed(new MakeResultProgressTask(this), 10L);
            }
        } else {
            // Download path: the pop follows the progress, closes on onStart, and on completion is
            // set to 100 and closed before the share command is posted.
            PopNovelVideoLoadProgress pop = new PopNovelVideoLoadProgress(this);
            pop.setProgress(0);
            pop.showPopupWindow();
            StringBuilder builder = new StringBuilder();
            CommonHelpers.appendFilePath(AppBootstrap.app, "video", builder, "/video_");
            String fileName = StartupHelper.appendTimestamped(builder, task.id, "_", ".mp4");
            DownloadManager.getInstance().download(task.videoUrl, fileName, new PlayerListener(){

                @Override
                public final void onTrack(String path) {
                    // As in saveVideoToAlbum, the path goes into the task table before the copy
                    // starts, so a later share finds a local file.
                    TaskEntity localTask = UserManage.findTaskById(AiVideoMakeResultActivity.this.taskId);
                    localTask.videoPath = path;
                    if (DbMigrationHelper.daoSession == null) {
                        DbMigrationHelper.daoSession = CommonHelpers.createDaoSession(StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
                    }
                    DbMigrationHelper.daoSession.taskEntityDao.update(localTask);
                    AiVideoMakeResultActivity.this.playVideo(localTask.videoPath);
                    AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable(){

                        @Override
                        public final void run() {
                            pop.setProgress(100);
                            pop.dismiss();
                            String phone = UserManage.getUserBean().phoneNum;
                            AiVideoMakeResultActivity.this.loadingPop.showPopupWindow();
                            AiVideoMakeResultActivity.this.videoViewModel.postShareCommand(AiVideoMakeResultActivity.this.bookEntity.id);
                        }
                    });
                }

                @Override
                public final void onProgress(int progress) {
                    AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable(){

                        @Override
                        public final void run() {
                            pop.setProgress(progress);
                        }
                    });
                }

                // Here onStart only closes the pop; no toast is shown.
                @Override
                public final void onStart() {
                    AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable(){

                        @Override
                        public final void run() {
                            pop.dismiss();
                        }
                    });
                }

            });
        }
    }

    @Override
    public final void onSendClick() {
        CommonUtils.openDouyin();
    }

    @Override
    public final void initView() {
        if (this.taskEntity == null) {
            this.finish();
            return;
        }
        if (this.taskEntity.schedule == null) {
            this.taskEntity.schedule = String.valueOf(0);
        }
        StringResultViewModelE viewModel = this.scheduleViewModel;
        TaskEntity taskEntity = this.taskEntity;
        String taskID = taskEntity.taskID;
        String schedule = taskEntity.schedule;
        // The callback wraps scheduleViewModel, whose resultJson is observed by MakeResultObserver
        // in initData.
        DataService.queryMixSchedule(schedule, taskID, new StringResultCallbackD(viewModel));
    }

    // Inflates the layout and fails with the resource name of the first missing required view.
    @Override
    public final View createContentView() {
        View rootView = this.getLayoutInflater().inflate(2131558496, null, false);
        // idx always holds the id being checked: each (idx = id) != 0 test is true for these
        // nonzero ids and only records the id, so a failed lookup stops the chain with that id in
        // idx. E.g. if the second view is missing, idx ends as 2131362030 and the exception names
        // that resource.
        int idx = 2131361921;
        AiBoxSecondLevelToolbar toolbar = (AiBoxSecondLevelToolbar)ViewFinder.findView(2131361921, rootView);
        // Some ids, such as 2131362146 and 2131362150, must be present but are not passed to the
        // binding.
        if (toolbar != null && (idx = 2131362030) != 0 && ViewFinder.findView(2131362030, rootView) != null && (idx = 2131362044) != 0 && ViewFinder.findView(2131362044, rootView) != null && (idx = 2131362075) != 0 && ViewFinder.findView(2131362075, rootView) != null && (idx = 2131362105) != 0 && ViewFinder.findView(2131362105, rootView) != null && (idx = 2131362106) != 0 && ViewFinder.findView(2131362106, rootView) != null && (idx = 2131362146) != 0 && ViewFinder.findView(2131362146, rootView) != null && (idx = 2131362150) != 0 && ViewFinder.findView(2131362150, rootView) != null && (idx = 2131362151) != 0 && ViewFinder.findView(2131362151, rootView) != null && (idx = 2131362152) != 0 && ViewFinder.findView(2131362152, rootView) != null && (idx = 2131362299) != 0 && ViewFinder.findView(2131362299, rootView) != null && (idx = 2131362311) != 0 && ViewFinder.findView(2131362311, rootView) != null && (idx = 2131362346) != 0 && ViewFinder.findView(2131362346, rootView) != null && (idx = 2131362366) != 0 && ViewFinder.findView(2131362366, rootView) != null && (idx = 2131362512) != 0 && ViewFinder.findView(2131362512, rootView) != null && (idx = 2131362571) != 0 && ViewFinder.findView(2131362571, rootView) != null && (idx = 2131362575) != 0 && ViewFinder.findView(2131362575, rootView) != null && (idx = 2131362764) != 0 && ViewFinder.findView(2131362764, rootView) != null && (idx = 2131363085) != 0 && ViewFinder.findView(2131363085, rootView) != null && (idx = 2131363160) != 0 && ViewFinder.findView(2131363160, rootView) != null && (idx = 2131363237) != 0 && ViewFinder.findView(2131363237, rootView) != null && (idx = 2131363238) != 0 && ViewFinder.findView(2131363238, rootView) != null && (idx = 2131363248) != 0 && ViewFinder.findView(2131363248, rootView) != null && (idx = 2131363385) != 0 && ViewFinder.findView(2131363385, rootView) != null && (idx = 2131363677) != 0 && ViewFinder.findView(2131363677, rootView) != null && (idx = 2131364038) != 0 && ViewFinder.findView(2131364038, rootView) != null && (idx = 2131364052) != 0 && ViewFinder.findView(2131364052, rootView) != null && (idx = 2131364142) != 0 && ViewFinder.findView(2131364142, rootView) != null && (idx = 2131364149) != 0 && ViewFinder.findView(2131364149, rootView) != null && (idx = 2131364159) != 0 && ViewFinder.findView(2131364159, rootView) != null && (idx = 2131364198) != 0 && ViewFinder.findView(2131364198, rootView) != null && (idx = 2131364443) != 0 && ViewFinder.findView(2131364443, rootView) != null && (idx = 2131364484) != 0 && ViewFinder.findView(2131364484, rootView) != null && (idx = 2131364489) != 0 && ViewFinder.findView(2131364489, rootView) != null && (idx = 2131364501) != 0 && ViewFinder.findView(2131364501, rootView) != null && (idx = 2131364595) != 0 && ViewFinder.findView(2131364595, rootView) != null && (idx = 2131364615) != 0 && ViewFinder.findView(2131364615, rootView) != null && (idx = 2131364616) != 0 && ViewFinder.findView(2131364616, rootView) != null && (idx = 2131364622) != 0 && ViewFinder.findView(2131364622, rootView) != null && (idx = 2131364683) != 0 && ViewFinder.findView(2131364683, rootView) != null && (idx = 2131364709) != 0 && ViewFinder.findView(2131364709, rootView) != null && (idx = 2131364712) != 0 && ViewFinder.findView(2131364712, rootView) != null && (idx = 2131364714) != 0 && ViewFinder.findView(2131364714, rootView) != null && (idx = 2131364743) != 0 && ViewFinder.findView(2131364743, rootView) != null && (idx = 2131364802) != 0 && ViewFinder.findView(2131364802, rootView) != null && (idx = 2131364828) != 0 && ViewFinder.findView(2131364828, rootView) != null) {
            // The root is cast to ConstraintLayout, so the layout's root view must be one.
            ConstraintLayout constraintLayout = (ConstraintLayout)rootView;
            // The argument order must match the binding's constructor; each view is looked up a
            // second time here, after the presence check.
            this.binding = new AiVideoMakeResultBinding(constraintLayout, toolbar, (ImageView)ViewFinder.findView(2131362030, rootView), (ImageView)ViewFinder.findView(2131362044, rootView), (ConstraintLayout)ViewFinder.findView(2131362075, rootView), (ConstraintLayout)ViewFinder.findView(2131362105, rootView), (ConstraintLayout)ViewFinder.findView(2131362106, rootView), (CardView)ViewFinder.findView(2131362151, rootView), (CardView)ViewFinder.findView(2131362152, rootView), (ConstraintLayout)ViewFinder.findView(2131362299, rootView), (LinearLayoutCompat)ViewFinder.findView(2131362311, rootView), (ConstraintLayout)ViewFinder.findView(2131362366, rootView), (TextView)ViewFinder.findView(2131362512, rootView), (ConstraintLayout)ViewFinder.findView(2131362571, rootView), (ConstraintLayout)ViewFinder.findView(2131362575, rootView), (LinearLayout)ViewFinder.findView(2131363248, rootView), (ProgressBar)ViewFinder.findView(2131363385, rootView), (TextView)ViewFinder.findView(2131364038, rootView), (TextView)ViewFinder.findView(2131364052, rootView), (TextView)ViewFinder.findView(2131364142, rootView), (TextView)ViewFinder.findView(2131364159, rootView), (TextView)ViewFinder.findView(2131364198, rootView), (TextView)ViewFinder.findView(2131364443, rootView), (TextView)ViewFinder.findView(2131364484, rootView), (TextView)ViewFinder.findView(2131364501, rootView), (TextView)ViewFinder.findView(2131364595, rootView), (TextView)ViewFinder.findView(2131364616, rootView), (ImageView)ViewFinder.findView(2131364709, rootView));
            return constraintLayout;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(idx)));
    }

    @Override
    public final void initData() {
        ActivityStackManage.getInstance().register(this);
        this.loadingPop = new LoadingPopView(this);
        this.taskId = this.getIntent().getStringExtra("taskID");
        this.sendDyRequested = this.getIntent().getBooleanExtra("toSendDy", false);
        this.taskEntity = UserManage.findTaskById(this.taskId);
        if (this.taskEntity == null) {
            this.finish();
            return;
        }
        this.binding.playButton.setOnClickListener(this);
        this.binding.toolbar.setOnAiVideoToolBarClickListener(this);
        this.binding.retryButton.setOnClickListener(this);
        this.binding.historyButton.setOnClickListener(this);
        this.binding.videoButton.setOnClickListener(this);
        this.binding.likeButton.setOnClickListener(this);
        this.binding.dislikeButton.setOnClickListener(this);
        this.binding.watchProgressButton.setOnClickListener(this);
        this.binding.retryText.setOnClickListener(this);
        this.binding.sendDyButton.setOnClickListener(this);
        this.binding.saveButton.setOnClickListener(this);
        this.binding.toolbar.setBornType(1);
        // A granted storage permission saves the video again; a refusal is remembered, so the next
        // tap points to the settings instead.
        ActivityResultCallback<Map<String, Boolean>> storageResult = granted -> {
            if (granted.containsValue(Boolean.TRUE)) {
                saveVideoToAlbum();
            } else {
                AppPrefs.setStorePermissionDenied();
            }
        };
        // registerForActivityResult must be called before the activity is started, so the
        // launchers are created here and not when a button is tapped.
        this.videoSaveLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), storageResult);
        // The share and image flows only remember a refusal; the user taps again once granted.
        ActivityResultCallback<Map<String, Boolean>> storageDenied = granted -> {
            if (!granted.containsValue(Boolean.TRUE)) {
                AppPrefs.setStorePermissionDenied();
            }
        };
        this.imageSaveLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), storageDenied);
        // The image and video permission requests share this callback, which only stores a
        // refusal.
        this.videoPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), storageDenied);
        // Both view models come from one provider with the reflective factory, so they are kept in
        // this activity's ViewModelStore.
        ViewModelProvider provider = new ViewModelProvider(this, new ReflectiveViewModelFactory());
        this.scheduleViewModel = provider.get(StringResultViewModelE.class);
        this.videoViewModel = provider.get(BookViewModel.class);
        // Each LiveData is observed with this activity as owner, so updates stop when it is
        // destroyed; every observer is given the activity to act on it.
        this.scheduleViewModel.resultJson.observe(this, new MakeResultObserver(this));
        this.videoViewModel.bookDetailJson.observe(this, new BookInfoObserver(this));
        this.videoViewModel.shareJson.observe(this, new MakeResultShareObserver(this));
        this.videoViewModel.authCodeJson.observe(this, new MakeResultStatusObserver(this));
        this.videoViewModel.bindResultJson.observe(this, new MakeResultSuccessObserver(this));
    }

    /**
     * Same permission test as saveVideoToAlbum, but through videoPermissionLauncher, whose
     * callback only stores a refusal. True lets the caller go on; false means a request or the
     * settings dialog is showing, and the user must tap again.
     */
    public final boolean checkVideoPermission() {
        if (Build.VERSION.SDK_INT >= 33) {
            if (AppBootstrap.getCurrentActivity().checkSelfPermission("android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_DENIED) {
                if (!AppPrefs.isStorePermissionDenied()) {
                    UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), this.videoPermissionLauncher, "\u3010\u7533\u8bf7\u624b\u673a\u5b58\u50a8\u6743\u9650\uff0c\u7528\u4e8e\u4fdd\u5b58\u89c6\u9891\u5230\u624b\u673a\u3011", false, "android.permission.READ_MEDIA_IMAGES");
                } else {
                    PermissionConstants.showPermissionSettingDialog(AppBootstrap.getCurrentActivity(), "\u8bf7\u5f00\u542f\u624b\u673a\u5b58\u50a8\u6743\u9650\uff0c\u7528\u4e8e\u4fdd\u5b58\u89c6\u9891\u5230\u624b\u673a", 1002, null);
                }
                return false;
            }
        } else if (AppBootstrap.getCurrentActivity().checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED) {
            if (!AppPrefs.isStorePermissionDenied()) {
                UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), this.videoPermissionLauncher, "\u3010\u7533\u8bf7\u624b\u673a\u5b58\u50a8\u6743\u9650\uff0c\u7528\u4e8e\u4fdd\u5b58\u89c6\u9891\u5230\u624b\u673a\u3011", false, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
            } else {
                PermissionConstants.showPermissionSettingDialog(AppBootstrap.getCurrentActivity(), "\u8bf7\u5f00\u542f\u624b\u673a\u5b58\u50a8\u6743\u9650\uff0c\u7528\u4e8e\u4fdd\u5b58\u89c6\u9891\u5230\u624b\u673a", 1002, null);
            }
            return false;
        }
        return true;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // Reused instance: setIntent lets later getIntent calls see the new extras; the task is
        // reloaded and the schedule query runs again, and the activity finishes when the new id
        // has no task.
        super.onNewIntent(intent);
        this.setIntent(intent);
        this.taskId = intent.getStringExtra("taskID");
        this.taskEntity = UserManage.findTaskById(this.taskId);
        if (this.taskEntity == null) {
            this.finish();
            return;
        }
        this.initView();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onGetCode(String phone) {
        // The auth-code result arrives on videoViewModel.authCodeJson, which
        // MakeResultStatusObserver observes.
        this.videoViewModel.requestAuthCode(phone);
    }

    @Override
    public final void onLogin(String phone, String code) {
        // Only a 4-character code is sent; any other code, e.g. "123", returns here with no
        // message.
        if (code.length() != 4) {
            return;
        }
        // The outcome arrives on bindResultJson, which MakeResultSuccessObserver observes.
        this.videoViewModel.bindPhone(phone, code);
    }

    @Override
    public final void onPermissionDenied() {
        // Used by the ZL remind pop for saving images: asks through imageSaveLauncher, or shows
        // the settings dialog after a stored refusal. Unlike checkVideoPermission it returns
        // nothing and does nothing when permission is already granted.
        if (Build.VERSION.SDK_INT >= 33) {
            if (AppBootstrap.getCurrentActivity().checkSelfPermission("android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_DENIED) {
                if (!AppPrefs.isStorePermissionDenied()) {
                    UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), this.imageSaveLauncher, "\u3010\u7533\u8bf7\u624b\u673a\u5b58\u50a8\u6743\u9650\uff0c\u7528\u4e8e\u4fdd\u5b58\u56fe\u7247\u5230\u624b\u673a\u3011", false, "android.permission.READ_MEDIA_IMAGES");
                } else {
                    PermissionConstants.showPermissionSettingDialog(this, "\u8bf7\u5f00\u542f\u624b\u673a\u5b58\u50a8\u6743\u9650\uff0c\u4e3a\u60a8\u63d0\u4f9b\u4fdd\u5b58\u56fe\u7247\u5230\u624b\u673a\u529f\u80fd", 1002, null);
                }
            }
        } else if (AppBootstrap.getCurrentActivity().checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED) {
            if (!AppPrefs.isStorePermissionDenied()) {
                UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), this.imageSaveLauncher, "\u3010\u7533\u8bf7\u624b\u673a\u5b58\u50a8\u6743\u9650\uff0c\u7528\u4e8e\u4fdd\u5b58\u56fe\u7247\u5230\u624b\u673a\u3011", false, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
            } else {
                PermissionConstants.showPermissionSettingDialog(this, "\u8bf7\u5f00\u542f\u624b\u673a\u5b58\u50a8\u6743\u9650\uff0c\u4e3a\u60a8\u63d0\u4f9b\u4fdd\u5b58\u56fe\u7247\u5230\u624b\u673a\u529f\u80fd", 1002, null);
            }
        }
    }

    /** Nothing queued on the page's handler runs after it closes. */
    @Override
    public final void releaseResources() {
        handler.removeCallbacksAndMessages(null);
    }
}
