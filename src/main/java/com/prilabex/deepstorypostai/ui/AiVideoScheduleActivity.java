/*
 * Follows one video task from generation to playback. initData binds views, wires the clicks,
 * observes four BookViewModel results and registers two permission launchers. initView reads the
 * extras, makes sure a stored TaskEntity exists and registers as VideoManage's schedule listener.
 * It then either hands a finished task straight to onSchedule or resumes the server poll.
 * VideoManage's callbacks all post their view changes with runOnUiThread. Playback keeps its state
 * in isPlaying and progressTicker on handler, and local share progress runs on progressHandler.
 * releaseResources unregisters the listener only while it still points here, and clears both
 * handlers.
 */
package com.prilabex.deepstorypostai.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProvider;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.AiVideoTaskDetailEntity;
import com.prilabex.baselib.entities.BookEntity;
import com.prilabex.baselib.entities.StoryBoardImgBean;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.entities.VideoScheduleBean;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.DownloadManager;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.HttpResult;
import com.prilabex.baselib.widgets.LoadingPopView;
import com.prilabex.baselib.pop.PopDeleteRemind;
import com.prilabex.baselib.pop.PopKLTweetSendDyRemind;
import com.prilabex.baselib.pop.PopNovelVideoLoadProgress;
import com.prilabex.baselib.pop.PopZLSendDyRemind;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.ImageLoader;
import com.prilabex.baselib.utils.PermissionConstants;
import com.prilabex.baselib.widgets.AiBoxVideoClipView;
import com.prilabex.baselib.widgets.AiBoxVideoLoadClipView;
import com.prilabex.baselib.widgets.AiBoxVideoView;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.deepstorypostai.IApplication;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.manage.VideoManage;
import com.prilabex.deepstorypostai.pop.PopVideoScript;
import com.prilabex.deepstorypostai.widgets.AiBoxEffectProgressBar;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;

import app.activity.AppBootstrap;
import app.aitask.BookViewModel;
import app.anim.base.ErrorCallback;
import app.callbacks.CommonHelpers;
import app.callbacks.StartupHelper;
import app.popup.BindPhoneDialog;
import databinding.ActivityAiVideoScheduleBinding;
import sytevo.HomeTab;

/**
 * Progress and result of one story video task (KEY_TASK_ID): the generation ratio while the
 * server makes it, then the video with play, full screen, script, save and send to Douyin. A task
 * of a novel (bookId) shows its tweet type; "toSendDy" sends the video as soon as the book has
 * loaded, "isMix" marks a mixed-cut task.
 */
