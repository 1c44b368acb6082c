/*
 * Plays a single video full screen. It runs in task mode, where a task id looks up the stored
 * task, or in URL mode, where the "KEY_VIDEO_URL" extra holds a web address or a local path.
 * onResume starts loading through loadTaskVideo or loadUrlVideo. A local path goes straight to the
 * view. A remote one is first checked by VideoManager, whose onReady, onPlayFailed and
 * onContentExpired callbacks carry on from there. Once the player is prepared, showPlayingState
 * posts a progress updater and a 5-second delayed task on one main-thread handler; pausing,
 * seeking and onPause remove both. Save and share use the local copy when it is accepted;
 * otherwise they download it first.
 */
package com.prilabex.deepstorypostai.ui;

import androidx.activity.result.contract.ActivityResultContracts;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import app.activity.AppBootstrap;
import binding.ActivityAiVideoPlayBinding;
import app.anim.base.PlayerListener;
import app.anim.base.ResetCallback;
import views.ViewFinder;
import app.drm.DrmUtils;
import app.callbacks.CommonHelpers;
import app.callbacks.StartupHelper;
import app.callbacks.ToastHelper;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.TaskEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.DownloadManager;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.mgr.VideoManager;
import com.prilabex.baselib.utils.LottieFadeHelper;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.PermissionConstants;
import com.prilabex.baselib.utils.StatusBarUtils;
import com.prilabex.baselib.widgets.AiBoxDownloadFailedPageView;
import com.prilabex.baselib.widgets.AiBoxVideoSeekBar;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.manage.SaveCallback;
import com.prilabex.baselib.mgr.DownloadManager;
import com.prilabex.baselib.utils.AppPrefs;
import app.anim.base.PlayerListener;
import com.prilabex.deepstorypostai.manage.ShareDownloadCallback;
import com.prilabex.deepstorypostai.manage.VideoManage;
import com.prilabex.deepstorypostai.manage.ExternalVideoManage;
import com.prilabex.deepstorypostai.widgets.AiBoxDragVideoView;

import java.util.Objects;

/**
 * Acts as the listener for its own seek bar, for the video view's info, error, prepared and
 * completion events, for the failed page's reset and for VideoManager's URL check.
 */
public class AiVideoPlayActivity extends BaseBindActivity<BasePresenter> implements AiBoxVideoSeekBar.OnSeekBarDragClickListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, ResetCallback, VideoManager.VideoPlayCallback {
    public static final int DEFAULT_ERROR_CODE = 0;
    public ActivityAiVideoPlayBinding binding;

    public Handler handler;
    public AiBoxDragVideoView videoView;
    public ConstraintLayout topBar;
    public TextView titleText;
    public ImageView backButton;
    public ImageView playButton;
    public ImageView thumbnail;
    public TextView timeText;
    public ConstraintLayout loadingLayout;
    public ProgressBar progressBar;
    public ConstraintLayout bottomBar;//底部控制栏
    public AiBoxVideoSeekBar seekBar;
    public LinearLayout downloadButton;//下载按钮
    public LinearLayout shareButton;
    /**
     * Set by showPlayingState and cleared on pause. The play button reads it to choose between
     * pause and resume, and showControls reads it to decide whether to schedule the delayed task.
     */
    public boolean isPlaying;
    /**
     * Starts true in initData; the toggle button flips it through hideControls and showControls.
     */
    public boolean controlsVisible;

    /**
     * When non-empty, task mode applies; otherwise videoSource drives loading, saving and sharing.
     */
    public String taskId;
    /**
     * Offset taken from the launching intent; onPrepared seeks to it whenever it is above zero.
     */
    public long startMillis;
    public PlaybackProgressUpdater progressUpdater;
    /**
     * Read from "KEY_VIDEO_URL". Values starting with "http" are treated as remote, and anything
     * else as a local file path.
     */
    public String videoSource;
    /**
     * Stays null until the first onPrepared; onResume takes null to mean nothing has been loaded
     * yet.
     */
    public MediaPlayer mediaPlayer;
    public long updateTime;

    public int videoWidth;//视频的宽
    public int videoHeight;//视频的高
    /**
     * Captured in onPause and used by onResume to seek back before restarting.
     */
    public int currentPosition;//当前播放的位置
    public VideoPlayResumeTask playResumeTask;
    /**
     * Counted by onPlayFailed over the activity's whole life: three reloads are allowed, and the
     * fourth failure shows the failed page.
     */
    public int retryCount;//重试次数
    public AiBoxDownloadFailedPageView downloadFailedView;

    /**
     * Registered in initData with PermissionResultHandler; saveVideo hands it to
     * requestPermissionsOrExit on every API level.
     */
    public ActivityResultLauncher permissionLauncher;

    /**
     * 跳转到视频播放页面.
     *
     * @param taskId 视频的taskId
     * @param millis 视频播放的毫秒数
     */
    public static void start(long millis, String taskId) {
        // Starts from whichever activity AppBootstrap reports as current, and that activity
        // receives the result. Only taskId and millis are set, so this entry point always opens
        // task mode.
        Activity activity = AppBootstrap.getCurrentActivity();

        Intent intent = new Intent(activity, AiVideoPlayActivity.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("millis", millis);
        activity.startActivityForResult(intent, 20250314);
    }

    /**
     * Runs whenever playback starts or resumes. It switches to the pause icon, sets the seek bar
     * total from the view's duration, arms the delayed task and the progress updater, then resizes
     * the view.
     */
    public final void showPlayingState() {
        playButton.setVisibility(View.VISIBLE);
        playButton.setImageResource(R.drawable.c_Common_YW_Icon_Black_Pause);
        seekBar.setTotalTime(videoView.getDuration());
        seekBar.setOnSeekBarDragClickListener(this);
        seekBar.getProgressPercent();
        // Created once and reused, so removeCallbacks can cancel a copy that was posted earlier.
        if (playResumeTask == null) {
            playResumeTask = new VideoPlayResumeTask(this);
        }
        // Removing before postDelayed keeps a single pending copy, so each call restarts the 5000
        // ms countdown.
        handler.removeCallbacks(playResumeTask);
        handler.postDelayed(playResumeTask, 5000);
        if (progressUpdater == null) {
            progressUpdater = new PlaybackProgressUpdater(this);
        }
        handler.post(progressUpdater);
        isPlaying = true;
        // Sizing needs mediaPlayer, which onPrepared assigns before it calls here.
        updateVideoSize();
    }


    @Override
    public final void onSeekStart(long total) {
        // Both handler tasks are removed while the user drags; onSeekRelease posts the updater
        // again when the drag ends.
        runOnUiThread(new PlaybackSeekTask(this, total, 0));
        handler.removeCallbacks(progressUpdater);
        handler.removeCallbacks(playResumeTask);
    }

    /** The seek bar's release (OnSeekBarDragClickListener.onSeekTo): play on from there. */
    @Override
    public final void onSeekTo(long millis) {
        onSeekRelease(millis);
    }

    public final void onSeekRelease(long millis) {
        // Seeks, reposts the updater and restarts playback, then showPlayingState re-arms the
        // delayed task and restores the pause icon.
        videoView.seekTo((int) millis);
        handler.post(progressUpdater);
        isPlaying = false;
        videoView.start();
        showPlayingState();

    }

    public final void loadTaskVideo() {
        // In task mode, the task is marked watched, then its stored local path plays directly;
        // with no path, the remote URL is checked first.
        showLoading();
        playButton.setVisibility(View.GONE);
        // The watch state is written only the first time this task's video is opened.
        if (!UserManage.isVideoWatched(String.valueOf(taskId))) {
            AppPrefs.addVideoWatchState(String.valueOf(taskId));
        }
        // Only the completion listener is attached here; the info, error and prepared listeners
        // are attached in onReady.
        videoView.setOnCompletionListener(this);
        TaskEntity taskEntity = UserManage.findTaskById(taskId);
        if (taskEntity != null) {
            titleText.setText(taskEntity.scriptTheme);
            String videoUrl = taskEntity.videoUrl;
            String videoPath = taskEntity.videoPath;
            if (videoPath == null) {
                // A true result from checkNetworkAndNotify is handled as offline: the failed page
                // shows with reason "no_network" and no URL check is made.
                if (CommonUtils.checkNetworkAndNotify()) {
                    onLoadFailed("no_network");
                } else {
                    // The result comes back through this activity's VideoPlayCallback methods:
                    // onReady, onPlayFailed or onContentExpired.
                    VideoManager.checkVideoUrl(videoUrl, this);
                }
            } else {
                runOnUiThread(new SetVideoPathTask(this, videoPath));
            }
        }
    }

    public final void loadUrlVideo() {
        // URL mode: the title is the file name taken from the URL or path, whichever branch runs.
        showLoading();
        playButton.setVisibility(View.GONE);
        videoView.setOnCompletionListener(this);
        String fileName;
        // Any value starting with "http", including "https", goes through the network check and
        // the remote URL check.
        if (videoSource.startsWith("http")) {
            fileName = FileUtils.getFileName(videoSource); // 从URL获取文件名
            if (CommonUtils.checkNetworkAndNotify()) { // 检查网络
                onLoadFailed("no_network"); // 处理无网络状态
            } else {
                VideoManager.checkVideoUrl(videoSource, this); // 网络可用
            }
        } else {
            fileName = FileUtils.getFileName(videoSource); // 从路径获取文件名
            runOnUiThread(new SetVideoPathTask(this, videoSource));
        }
        titleText.setText(fileName);
    }

    //根据视频宽高比设置播放区域尺寸
    public final void updateVideoSize() {
        Objects.toString(mediaPlayer);
        // There is nothing to measure until onPrepared has stored the player.
        if (mediaPlayer == null) return;
        // The fields are filled only while they are zero, so the first size found is kept for
        // later calls, such as after a rotation.
        if (videoWidth == 0) videoWidth = mediaPlayer.getVideoWidth();
        if (videoHeight == 0) videoHeight = mediaPlayer.getVideoHeight();
        // The ratios are compared exactly. For example, 1920x1080 gives 1.7777778f, which equals
        // 16f/9f, and 1080x1080 gives 1.0; 1440x1080 (4:3) matches neither and falls through to
        // the last branch.
        float ratio = (float) videoWidth / (float) videoHeight;
        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
        if (ratio == 1.0f) {
            // A square video locks portrait and gets a 360dp by 360dp area.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            float dimension = getResources().getDimension(R.dimen.dp_360);
            layoutParams.width = layoutParams.height = (int) dimension;
        } else if (ratio == 16.0f / 9.0f) {
            // A 16:9 video follows the sensor. In landscape it gets 640dp by 360dp; in portrait it
            // gets the full width and 202.5dp of height.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            int configuration = getResources().getConfiguration().orientation;
            float height360 = getResources().getDimension(R.dimen.dp_360);
            float width640 = getResources().getDimension(R.dimen.dp_640);
            float height202 = getResources().getDimension(R.dimen.dp_202_5);
            if (configuration == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams.width = (int) width640;
                layoutParams.height = (int) height360;
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = (int) height202;
            }
        } else if (ratio == 9.0f / 16.0f) {
            // A 9:16 video locks portrait. In landscape it gets 202.5dp of width and the full
            // height; in portrait it gets the full width and 640dp of height.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            int configuration = getResources().getConfiguration().orientation;
            float width202 = getResources().getDimension(R.dimen.dp_202_5);
            float height640 = getResources().getDimension(R.dimen.dp_640);
            if (configuration == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams.width = (int) width202;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = (int) height640;
            }
        } else {
            // Any other ratio locks portrait and takes the full width, with the height from
            // VideoManager.calculateScale applied to the screen width in pixels and the video
            // size.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            int width = layoutParams.width;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = (int) VideoManager.calculateScale(screenWidth, videoWidth, videoHeight);
        }
        // Every branch only edits the shared params object, so one setLayoutParams at the end
        // applies the result.
        videoView.setLayoutParams(layoutParams);
    }

    //下载视频
    public final void saveVideo() {
        // There are three paths. In task mode, storage permission is checked, then the accepted
        // local copy is saved or the video is downloaded and then saved. A remote URL is
        // downloaded into download_resources. A local path is saved straight to the album.
        if (!TextUtils.isEmpty(taskId)) {
            TaskEntity taskEntity = UserManage.findTaskById(taskId);
            if (taskEntity == null) return;
            // Stays 0 whenever a request or a settings dialog was shown, so the method returns and
            // the save runs again only after a later tap or grant.
            int hasPermis = 0;
            // On API 33 and above, READ_MEDIA_IMAGES is checked, and any state other than denied
            // counts as granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (AppBootstrap.getCurrentActivity().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_DENIED) {
                    hasPermis = 1;
                } else {
                    // The first ask goes through permissionLauncher. Once AppPrefs records a
                    // denial, a dialog pointing to system settings is shown instead, with request
                    // code 1002.
                    if (!AppPrefs.isStorePermissionDenied()) {
                        String permission = "【申请手机存储权限，用于保存视频到手机】";
                        UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), permissionLauncher, permission, false, Manifest.permission.READ_MEDIA_IMAGES);
                    } else {
                        String message = "请开启手机存储权限，用于保存视频到手机";
                        PermissionConstants.showPermissionSettingDialog(AppBootstrap.getCurrentActivity(), message, 1002, null);
                    }
                }
            } else {
                // Older releases check WRITE_EXTERNAL_STORAGE and request both the read and the
                // write permission.
                if (AppBootstrap.getCurrentActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    if (!AppPrefs.isStorePermissionDenied()) {
                        String permission = "【申请手机存储权限，用于保存视频到手机】";
                        UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), permissionLauncher, permission, false, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    } else {
                        String message = "请开启手机存储权限，用于保存视频到手机";
                        PermissionConstants.showPermissionSettingDialog(AppBootstrap.getCurrentActivity(), message, 1002, null);
                    }
                } else {
                    hasPermis = 1;
                }
            }
            if (hasPermis == 0) {
                return;
            }
            // The local file is used only when its path is non-empty and tryUseLocalVideo accepts
            // it. The duration is passed times 1000 as a string, so 15 becomes "15000".
            if (!TextUtils.isEmpty(taskEntity.videoPath) && VideoManage.tryUseLocalVideo(taskEntity.taskID, "" + taskEntity.videoDuration * 1000)) {
                String videoPath = taskEntity.videoPath;
                FileUtils.saveVideoToAlbum(AppBootstrap.getCurrentActivity(), new SaveCallback.SaveVideoCallback(AppBootstrap.getCurrentActivity()), videoPath);
                return;
            }
            // Otherwise the saveFailReason toast shows first, then the video downloads to a new
            // .mp4 under the app's video folder, named from the entity id.
            Toast.makeText(AppBootstrap.getCurrentActivity(), AppBootstrap.getCurrentActivity().getString(R.string.saveFailReason), Toast.LENGTH_SHORT).show();
            StringBuilder mp4Append = new StringBuilder();
            CommonHelpers.appendFilePath(AppBootstrap.app, "video", mp4Append, "/video_");
            String path = StartupHelper.appendTimestamped(mp4Append, taskEntity.id, "_", ".mp4");
            // Each callback switches the UI on the thread of an activity. onStart logs
            // "onDownLoadFail", restores the action buttons and shows the failed-download toast.
            // onTrack gets the finished path. onProgress shows the progress layout.
            DownloadManager.getInstance().download(taskEntity.videoUrl, path, new PlayerListener() {
                @Override
                public final void onStart() {
                    Activity activity = AppBootstrap.getCurrentActivity();
                    DrmUtils.appendToActivityLog(DrmUtils.toStringBuilder("&onDownLoadFail=1&taskId="), AiVideoPlayActivity.this.taskId, activity, "saveVideo")
                            .runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    binding.actionLayout.setVisibility(View.VISIBLE);
                                    binding.downloadProgressLayout.setVisibility(View.GONE);
                                    Toast.makeText(AppBootstrap.getCurrentActivity(), "视频下载失败,请重新点击分享或保存下载", Toast.LENGTH_SHORT).show();
                                }
                            });
                }

                @Override
                public final void onTrack(String downloadedPath) {
                    // The downloaded path is stored on the task and persisted, so later saves and
                    // shares in this activity take the local-file branch.
                    TaskEntity downloaded = UserManage.findTaskById(AiVideoPlayActivity.this.taskId);
                    downloaded.videoPath = downloadedPath;
                    // The DAO session is opened on first use and kept in the shared static field.
                    if (DbMigrationHelper.daoSession == null) {
                        DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
                    }
                    DbMigrationHelper.daoSession.taskEntityDao.update(downloaded);
                    Activity activity = AppBootstrap.getCurrentActivity();
                    DrmUtils.appendToActivityLog(DrmUtils.toStringBuilder("&onDownLoadSuccess=1&taskId="), AiVideoPlayActivity.this.taskId, activity, "saveVideo")
                            .runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    binding.actionLayout.setVisibility(View.VISIBLE);
                                    binding.downloadProgressLayout.setVisibility(View.GONE);
                                }
                            });
                    // The album save uses the path that was just persisted.
                    String savedPath = downloaded.videoPath;
                    FileUtils.saveVideoToAlbum(AppBootstrap.getCurrentActivity(), new SaveCallback.SaveVideoCallback(AppBootstrap.getCurrentActivity()), savedPath);
                }

                @Override
                public final void onProgress(int progress) {
                    // Each update hides the action buttons and shows the progress layout, setting
                    // both its text and its bar to the percentage.
                    AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            binding.actionLayout.setVisibility(View.GONE);
                            binding.downloadProgressLayout.setVisibility(View.VISIBLE);
                            TextView progressText = binding.downloadProgressText;
                            ToastHelper.appendAndSetText(new StringBuilder(), progress, "% 下载中...\n完成后可保存/分享", progressText);
                            binding.downloadProgressBar.setProgress(progress);
                        }
                    });
                }
            });
        } else if (videoSource.startsWith("http")) {
            ExternalVideoManage mgr = ExternalVideoManage.getInstance();
            // Storage permission is checked only below API 29. Request code 1002 leads back to
            // onRequestPermissionsResult, which taps download again once either permission is
            // granted.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
                    || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)) {
                if (!AppPrefs.isStorePermissionDenied()) {
                    Activity activity = AppBootstrap.getCurrentActivity();
                    activity.runOnUiThread(() -> mgr.showPermissionTip(activity, "【申请手机存储权限，用于保存视频到手机】"));
                    ActivityCompat.requestPermissions(this, PermissionConstants.STORAGE_PERMISSIONS, 1002);
                } else {
                    PermissionConstants.showPermissionSettingDialog(this, "请开启手机存储权限，为您提供保存视频到手机功能", 1002, null);
                }
                return;
            }
            String url = videoSource;
            Activity activity = AppBootstrap.getCurrentActivity();
            String fileName = FileUtils.getFileName(url);
            // Downloads into download_resources under the URL's file name; SaveCallback handles
            // the outcome.
            FileUtils.downloadFile(url, FileUtils.getDirPath("download_resources"), fileName, new SaveCallback(activity));
        } else {
            // A local path needs no download and goes straight to the album through this package's
            // SaveVideoCallback.
            Activity activity = AppBootstrap.getCurrentActivity();
            String path = videoSource;
            FileUtils.saveVideoToAlbum(activity, new SaveVideoCallback(), path);
        }
    }

    public final void showControls() {
        // Starts three 300 ms animations for the top bar, the bottom bar and the play button,
        // whose fade runs from 0 to 1. The translation arguments are the reverse of those in
        // hideControls.
        LottieFadeHelper animHelper = new LottieFadeHelper();
        animHelper.setContext(this);
        animHelper.target = topBar;
        int topHeight = topBar.getMeasuredHeight();
        animHelper.translateY(0, -topHeight, 0);
        animHelper.start(300);
        animHelper = new LottieFadeHelper();
        animHelper.setContext(this);
        animHelper.target = bottomBar;
        animHelper.translateY(0, bottomBar.getMeasuredHeight(), 0);
        animHelper.start(300);
        animHelper = new LottieFadeHelper();
        animHelper.setContext(this);
        animHelper.target = playButton;
        animHelper.fade(0, 0, 1);
        animHelper.start(300);
        controlsVisible = true;
        // While paused, nothing is scheduled, so the controls stay up until they are toggled.
        if (isPlaying) {
            if (playResumeTask == null) {
                playResumeTask = new VideoPlayResumeTask(this);
            }
            handler.removeCallbacks(playResumeTask);
            handler.postDelayed(playResumeTask, 5000);
        }
    }

    public final void hideControls() {
        // Mirrors showControls, but the 5-second task is neither scheduled nor removed here.
        LottieFadeHelper animHelper = new LottieFadeHelper();
        animHelper.setContext(this);
        animHelper.target = topBar;
        int topHeight = topBar.getMeasuredHeight();
        animHelper.translateY(0, 0, -topHeight);
        animHelper.start(300);
        animHelper = new LottieFadeHelper();
        animHelper.setContext(this);
        animHelper.target = bottomBar;
        animHelper.translateY(0, 0, bottomBar.getMeasuredHeight());
        animHelper.start(300);
        animHelper = new LottieFadeHelper();
        animHelper.setContext(this);
        animHelper.target = playButton;
        animHelper.fade(0, 1, 0);
        animHelper.start(300);
        // Set GONE right after the fade starts, so the play button takes no taps while hidden.
        playButton.setVisibility(View.GONE);
        controlsVisible = false;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Taps that isFastClick flags are dropped before any branch runs.
        if (ViewFinder.isFastClick(view)) return;

        if (view == backButton) {
            // Going through the dispatcher runs the callback from initData, which returns the play
            // position to the caller.
            getOnBackPressedDispatcher().onBackPressed();
        } else if (view == downloadButton) {
            saveVideo();
        } else if (view == shareButton) {
            // Share makes the same local-or-download choice as saveVideo, but with no permission
            // check; VideoDownloadCallback handles the download.
            if (!TextUtils.isEmpty(taskId)) {
                TaskEntity taskEntity = UserManage.findTaskById(taskId);
                if (taskEntity != null) {
                    if (!TextUtils.isEmpty(taskEntity.videoPath) && VideoManage.tryUseLocalVideo(taskEntity.taskID, "" + taskEntity.videoDuration * 1000)) {
                        String videoPath = taskEntity.videoPath;
                        ExternalVideoManage.getInstance().shareVideo(videoPath);
                    } else {
                        Toast.makeText(AppBootstrap.getCurrentActivity(), AppBootstrap.getCurrentActivity().getString(R.string.saveFailReason), Toast.LENGTH_SHORT).show();
                        StringBuilder mp4Append = new StringBuilder();
                        CommonHelpers.appendFilePath(AppBootstrap.app, "video", mp4Append, "/video_");
                        String path = StartupHelper.appendTimestamped(mp4Append, taskEntity.id, "_", ".mp4");
                        DownloadManager.getInstance().download(taskEntity.videoUrl, path, new VideoDownloadCallback(this));
                    }
                }
            } else if (videoSource.startsWith("http")) {
                // A remote URL is downloaded into download_resources first, then
                // ShareDownloadCallback acts on the file.
                String url = videoSource;
                Activity activity = AppBootstrap.getCurrentActivity();
                String fileName = FileUtils.getFileName(url);
                FileUtils.downloadFile(url, FileUtils.getDirPath("download_resources"), fileName, new ShareDownloadCallback(activity));
            } else {
                ExternalVideoManage.getInstance().shareVideo(videoSource);
            }
        } else if (view == playButton) {
            // Pausing removes both handler tasks, so neither the progress updater nor the delayed
            // task fires while paused.
            if (isPlaying) {
                videoView.pause();
                playButton.setImageResource(R.drawable.c_Common_YW_Icon_Black_Play);
                handler.removeCallbacks(progressUpdater);
                handler.removeCallbacks(playResumeTask);
                isPlaying = false;
            } else {
                videoView.start();
                showPlayingState();
            }
        } else if (view == binding.toggleButton) {
            if (controlsVisible) {
                hideControls();
            } else {
                showControls();
            }
        } else if (view == binding.clearButton) {
            // This button is visible only for the single channel value checked in initData.
            UserManage.clearVideoCache();
        }
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        // Progress updates stop at the end; UiActionTask action 4 then runs on the UI thread.
        handler.removeCallbacks(progressUpdater);
        runOnUiThread(new UiActionTask(4, this));
        //视频播放完毕
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The size is recomputed because the 16:9 and 9:16 branches depend on the current
        // orientation.
        updateVideoSize();
    }

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        // Only MEDIA_ERROR_UNKNOWN (1) in task mode shows the toast and the failed page and logs
        // playFail. Returning true marks every error as handled, so MediaPlayer does not go on to
        // call onCompletion.
        if (what == 1) {
            if (!TextUtils.isEmpty(taskId)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        Toast.makeText(AppBootstrap.app, "视频播放错误，请重新生成", Toast.LENGTH_SHORT).show();
                        AiVideoPlayActivity.this.onLoadFailed(DrmUtils.toStringBuilder("onError_callback_msg_").append(what).append(":").append(extra).toString());
                    }
                });
                UserManage.logEvent(AppBootstrap.app, "videoPlay", "&msg=playFail");
            }
        }
        return true;
    }

    @Override
    public final boolean onInfo(MediaPlayer player, int what, int extra) {
        // The loading overlay follows the player's buffering start and end events.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            showLoading();
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            hideLoading();
        }
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The position is saved before pausing so onResume can seek back to it.
        currentPosition = videoView.getCurrentPosition();
        videoView.pause();
        playButton.setImageResource(R.drawable.c_Common_YW_Icon_Black_Play);
        handler.removeCallbacks(progressUpdater);
        handler.removeCallbacks(playResumeTask);
        isPlaying = false;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        // Storing the player here makes later onResume calls take the resume branch and gives
        // updateVideoSize its source.
        mediaPlayer = player;
        if (startMillis > 0) {
            // SEEK_CLOSEST seeks to the exact frame and exists from API 26; older releases use the
            // int overload. The offset is applied on every prepare while startMillis is above
            // zero.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                player.seekTo(startMillis, MediaPlayer.SEEK_CLOSEST);
            } else {
                player.seekTo((int) startMillis);
            }
        }
        hideLoading();
        showPlayingState();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ExternalVideoManage mgr = ExternalVideoManage.getInstance();
        // Runs only while ExternalVideoManage holds a permission tip.
        if (mgr.permissionTipWindow != null) {
            AppBootstrap.getCurrentActivity().runOnUiThread(new androidx.activity.j_2(26, mgr));
        }
        // 1002 is the code used by saveVideo's permission request and settings dialog; if either
        // storage permission is granted, the download tap runs again.
        if (requestCode == 1002) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                downloadButton.performClick();
            } else {
                CommonUtils.showPermissionDenied();
            }
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        // The first resume loads the video; later ones continue from the position saved in
        // onPause, skipping the seek when it is 0.
        if (mediaPlayer == null) {
            if (!TextUtils.isEmpty(taskId)) {
                loadTaskVideo();
            } else {
                loadUrlVideo();
            }
        } else {
            if (currentPosition > 0) {
                videoView.seekTo(currentPosition);
            }
            videoView.start();
            showPlayingState();
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // The sensor decides orientation at first; updateVideoSize may lock it later once the
        // video size is known.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        Configuration configuration = getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
            updateVideoSize();
        }
        binding = ActivityAiVideoPlayBinding.inflate(getLayoutInflater());
        return binding.root;
    }

    @Override
    public final void initView() {
        Intent intent = getIntent();
        // start() sets only taskId and millis, so "KEY_VIDEO_URL" comes from other launchers.
        // millis defaults to 0, meaning no seek.
        taskId = intent.getStringExtra("taskId");
        startMillis = intent.getLongExtra("millis", 0);
        videoSource = intent.getStringExtra("KEY_VIDEO_URL");
    }

    @Override
    public final void initData() {
        StatusBarUtils.setTransparentStatusBar(this, 0, false);
        getWindow().setNavigationBarColor(getColor(R.color.c_00FBFB));
        // The updater and the delayed task are posted on this main-looper handler, so all their
        // add and remove calls must use it.
        handler = new Handler(Looper.getMainLooper());
        topBar = binding.topBar;
        titleText = binding.titleText;
        backButton = binding.backButton;
        videoView = binding.videoView;
        playButton = binding.playButton;

        loadingLayout = binding.loadingLayout;
        bottomBar = binding.bottomBar;
        seekBar = binding.seekBar;
        downloadButton = binding.downloadButton;
        shareButton = binding.shareButton;
        thumbnail = binding.thumbnail;
        timeText = binding.timeText;
        progressBar = binding.progressBar;
        downloadFailedView = binding.downloadFailedView;
        // The same failed-page view is also kept under the name the page's steps read.
        downloadFailView = downloadFailedView;
        primaryView = topBar;
        secondaryView = bottomBar;
        backButton.setOnClickListener(this);
        binding.toggleButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        binding.clearButton.setOnClickListener(this);
        // The clear-cache button is shown only when the build channel equals this one value.
        if (CommonUtils.getChannel().equals("moying")) binding.clearButton.setVisibility(View.VISIBLE);
        controlsVisible = true;
        ActivityResultContracts.RequestMultiplePermissions contract = new ActivityResultContracts.RequestMultiplePermissions();
        // registerForActivityResult must be called before the activity is started, so this belongs
        // in setup code and not in a click path.
        permissionLauncher = registerForActivityResult(contract, new PermissionResultHandler(this));
        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {

            @Override
            public final void handleOnBackPressed() {
                // Back returns the current play position under "KEY_BUNDLE_DATA" with RESULT_OK,
                // then finishes.
                Intent data = new Intent();
                data.putExtra("KEY_BUNDLE_DATA", videoView.getCurrentPosition());
                setResult(RESULT_OK, data);
                finish();
            }
        };
        dispatcher.addCallback(callback);
    }

    @Override
    public final void onPlayFailed() {
        // With retryCount at 0, 1 or 2 the video reloads through the same path onResume uses; at 3
        // the failed page shows with reason "checkUrlError".
        if (retryCount < 3) {
            retryCount += 1;
            if (!TextUtils.isEmpty(taskId)) {
                loadTaskVideo();
            } else {
                loadUrlVideo();
            }
        } else {
            onLoadFailed("checkUrlError");
        }
    }

    @Override
    public final void onContentExpired() {
        hideLoading();
        // The video is no longer kept: the failed page shows.
        runOnUiThread(this::showFailedPage);
    }

    /** The video could not be loaded (or is gone): the failed page with its retry shows. */
    public final void showFailedPage() {
        // Loading and the play button are hidden first so neither stays over the failed page.
        loadingLayout.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        new app.camera.TaskRunnable(23, this).run();
    }

    public final void onLoadFailed(String string) {
        // Logs "downFailed" with the reason, such as "no_network", "checkUrlError" or the
        // "onError_callback_msg_" text, then shows the failed page on the UI thread.
        UserManage.logEvent(AppBootstrap.app, "downFailed", "&msg=" + string);
        hideLoading();
        runOnUiThread(this::showFailedPage);
    }

    @Override
    public final void onReset() {
        // The failed page is hidden on the UI thread, then the video reloads in the same mode
        // onResume would choose.
        runOnUiThread(new ViewActionRunnable(0, this));
        if (!TextUtils.isEmpty(taskId)) {
            loadTaskVideo();
        } else {
            loadUrlVideo();
        }
    }

    @Override
    public final void onReady() {
        // Runs after a successful URL check. Share and download appear, the task's videoUrl plays
        // when the entity exists and videoSource otherwise, and only here are the info, error and
        // prepared listeners attached.
        hideLoading();
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                shareButton.setVisibility(View.VISIBLE);
                downloadButton.setVisibility(View.VISIBLE);
                TaskEntity taskEntity = UserManage.findTaskById(taskId);
                if (taskEntity != null) {
                    videoView.setVideoURI(Uri.parse(taskEntity.videoUrl));
                    videoView.setOnInfoListener(AiVideoPlayActivity.this);
                    videoView.setOnErrorListener(AiVideoPlayActivity.this);
                    videoView.setOnPreparedListener(AiVideoPlayActivity.this);
                    videoView.start();
                } else {
                    videoView.setVideoURI(Uri.parse(videoSource));
                    videoView.setOnInfoListener(AiVideoPlayActivity.this);
                    videoView.setOnErrorListener(AiVideoPlayActivity.this);
                    videoView.setOnPreparedListener(AiVideoPlayActivity.this);
                    videoView.start();
                }
            }
        });
    }

    @Override
    public final void releaseResources() {

    }

    /** The failed page, and the top and bottom bars, under the names the page's steps read. */
    public AiBoxDownloadFailedPageView downloadFailView;
    public View primaryView;
    public View secondaryView;

    /** Storage access was granted: the download tap that asked for it runs again. */
    public final void onStorageGranted() {
        downloadButton.performClick();
    }

    /** The failed page, which ViewActionRunnable case 0 hides on a reset. */
    public final View getTipView() {
        return downloadFailedView;
    }
}