public class AiVideoScheduleActivity extends BaseBindActivity<BasePresenter> implements VideoManage.ScheduleListener,
        VideoManage.TaskDetailListener, AiBoxVideoClipView.VideoClipListener, ErrorCallback, PopKLTweetSendDyRemind.SendCallback,
        BindPhoneDialog.PhoneBindListener, PopZLSendDyRemind.PermissionCallback {
    public static final int defaultIndex = 0;
    public static final int requestCode = 1004;

    /** Opens the schedule of a task from the current activity. */
    public static void launch(String taskId) {
        // Uses AppBootstrap's current activity, so callers need no Context. initView reads the
        // KEY_TASK_ID extra.
        Activity activity = AppBootstrap.getCurrentActivity();
        Intent intent = new Intent(activity, AiVideoScheduleActivity.class);
        intent.putExtra("KEY_TASK_ID", taskId);
        activity.startActivity(intent);
    }

    public ActivityAiVideoScheduleBinding binding;
    /**
     * Two main-looper handlers keep the playback ticker apart from the share progress task, so
     * pausePlayback can remove the ticker without touching the download progress.
     */
    public Handler handler;
    public Handler progressHandler;
    public String taskId;
    public int bookId;
    public boolean toSendDy;
    public boolean isMix;
    public BookEntity book;
    public BookViewModel videoViewModel;
    public AiVideoTaskDetailEntity taskDetail;
    public BindPhoneDialog sendDyPop;
    public PopZLSendDyRemind sendDyRemindPop;
    public LoadingPopView loadingPop;
    public PopNovelVideoLoadProgress loadProgressPop;
    public PopVideoScript scriptPop;
    public PopDeleteRemind deletePop;
    /**
     * Reset to 0 in downloadThenShare, together with loadStartTime, before ScheduleProgressTask is
     * posted.
     */
    public int loadProgress;
    public long loadStartTime;
    public ActivityResultLauncher permissionLauncher;
    public ActivityResultLauncher sendRemindLauncher;

    public ImageView backButton;
    public ImageView moreButton;
    public AiBoxEffectProgressBar ratioProgressView;
    public TextView ratioText;
    public TextView tipView;
    public View generatingView;
    public AiBoxVideoView videoView;
    public ImageView placeholderView;
    public ImageView playButton;
    public ImageView fullscreenButton;
    public TextView timeText;
    public TextView durationText;
    public AiBoxVideoClipView clipView;
    public AiBoxVideoLoadClipView loadClipView;
    public TextView hintView;
    public Group actionGroup;
    public Group seekGroup;
    public Group speedGroup;

    /**
     * Matches the play button icon. A click toggles between resumePlayback and pausePlayback.
     */
    public boolean isPlaying;
    public float seekOffset;
    /**
     * Set to 1.0 by onSchedule once the video exists.
     */
    public float progressValue;
    /**
     * Created on the first play and reused afterwards.
     */
    public SchedulePollingTask progressTicker;

    @Override
    public final View createContentView() {
        binding = ActivityAiVideoScheduleBinding.inflate(getLayoutInflater());
        return binding.root;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initData() {
        handler = new Handler(Looper.getMainLooper());
        progressHandler = new Handler(Looper.getMainLooper());
        backButton = binding.backButton;
        moreButton = binding.moreButton;
        ratioProgressView = binding.ratioProgressView;
        ratioText = binding.ratioText;
        tipView = binding.tipView;
        generatingView = binding.generatingView;
        videoView = binding.videoView;
        placeholderView = binding.placeholderView;
        playButton = binding.playButton;
        fullscreenButton = binding.fullscreenButton;
        timeText = binding.timeText;
        durationText = binding.durationText;
        clipView = binding.clipView;
        loadClipView = binding.loadClipView;
        hintView = binding.hintView;
        actionGroup = binding.actionGroup;
        seekGroup = binding.seekGroup;
        speedGroup = binding.speedGroup;
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        binding.scriptButton.setOnClickListener(this);
        binding.saveButton.setOnClickListener(this);
        binding.sendButton.setOnClickListener(this);
        // Until the video exists the player controls stay off.
        playButton.setEnabled(false);
        fullscreenButton.setEnabled(false);
        // The system back gesture takes the same path as the back button, so both land on the
        // video history.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finishOrReturn();
            }
        });
        loadingPop = new LoadingPopView(this);
        // Each BookViewModel result has its own observer: book detail, share, auth code and phone
        // bind result.
        ViewModelProvider provider = new ViewModelProvider(this, new ReflectiveViewModelFactory());
        videoViewModel = provider.get(BookViewModel.class);
        videoViewModel.bookDetailJson.observe(this, new BookObserver(this));
        videoViewModel.shareJson.observe(this, new VideoScheduleShareObserver(this));
        videoViewModel.authCodeJson.observe(this, new VideoScheduleStatusObserver(this));
        videoViewModel.bindResultJson.observe(this, new ScheduleResultObserver(this));
        // Registered here during set-up, since AndroidX allows result launchers to be registered
        // only before the activity is started. The two launchers request the same permissions but
        // handle the answer differently: one saves the video, the other serves the 直链 QR code.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new SchedulePermissionResult(this));
        sendRemindLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new SendRemindPermissionResult(this));
    }

    /**
     * A task the app has not stored yet is stored first, so the poll and the download can write
     * to it. A finished task shows its video at once; any other is polled until it ends.
     */
    @Override
    public final void initView() {
        Intent intent = getIntent();
        taskId = intent.getStringExtra("KEY_TASK_ID");
        bookId = intent.getIntExtra("bookId", 0);
        toSendDy = intent.getBooleanExtra("toSendDy", false);
        isMix = intent.getBooleanExtra("isMix", false);
        // A missing or empty id ends the page before any lookup.
        if (TextUtils.isEmpty(taskId)) {
            Toast.makeText(this, "任务不存在", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        TaskEntity task = UserManage.findTaskById(taskId);
        // The new row starts with only the id and the mix flag. The DAO session is created lazily
        // if none exists yet.
        if (task == null) {
            task = new TaskEntity();
            task.taskID = taskId;
            task.isMixVideoStyle = isMix;
            if (DbMigrationHelper.daoSession == null) {
                DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
            }
            DbMigrationHelper.daoSession.taskEntityDao.insert(task);
        }
        // A static slot, so VideoManage reports to only one page at a time.
        VideoManage.scheduleListener = this;
        VideoManage.fetchTaskDetail(taskId, this);
        // The book is loaded only for a positive id, because 0 is the default when the extra is
        // absent.
        if (bookId > 0) {
            videoViewModel.loadVideo(bookId);
        }
        // Status 100 with a url counts as finished. Status 100 with an empty url is polled like a
        // running task.
        if (task.taskStatus == 100 && !TextUtils.isEmpty(task.videoUrl)) {
            VideoScheduleBean bean = new VideoScheduleBean();
            bean.videoUrl = task.videoUrl;
            bean.scheduleImgUrl = task.scheduleImgUrl;
            // Passed as a string because onSchedule parses it back with CommonUtils.toInt.
            bean.duration = String.valueOf(task.videoDuration);
            bean.taskStatus = task.taskStatus;
            onSchedule(bean);
        } else {
            VideoManage.resumeQuery(task);
        }
    }

    @Override
    public final void releaseResources() {
        // Another schedule page may have replaced the listener, and clearing it only when it is
        // still this page leaves that other page registered.
        if (VideoManage.scheduleListener == this) {
            VideoManage.scheduleListener = null;
        }
        handler.removeCallbacksAndMessages(null);
        progressHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == backButton) {
            finishOrReturn();
        } else if (view == moreButton) {
            // Built once and reused for later clicks.
            if (deletePop == null) {
                deletePop = new PopDeleteRemind(this);
                deletePop.deleteCallback = new DeleteVideoConfirmCallback(this);
            }
            deletePop.showPopupWindow();
        } else if (view == playButton) {
            if (isPlaying) {
                pausePlayback();
            } else {
                isPlaying = true;
                ImageLoader.loadImage(this, playButton, R.mipmap.ai_video_ic_pause, true);
                videoView.resumePlayback();
                // The ticker is removed before it is posted, so at most one copy is ever queued.
                if (progressTicker == null) {
                    progressTicker = new SchedulePollingTask(this);
                }
                handler.removeCallbacks(progressTicker);
                handler.post(progressTicker);
            }
        } else if (view == fullscreenButton) {
            // The full-screen page opens at the current play position.
            AiVideoPlayActivity.start(videoView.getVideoView().getCurrentPosition(), taskId);
        } else if (view == binding.scriptButton) {
            // The script opens only after onDetail has stored the task detail.
            if (taskDetail == null) {
                return;
            }
            // setData runs only when the popup is first built, so later opens show the same data.
            if (scriptPop == null) {
                scriptPop = new PopVideoScript(this);
                scriptPop.setData(taskId, taskDetail.scriptLikeOrDislike, defaultIndex, taskDetail.script);
            }
            scriptPop.showPopupWindow();
        } else if (view == binding.saveButton) {
            // Returns false while it asks for access, so the video is saved here only when access
            // is already held.
            if (hasStoragePermission(permissionLauncher, "【申请手机存储权限，用于保存视频到手机】")) {
                saveVideo();
            }
        } else if (view == binding.sendButton) {
            shareVideo();
        }
    }

    /**
     * With no book the video goes to the album for the user to post. A 口令 book (tweetType 1)
     * needs a signed-in user with a bound phone, then gets its share command; a 直链 book
     * (tweetType 2) shows the QR code to save.
     */
    public final void shareVideo() {
        // With no book, sharing falls back to saving the video.
        if (book == null) {
            if (hasStoragePermission(permissionLauncher, "【申请手机存储权限，用于保存视频到手机】")) {
                saveVideo();
            }
            return;
        }
        if (book.tweetType == 1) {
            // A user who is not signed in gets the login page, with the extra hideWx set to 1.
            if (!UserManage.isBasicUserState()) {
                Intent intent = new Intent();
                intent.putExtra("hideWx", 1);
                ((IApplication) ActionRecorder.getInstance().handler).openLogin(this, intent);
            } else if (AppPrefs.getUserState() == 2 || TextUtils.isEmpty(UserManage.getUserBean().phoneNum)) {
                // The dialog reports to onGetCode and onLogin below.
                sendDyPop = new BindPhoneDialog(this);
                sendDyPop.listener = this;
                sendDyPop.show();
            } else {
                downloadThenShare();
            }
        } else if (book.tweetType == 2) {
            sendDyRemindPop = new PopZLSendDyRemind(this, this);
            sendDyRemindPop.setBookEntity(book);
            sendDyRemindPop.showPopupWindow();
        }
    }

    /** The share command is asked for once the video file is on the phone. */
    public final void downloadThenShare() {
        TaskEntity task = UserManage.findTaskById(taskId);
        if (task == null) {
            return;
        }
        // A usable local copy opens the progress popup at 0 and posts ScheduleProgressTask after
        // 10 ms. Otherwise the video is downloaded to a name built from the app's video folder,
        // the prefix /video_, the task's id and .mp4.
        if (!TextUtils.isEmpty(task.videoPath) && VideoManage.tryUseLocalVideo(task.taskID, task.videoDuration + "")) {
            loadProgress = 0;
            loadStartTime = System.currentTimeMillis();
            loadProgressPop = new PopNovelVideoLoadProgress(this);
            loadProgressPop.setProgress(loadProgress);
            loadProgressPop.showPopupWindow();
            progressHandler.postDelayed(new ScheduleProgressTask(this), 10L);
        } else {
            StringBuilder builder = new StringBuilder();
            CommonHelpers.appendFilePath(AppBootstrap.app, "video", builder, "/video_");
            String fileName = StartupHelper.appendTimestamped(builder, task.id, "_", ".mp4");
            DownloadManager.getInstance().download(task.videoUrl, fileName, new VideoDownloadListener(this));
        }
    }

    /** Saves the task video to the album, downloading it first when no usable local copy exists. */
    public final void saveVideo() {
        TaskEntity task = UserManage.findTaskById(taskId);
        if (task == null) {
            return;
        }
        // Same local-copy test as downloadThenShare; the video is saved straight from
        // task.videoPath.
        if (!TextUtils.isEmpty(task.videoPath) && VideoManage.tryUseLocalVideo(task.taskID, task.videoDuration + "")) {
            FileUtils.saveVideoToAlbum(this, new SaveVideoCallback(), task.videoPath);
        } else {
            // The user is told the save failed before the download starts. The download listener
            // is the same one the share path uses.
            Toast.makeText(this, getString(R.string.saveFailReason), Toast.LENGTH_SHORT).show();
            StringBuilder builder = new StringBuilder();
            CommonHelpers.appendFilePath(AppBootstrap.app, "video", builder, "/video_");
            String fileName = StartupHelper.appendTimestamped(builder, task.id, "_", ".mp4");
            DownloadManager.getInstance().download(task.videoUrl, fileName, new VideoDownloadListener(this));
        }
    }

    /**
     * True when storage access is held. Otherwise it asks through the launcher, or, after an
     * earlier denial, shows how to allow it in the settings.
     */
    public final boolean hasStoragePermission(ActivityResultLauncher launcher, String reason) {
        // From Android 13 the request is READ_MEDIA_IMAGES; below that it is read and write
        // external storage.
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Only the last entry is checked: write access on older versions, media images on newer
        // ones.
        if (checkSelfPermission(permissions[permissions.length - 1]) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Once a denial is remembered in AppPrefs, no new request is made; the settings dialog
        // opens with request code 1002.
        if (!AppPrefs.isStorePermissionDenied()) {
            UserManage.requestPermissionsOrExit(this, launcher, reason, false, permissions);
        } else {
            PermissionConstants.showPermissionSettingDialog(this, "请开启手机存储权限，用于保存视频到手机", 1002, null);
        }
        return false;
    }

    /** The 直链 QR code needs storage access before it can be saved. */
    @Override
    public final void onPermissionDenied() {
        hasStoragePermission(sendRemindLauncher, "【申请手机存储权限，用于保存图片到手机】");
    }

    @Override
    public final void onSendClick() {
        // Called when the user chooses to send from the 直链 popup.
        CommonUtils.openDouyin();
    }

    @Override
    public final void onGetCode(String phone) {
        // The reply arrives on authCodeJson, which VideoScheduleStatusObserver handles.
        videoViewModel.requestAuthCode(phone);
    }

    @Override
    public final void onLogin(String phone, String code) {
        // Codes are 4 characters; anything else is not sent.
        if (code.length() != 4) {
            return;
        }
        videoViewModel.bindPhone(phone, code);
    }

    public final void showLoading() {
        loadingPop.showPopupWindow();
    }

    public final void hideLoading() {
        loadingPop.dismiss();
    }

    /** Back goes to the video history of the personal centre. */
    public final void finishOrReturn() {
        // The history tab is opened whether or not the video is finished.
        AiPersonalCenterActivity.start(HomeTab.AI_History_VIDEO.id);
        finish();
    }

    public final void pausePlayback() {
        ImageLoader.loadImage(this, playButton, R.mipmap.ai_video_ic_play, true);
        // The ticker is removed so the time text stops moving while paused.
        videoView.getVideoView().pause();
        if (progressTicker != null) {
            handler.removeCallbacks(progressTicker);
        }
        isPlaying = false;
    }

    /** Whole seconds of the play position, e.g. 61500 ms shows 01:01. */
    public final void refreshTimeText() {
        timeText.setText(CommonUtils.formatSecondsToMinutes(videoView.getVideoView().getCurrentPosition() / 1000));
    }

    public final void updateProgress(float progress) {
        progressValue = progress;
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (isPlaying) {
            pausePlayback();
        }
    }

    /** Schedule of a running task: the ratio, and the storyboard frames made so far. */
    @Override
    public final void onScheduleUpdated(VideoScheduleBean bean) {
        // The ratio goes through DispatchTask case 2. The frames are posted only when the list
        // holds at least one.
        runOnUiThread(new DispatchTask(this, 2, bean.schedule));
        if (bean.storyboardImgListResps != null && !bean.storyboardImgListResps.isEmpty()) {
            runOnUiThread(new com.prilabex.deepstorypostai.pop.DispatchRunnable(this, 7, bean));
        }
    }

    /** The video is made: the generating views go and the player gets the video. */
    @Override
    public final void onSchedule(final VideoScheduleBean bean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.statusGroup.setVisibility(View.GONE);
                tipView.setVisibility(View.GONE);
                generatingView.setVisibility(View.GONE);
                placeholderView.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                binding.playingGroup.setVisibility(View.VISIBLE);
                binding.pauseGroup.setVisibility(View.VISIBLE);
                binding.sendGroup.setVisibility(View.VISIBLE);
                binding.moreGroup.setVisibility(View.VISIBLE);
                playButton.setEnabled(true);
                fullscreenButton.setEnabled(true);
                // The duration string is read as whole seconds, so "75" shows 01:15.
                durationText.setText(CommonUtils.formatSecondsToMinutes(CommonUtils.toInt(bean.duration)));
                if (!TextUtils.isEmpty(bean.scheduleImgUrl)) {
                    ImageLoader.loadImage(AiVideoScheduleActivity.this, videoView.getImgFirstFrame(), bean.scheduleImgUrl, true);
                }
                TaskEntity task = UserManage.findTaskById(taskId);
                // The stored task's path url is preferred, and the bean's url is used only when no
                // row is found.
                String url = task != null ? task.getVideoPathUrl() : bean.videoUrl;
                videoView.playTaskVideo(url, taskId, new CompletionHandler(AiVideoScheduleActivity.this, 1), null);
                updateProgress(1.0f);
            }
        });
    }

    /** The task stopped without a video; the script group offers to edit and make it again. */
    @Override
    public final void onFinished(boolean isOver) {
        // ViewStateRunnable case 2 gets the over flag.
        runOnUiThread(new ViewStateRunnable(this, isOver, 2));
    }

    @Override
    public final void onDetail(final int code, final HttpResult<AiVideoTaskDetailEntity> result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The detail is kept only for code 1 with a result. Otherwise the script group
                // stays hidden and the script button does nothing.
                if (code == 1 && result != null && result.result != null) {
                    taskDetail = result.result;
                    binding.scriptGroup.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /** A storyboard frame was picked: its cover shows until the video plays. */
    public final void showStoryboardImage(StoryBoardImgBean bean) {
        if (!TextUtils.isEmpty(bean.imgUrl)) {
            videoView.getImgFirstFrame().setVisibility(View.VISIBLE);
            ImageLoader.loadImage(this, videoView.getImgFirstFrame(), bean.imgUrl, true);
        }
    }

    /** The user dragged the clip strip: the video seeks there and pauses. */
    @Override
    public final void onProgressChanged(float progress) {
        // VideoStartRunnable receives the strip position as a float.
        runOnUiThread(new VideoStartRunnable(this, progress));
    }

    @Override
    public final void onError(String message) {
        // The message is posted through DispatchTask case 2, the same case that onScheduleUpdated
        // uses for the ratio.
        runOnUiThread(new DispatchTask(this, 2, message));
    }

    /** A schedule loaded for the page (DispatchTask 3's name for onScheduleUpdated). */
    public final void onScheduleLoaded(VideoScheduleBean bean) {
        onScheduleUpdated(bean);
    }

    /** The schedule loading step's hold on the page (DispatchTask 3 reads the page from it). */
    public static final class LoadingCallback {
        /**
         * Held so DispatchTask 3 can reach this page.
         */
        public final AiVideoScheduleActivity activity;

        public LoadingCallback(AiVideoScheduleActivity activity) {
            this.activity = activity;
        }
    }

    /*
     * The page's views under the names ViewActionRunnable case 1 (the video not playable) reads.
     */
    public final View getVideoContainer() {
        return videoView;
    }

    public final View getProgressView() {
        return ratioProgressView;
    }

    public final View getControlBar() {
        return seekGroup;
    }

    public final View getDownloadButton() {
        return binding.saveButton;
    }

    public final View getShareButton() {
        return binding.shareLayout;
    }
}
