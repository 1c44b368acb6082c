/*
 * Plays a finished trailer video from either a task record found by the taskId extra or a raw path
 * or URL from the KEY_VIDEO_URL extra, with pause, seek, save-to-album and share. onResume starts
 * loading through loadTaskVideo or loadUrlVideo. A local file is played directly. A remote URL
 * first goes to VideoManager.checkVideoUrl, whose onReady, onContentExpired or onPlayFailed
 * callback continues the flow. onPrepared then calls startProgressUpdates, which posts a progress
 * updater and a five-second hide-controls task on the main-thread handler. The click, seek, pause
 * and completion paths share isPlaying, controlsVisible and those two runnables, cancelling or
 * reposting them.
 */
package com.prilabex.deepstorypostai.ui.trailer;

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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.AuditWay;
import com.prilabex.baselib.entities.trailer.TrailerTaskEntity;
import com.prilabex.baselib.mgr.DbMigrationHelper;
import com.prilabex.baselib.mgr.DownloadManager;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.mgr.VideoManager;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.LottieFadeHelper;
import com.prilabex.baselib.utils.PermissionConstants;
import com.prilabex.baselib.utils.StatusBarUtils;
import com.prilabex.baselib.widgets.AiBoxDownloadFailedPageView;
import com.prilabex.baselib.widgets.AiBoxVideoSeekBar;
import com.prilabex.deepstorypostai.R;
import com.prilabex.deepstorypostai.manage.ExternalVideoManage;
import com.prilabex.deepstorypostai.manage.VideoManage;
import com.prilabex.deepstorypostai.ui.ActionRunnable;
import com.prilabex.deepstorypostai.ui.UiActionRunnable;
import com.prilabex.deepstorypostai.ui.UiActionTask;
import com.prilabex.deepstorypostai.ui.ViewActionRunnable;
import com.prilabex.deepstorypostai.widgets.AiBoxDragVideoView;

import app.activity.AppBootstrap;
import app.anim.base.PlayerListener;
import app.anim.base.ResetCallback;
import databinding.CountdownTimer;
import app.drm.DrmUtils;
import app.callbacks.CommonHelpers;
import app.callbacks.StartupHelper;
import app.callbacks.ToastHelper;
import playback.SeekUpdateRunnable;
import com.prilabex.baselib.pop.PopPermissionTipWindow;
import views.ViewFinder;

import java.util.Objects;

/**
 * * <p>
 * 介绍：制作完视频页面
 * </p>
 */
public class AiTrailerVideoPlayActivity extends BaseBindActivity<BasePresenter> implements AiBoxVideoSeekBar.OnSeekBarDragClickListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, ResetCallback, VideoManager.VideoPlayCallback {

    /**
     * Inflated in createContentView. initData reads every view from it, so it must exist before
     * initData runs.
     */
    public CountdownTimer binding;

    /**
     * Registered in initData with the multiple-permissions contract. saveVideoToAlbum hands it on
     * to request storage or media permission for task videos.
     */
    public androidx.activity.result.ActivityResultLauncher permissionLauncher;
    /**
     * When non-empty, it selects the task-record path for loading, retrying, saving and sharing.
     * When empty or absent, every branch falls back to videoUrl.
     */
    public String taskId;
    public AiBoxDragVideoView videoView;
    public ImageView playPauseButton;
    public static final int DEFAULT_ZERO = 0;
    /**
     * Counts the reloads made by onPlayFailed. It is never reset here, so after three failures
     * every later failure goes straight to the error action.
     */
    public int retryCount;
    /**
     * Start offset in milliseconds from the "millis" extra, default 0. onPrepared seeks there only
     * when it is positive.
     */
    public long seekMillis;
    public LinearLayout downloadButton;
    public LinearLayout shareButton;
    /**
     * Main-looper handler that runs progressUpdater and hideControlsTask. Both are removed from it
     * by instance, so the same objects must be reused; startProgressUpdates and showControls
     * create each one only once.
     */
    public Handler handler;

    public ConstraintLayout topBar;
    public ConstraintLayout bottomBar;
    /**
     * Captured in onPause. onResume seeks back to it only when it is above zero and the player
     * already exists.
     */
    public int savedPosition;
    public TextView titleView;
    public TextView timeView;
    public ConstraintLayout rootLayout;
    public AiBoxDownloadFailedPageView downloadFailedView;
    /**
     * Set true only by startProgressUpdates, and false on a pause click, in onSeekTo before
     * restarting, and in onPause. It decides the play/pause toggle and whether showControls
     * restarts the hide timer.
     */
    public boolean isPlaying;
    public boolean controlsVisible;
    public AiBoxVideoSeekBar seekBar;
    public ImageView backButton;
    /**
     * Stays null until onPrepared stores it. onResume uses the null to tell a first load from a
     * resume, and updateVideoLayout returns early while it is null.
     */
    public MediaPlayer mediaPlayer;
    public ImageView coverView;
    public VideoPlayResumeRunnable hideControlsTask;
    public VideoPlayProgressRunnable progressUpdater;
    public ProgressBar progressBar;
    public long timestamp;
    public String videoUrl;
    /**
     * Video size cached on the first updateVideoLayout after preparation and reused while
     * non-zero.
     */
    public int videoWidth;

    public int videoHeight;

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public View createContentView() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR); // 初始设置为自动模式
        Configuration config = getResources().getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getResources().updateConfiguration(config, getResources().getDisplayMetrics()); // 强制刷新配置
            updateVideoLayout(); // 直接调用布局更新方法
        }
        // The returned root becomes the content view, and the binding stays in a field for
        // initData and the download listeners.
        binding = CountdownTimer.inflate(getLayoutInflater());
        return binding.root;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // 获取传递的 Intent 中的相关数据
        taskId = intent.getStringExtra("taskId");
        seekMillis = intent.getLongExtra("millis", 0);
        videoUrl = intent.getStringExtra("KEY_VIDEO_URL");//视频地址
    }

    @Override
    public void initData() {
        StatusBarUtils.setTransparentStatusBar(this, 0, false);
        getWindow().setNavigationBarColor(getColor(R.color.colorButton));
        // Bound to the main looper so the progress and hide-controls runnables run on the UI
        // thread, where they may touch views.
        handler = new Handler(Looper.getMainLooper());

        topBar = binding.topBar;
        titleView = binding.titleView;
        backButton = binding.backButton;
        videoView = binding.videoView;
        playPauseButton = binding.playPauseButton;
        rootLayout = binding.rootLayout;
        bottomBar = binding.bottomBar;
        seekBar = binding.seekBar;
        downloadButton = binding.downloadButton;
        shareButton = binding.shareButton;
        coverView = binding.coverView;
        timeView = binding.timeView;
        progressBar = binding.progressBar;
        downloadFailedView = binding.downloadFailedView;
        backButton.setOnClickListener(this);
        binding.controlsToggle.setOnClickListener(this);

        playPauseButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // Controls start shown, so the first tap on controlsToggle hides them.
        controlsVisible = true;
        ActivityResultContracts.RequestMultiplePermissions permissionRequestContract = new ActivityResultContracts.RequestMultiplePermissions();
        // Must be registered during initialization, before the activity is started, as the
        // Activity Result API requires. Results go to VideoPlayPermissionCallback.
        permissionLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(permissionRequestContract, new VideoPlayPermissionCallback(this));
        //将自定义的 OnBackPressedCallback 添加到 Activity 的 OnBackPressedDispatcher 中。
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Both the back button and system back end here, so the caller always receives the
                // current playback position in milliseconds under KEY_BUNDLE_DATA.
                Intent resultData = new Intent(); // 返回当前播放进度
                resultData.putExtra("KEY_BUNDLE_DATA", videoView.getCurrentPosition()); // 添加返回值
                setResult(Activity.RESULT_OK, resultData); // -1 即为RESULT_OK,
                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ExternalVideoManage externalVideoManage = ExternalVideoManage.getInstance();
        if (externalVideoManage.permissionTipWindow != null) {
            AppBootstrap.getCurrentActivity().runOnUiThread(new androidx.activity.j_2(26, externalVideoManage));
        }
        // Handles the legacy storage request that saveVideoToAlbum makes with code 1002. If either
        // permission is granted, the download button is clicked again to retry the save. Otherwise
        // the denial is recorded, so the next attempt opens the settings dialog instead of asking
        // again.
        if (requestCode == 1002) {
            boolean store = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (store) {
                downloadButton.performClick();
            } else {
                AppPrefs.setStorePermissionDenied();
            }
        }
    }

    @Override
    public void onReady() {
        hideLoading();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //审核模式下隐藏下载与分享
                if (UserManage.shouldAudit(AuditWay.WaterMark)) {
                    downloadButton.setVisibility(View.GONE);
                    shareButton.setVisibility(View.GONE);
                } else {
                    shareButton.setVisibility(View.VISIBLE);
                    downloadButton.setVisibility(View.VISIBLE);
                }
                TrailerTaskEntity entity = UserManage.findTrailerTaskById(taskId);
                if (entity != null) {
                    // The remote URL is used because the task path reaches checkVideoUrl only when
                    // loadTaskVideo found no local file.
                    videoView.setVideoURI(Uri.parse(entity.videoUrl));
                    videoView.setOnInfoListener(AiTrailerVideoPlayActivity.this);
                    videoView.setOnErrorListener(AiTrailerVideoPlayActivity.this);
                    videoView.setOnPreparedListener(AiTrailerVideoPlayActivity.this);
                    videoView.start();
                } else {
                    if (videoUrl == null) return;

                    videoView.setVideoURI(Uri.parse(videoUrl));
                    videoView.setOnInfoListener(AiTrailerVideoPlayActivity.this);
                    videoView.setOnErrorListener(AiTrailerVideoPlayActivity.this);
                    videoView.setOnPreparedListener(AiTrailerVideoPlayActivity.this);
                    videoView.start();
                }
            }

        });
    }

    @Override
    public void onContentExpired() {
        hideLoading();
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (ViewFinder.isFastClick(view)) {
            return;
        }
        if (view == backButton) {
            // Routed through the dispatcher so the callback registered in initData sets the
            // position result before finishing.
            getOnBackPressedDispatcher().onBackPressed();
        } else if (view == downloadButton) {//下载
            saveVideoToAlbum();
        } else if (view == shareButton) {//分享
            if (!TextUtils.isEmpty(taskId)) {
                TrailerTaskEntity entity = UserManage.findTrailerTaskById(taskId);
                if (entity != null) {
                    // A local file is shared only if a path exists and
                    // VideoManage.tryUseLocalVideo accepts the task ID with videoDuration times
                    // 1000 as a string; for example, 15 is passed as "15000".
                    if (!TextUtils.isEmpty(entity.videoPath) && VideoManage.tryUseLocalVideo(entity.taskID, entity.videoDuration * 1000 + "")) {
                        ExternalVideoManage.getInstance().shareVideo(entity.videoPath);
                    } else {
                        Toast.makeText(AppBootstrap.getCurrentActivity(), AppBootstrap.getCurrentActivity().getString(R.string.tips_592), Toast.LENGTH_SHORT).show();
                        StringBuilder mStringBuilder = new StringBuilder();
                        CommonHelpers.appendFilePath(AppBootstrap.app, "video", mStringBuilder, "/video_");
                        // Otherwise the file is downloaded to a path built from the app's video
                        // directory, "/video_", the entity id and ".mp4", and
                        // VideoPlayDownloadListener handles the result.
                        String videoSavePath = StartupHelper.appendTimestamped(mStringBuilder, entity.id, "_", ".mp4");
                        DownloadManager.getInstance().download(entity.videoUrl, videoSavePath, new VideoPlayDownloadListener(this));
                    }
                }
            } else {
                // With no task, anything starting with "http", https included, is downloaded into
                // download_resources before sharing. Any other value is treated as a local path
                // and shared directly.
                if (videoUrl.startsWith("http")) {
                    Activity activity = AppBootstrap.getCurrentActivity();
                    String fileName = FileUtils.getFileName(videoUrl);
                    FileUtils.downloadFile(videoUrl, FileUtils.getDirPath("download_resources"), fileName, new com.prilabex.deepstorypostai.manage.ShareDownloadCallback(activity));
                } else {
                    ExternalVideoManage.getInstance().shareVideo(videoUrl);
                }

            }

        } else if (view == playPauseButton) { // 播放暂停
            // Pausing cancels both the progress updater and the pending auto-hide, so the controls
            // stay on screen. Resuming goes through startProgressUpdates, which reposts both.
            if (isPlaying) { // 暂停视频播放
                videoView.pause();
                playPauseButton.setImageResource(R.drawable.money_play);
                handler.removeCallbacks(progressUpdater);
                handler.removeCallbacks(hideControlsTask);
                isPlaying = false;
            } else { // 开始视频播放
                videoView.start();
                startProgressUpdates();
            }
        } else if (view == binding.controlsToggle) {
            if (controlsVisible) {
                hideControls();
            } else {
                showControls();
            }
        }
    }

    /// 视频完成时执行的操作
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Progress polling stops first so the bar no longer moves, then ViewActionRunnable resets
        // the end-of-video UI on the UI thread.
        handler.removeCallbacks(progressUpdater);
        runOnUiThread(new ViewActionRunnable(9, this));
    }

    @Override
    public void onSeekTo(long position) {
        CommonUtils.formatMinutesSeconds(position);
        videoView.seekTo((int) position);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mediaPlayer.seekTo(position, MediaPlayer.SEEK_CLOSEST);
        } else {
            mediaPlayer.seekTo((int) position);
        }
        handler.post(progressUpdater);
        // 更新播放状态
        isPlaying = false;
        videoView.start();
        startProgressUpdates();
        videoView.getCurrentPosition();
        runOnUiThread(new UiActionRunnable(12, this));
    }

    @Override
    public void onSeekStart(long position) {
        runOnUiThread(new SeekUpdateRunnable(2, position, this));
        handler.removeCallbacks(progressUpdater);
        handler.removeCallbacks(hideControlsTask);
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaves the UI in the same state as a pause click and keeps the position for onResume.
        savedPosition = videoView.getCurrentPosition();
        videoView.pause();
        playPauseButton.setImageResource(R.drawable.money_play);
        handler.removeCallbacks(progressUpdater);
        handler.removeCallbacks(hideControlsTask);
        isPlaying = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // MediaPlayer 尚未就绪时重新加载视频
        if (mediaPlayer == null) {
            if (!TextUtils.isEmpty(taskId)) {
                loadTaskVideo(); // 调用加载视频的方法
            } else {
                loadUrlVideo();
            }
        } else {
            // 恢复视频播放
            if (savedPosition > 0) {
                videoView.seekTo(savedPosition);
            }
            videoView.start();
            // 重新启动进度更新和控制栏隐藏定时器
            startProgressUpdates();
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int arg1, int arg2) {
        if (arg1 == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            // 开始缓冲视频
            showLoading();
        } else if (arg1 == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            // 缓冲结束
            hideLoading();
        }
        // Every info code is reported as handled, including codes ignored here.
        return true;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) { // 未知错误时提示重新生成
            if (!TextUtils.isEmpty(taskId)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AppBootstrap.app, "视频播放错误，请重新生成", Toast.LENGTH_SHORT).show();
                        hideLoading();
                        runOnUiThread(new ActionRunnable(19, AiTrailerVideoPlayActivity.this));
                    }
                });
                UserManage.logEvent(AppBootstrap.app, "videoPlay", "&msg=playFail");
            }
        }
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        this.mediaPlayer = mp;
        if (seekMillis > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mp.seekTo(seekMillis, MediaPlayer.SEEK_CLOSEST);
            } else {
                mp.seekTo((int) seekMillis);
            }
        }
        hideLoading();
        startProgressUpdates();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the view size so 16:9 and 9:16 videos take the landscape or portrait
        // dimensions of the new orientation.
        updateVideoLayout(); // 动态更新布局
    }

    /**
     * Marks the task watched once and sets a shortened title. An existing local file plays
     * directly through VideoPlaySetupRunnable. Otherwise the remote URL goes to
     * VideoManager.checkVideoUrl, unless CommonUtils.checkNetworkAndNotify returns true, in which
     * case loading is hidden and ActionRunnable 19 is posted instead.
     */
    public void loadTaskVideo() {
        showLoading();
        // The play button stays hidden until startProgressUpdates shows it after preparation.
        playPauseButton.setVisibility(View.GONE);
        if (!UserManage.isVideoWatched(taskId + "")) {
            AppPrefs.addVideoWatchState(taskId + "");
        }
        videoView.setOnCompletionListener(this);
        TrailerTaskEntity entity = UserManage.findTrailerTaskById(taskId);
        if (entity != null) {
            String title = entity.getScriptTitle();
            titleView.setText(VideoManage.shortenTitle(title));
            String localPath = entity.videoPath;
            String videoUrl = entity.videoUrl;
            if (localPath != null && FileUtils.exists(localPath)) {
                runOnUiThread(new VideoPlaySetupRunnable(this, localPath));
            } else {
                if (CommonUtils.checkNetworkAndNotify()) {
                    hideLoading();
                    runOnUiThread(new ActionRunnable(19, AiTrailerVideoPlayActivity.this));
                } else {
                    VideoManager.getInstance().checkVideoUrl(videoUrl, this);
                }

            }
        }
    }

    // 更新布局核心方法
    public void updateVideoLayout() {
        // Sizes the view by exact float comparison of width over height. 1080x1920 gives exactly
        // 0.5625 and takes the 9:16 branch, while a size such as 1000x1778 falls to the default. A
        // zero height gives Infinity or NaN, which also lands in the default branch.
        Objects.toString(mediaPlayer);
        if (mediaPlayer == null) return;
        // 1. 动态获取视频尺寸
        if (videoWidth == 0) videoWidth = mediaPlayer.getVideoWidth();
        if (videoHeight == 0) videoHeight = mediaPlayer.getVideoHeight();
        float aspectRatio = (float) videoWidth / videoHeight;

        // 2. 布局参数配置
        ViewGroup.LayoutParams lp = videoView.getLayoutParams();

        // Square videos lock portrait and get a 360dp square.
        if (aspectRatio == 1) {  // 1:1规格处理
            // 强制竖屏模式
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            lp.width = lp.height = (int) getResources().getDimension(R.dimen.dp_360);

        } else if (aspectRatio == 1.7777778F) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            // 3. 横屏/竖屏动态适配
            int orientation = getResources().getConfiguration().orientation;
            float dp360 = getResources().getDimension(R.dimen.dp_360);
            float dp640 = getResources().getDimension(R.dimen.dp_640);
            float dp202_5 = getResources().getDimension(R.dimen.dp_202_5);

            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                lp.width = (int) dp640;
                lp.height = (int) dp360;
            } else {  // 竖屏
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = (int) dp202_5;
            }
        } else if (aspectRatio == 0.5625F) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // 3. 横屏/竖屏动态适配
            int orientation = getResources().getConfiguration().orientation;
            float dp202_5 = getResources().getDimension(R.dimen.dp_202_5);
            float dp640 = getResources().getDimension(R.dimen.dp_640);
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                lp.width = (int) dp202_5;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {  // 竖屏
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = (int) dp640;
            }
        } else {  // 默认竖屏布局
            // Any other ratio locks portrait, fills the width, and takes the height from
            // VideoManager.calculateScale with the screen width in pixels and the video size.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            int originalWidth = lp.width;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;  // 宽度填充父容器
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            lp.height = (int) (VideoManager.getInstance().calculateScale(screenWidth, videoWidth, videoHeight));
        }
        videoView.setLayoutParams(lp);
    }

    /**
     * URL counterpart of loadTaskVideo. A value not starting with "http" plays as a local path at
     * once, while http and https URLs go through the same network check and checkVideoUrl. The
     * title is the file name either way, and videoUrl must be non-null.
     */
    public void loadUrlVideo() {
        showLoading();
        playPauseButton.setVisibility(View.GONE);
        videoView.setOnCompletionListener(this);
        String title;
        if (!videoUrl.startsWith("http")) {
            title = FileUtils.getFileName(videoUrl);
            runOnUiThread(new VideoPlaySetupRunnable(this, videoUrl));
        } else {
            title = FileUtils.getFileName(videoUrl);
            if (CommonUtils.checkNetworkAndNotify()) {
                hideLoading();
                runOnUiThread(new ActionRunnable(19, AiTrailerVideoPlayActivity.this));
            } else {
                VideoManager.getInstance().checkVideoUrl(videoUrl, this);
            }
        }
        titleView.setText(title);
    }

    /**
     * Shared by onPrepared, the onResume restart, play clicks and onSeekTo. It shows the pause
     * icon, gives the seek bar the duration, restarts the five-second auto-hide, posts the
     * progress updater and resizes the view.
     */
    public void startProgressUpdates() { // 开始视频播放
        playPauseButton.setVisibility(View.VISIBLE);
        playPauseButton.setImageResource(R.drawable.money_stop);
        seekBar.setTotalTime(videoView.getDuration());
        seekBar.setOnSeekBarDragClickListener(this); // 设置拖动监听器
        seekBar.getProgressPercent();
        if (hideControlsTask == null) {
            hideControlsTask = new VideoPlayResumeRunnable(this);
        }
        // Removing before reposting keeps a single pending hide, so the five seconds always count
        // from the latest call.
        handler.removeCallbacks(hideControlsTask);
        handler.postDelayed(hideControlsTask, 5000);
        if (progressUpdater == null) {
            progressUpdater = new VideoPlayProgressRunnable(this);
        }
        handler.post(progressUpdater);
        isPlaying = true;
        updateVideoLayout();
    }

    @Override
    public void onPlayFailed() {
        if (retryCount < 3) {
            retryCount++;
            if (!TextUtils.isEmpty(taskId)) {
                loadTaskVideo();
            } else {
                loadUrlVideo();
            }
        } else {
            // 达到最大重试次数，显示错误信息
            hideLoading();
            runOnUiThread(new ActionRunnable(19, AiTrailerVideoPlayActivity.this));
        }
    }

    public void hideControls() {
        // Slides the top bar up and the bottom bar down by their measured heights and fades the
        // play button over 300 ms, then marks the button gone at once. The offsets depend on
        // layout having measured the bars.
        LottieFadeHelper topSlideAnimationHelper = new LottieFadeHelper();
        topSlideAnimationHelper.setContext(this);
        topSlideAnimationHelper.target = topBar;
        topSlideAnimationHelper.translateY(0, 0, -topSlideAnimationHelper.target.getMeasuredHeight());
        topSlideAnimationHelper.setDuration(300);
        LottieFadeHelper bottomSlideAnimationHelper = new LottieFadeHelper();
        bottomSlideAnimationHelper.setContext(this);
        bottomSlideAnimationHelper.target = bottomBar;
        bottomSlideAnimationHelper.translateY(0, 0, bottomSlideAnimationHelper.target.getMeasuredHeight());
        bottomSlideAnimationHelper.setDuration(300);

        LottieFadeHelper fade = new LottieFadeHelper();
        fade.setContext(this);
        fade.target = playPauseButton;
        fade.fade(0, 1.0f, 0.0f);
        fade.setDuration(300);

        playPauseButton.setVisibility(View.GONE);
        controlsVisible = false;
    }

    public void showControls() {
        // Reverses hideControls, moving the bars from their off-screen offsets back to zero. It
        // restarts the auto-hide only while playing, so a paused video keeps its controls.
        LottieFadeHelper topSlideAnimationHelper = new LottieFadeHelper();
        topSlideAnimationHelper.setContext(this);
        topSlideAnimationHelper.target = topBar;
        topSlideAnimationHelper.translateY(0, -topSlideAnimationHelper.target.getMeasuredHeight(), 0);
        topSlideAnimationHelper.setDuration(300);

        LottieFadeHelper bottomSlideAnimationHelper = new LottieFadeHelper();
        bottomSlideAnimationHelper.setContext(this);
        bottomSlideAnimationHelper.target = bottomBar;
        bottomSlideAnimationHelper.translateY(0, bottomSlideAnimationHelper.target.getMeasuredHeight(), 0);
        bottomSlideAnimationHelper.setDuration(300);

        LottieFadeHelper fade = new LottieFadeHelper();
        fade.setContext(this);
        fade.target = playPauseButton;
        fade.fade(0, 0.0f, 1.0f);
        fade.setDuration(300);

        playPauseButton.setVisibility(View.VISIBLE);
        controlsVisible = true;

        // 重置隐藏控制栏的计时器
        if (isPlaying) {
            if (hideControlsTask == null) {
                hideControlsTask = new VideoPlayResumeRunnable(this);
            }
            handler.removeCallbacks(hideControlsTask);
            handler.postDelayed(hideControlsTask, 5000);
        }
    }


    public void saveVideoToAlbum() {
        // Three paths: a remote URL without a task is downloaded with SaveCallback; a local path
        // without a task is saved directly; a task video is saved from its local file, or
        // downloaded first and then saved.
        if (TextUtils.isEmpty(taskId)) {
            if (videoUrl.startsWith("http")) {
                ExternalVideoManage externalVideoManage = ExternalVideoManage.getInstance();
                // Below Android 10 a URL save needs both legacy storage permissions. On a first
                // refusal, the rationale popup is shown and a request with code 1002 goes out;
                // once a denial is recorded, the settings dialog appears instead. Either way this
                // click ends, and onRequestPermissionsResult retries only on a grant.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)) {
                    if (!AppPrefs.isStorePermissionDenied()) {
                        Activity activity = AppBootstrap.getCurrentActivity();
                        activity.runOnUiThread(() -> {
                            externalVideoManage.permissionTipWindow = new PopPermissionTipWindow(activity, "【申请手机存储权限，用于保存视频到手机】");
                            externalVideoManage.permissionTipWindow.showPopupWindow();
                        });
                        ActivityCompat.requestPermissions(this, PermissionConstants.STORAGE_PERMISSIONS, 1002);
                    } else {
                        PermissionConstants.showPermissionSettingDialog(this, "请开启手机存储权限，为您提供保存视频到手机功能", 1002, null);
                    }
                    return;
                }
                Activity activity = AppBootstrap.getCurrentActivity();
                String fileName = FileUtils.getFileName(videoUrl);
                FileUtils.downloadFile(videoUrl, FileUtils.getDirPath("download_resources"), fileName, new com.prilabex.deepstorypostai.manage.SaveCallback(activity));
            } else {
                FileUtils.saveVideoToAlbum(AppBootstrap.getCurrentActivity(), new SaveVideoCallback(), videoUrl);
            }
            return;
        }
        TrailerTaskEntity entity = UserManage.findTrailerTaskById(taskId);
        if (entity == null) {
            return;
        }
        boolean isPermissionGranted = false;
        // Task videos check READ_MEDIA_IMAGES on Android 13 and up, and WRITE_EXTERNAL_STORAGE
        // below. Without the permission they ask through permissionLauncher, or show the settings
        // dialog once a denial is recorded, and the method then stops.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 及以上版本
            isPermissionGranted = AppBootstrap.getCurrentActivity().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_DENIED;
            if (!isPermissionGranted) {
                if (AppPrefs.isStorePermissionDenied()) {
                    PermissionConstants.showPermissionSettingDialog(AppBootstrap.getCurrentActivity(), "请开启手机存储权限，用于保存视频到手机", 1002, null);
                } else {
                    UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), permissionLauncher, "【申请手机存储权限，用于保存视频到手机】", false, Manifest.permission.READ_MEDIA_IMAGES);
                }
            }
        } else {
            // Android 12 及以下版本
            isPermissionGranted = AppBootstrap.getCurrentActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED;
            if (!isPermissionGranted) {
                if (AppPrefs.isStorePermissionDenied()) {
                    PermissionConstants.showPermissionSettingDialog(AppBootstrap.getCurrentActivity(), "请开启手机存储权限，用于保存视频到手机", 1002, null);
                } else {
                    UserManage.requestPermissionsOrExit(AppBootstrap.getCurrentActivity(), permissionLauncher, "【申请手机存储权限，用于保存视频到手机】", false, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                }
            }
        }
        if (!isPermissionGranted) {
            return;
        }
        String videoLocalPath = entity.videoPath;
        // Same local-file acceptance rule as sharing, with the duration passed times 1000.
        if (!TextUtils.isEmpty(videoLocalPath) && VideoManage.tryUseLocalVideo(entity.taskID, entity.videoDuration * 1000 + "")) {
            FileUtils.saveVideoToAlbum(AppBootstrap.getCurrentActivity(), new SaveVideoCallback(), videoLocalPath);
            return;
        }
        // 网络视频：需要先下载到本地
        Toast.makeText(AppBootstrap.getCurrentActivity(), AppBootstrap.getCurrentActivity().getString(R.string.tips_592), Toast.LENGTH_SHORT).show();
        StringBuilder mStringBuilder = new StringBuilder();
        CommonHelpers.appendFilePath(AppBootstrap.app, "video", mStringBuilder, "/video_");
        String videoSavePath = StartupHelper.appendTimestamped(mStringBuilder, entity.id, "_", ".mp4");
        // Progress switches to the progress layout with the percentage. onTrack stores the
        // downloaded path in the task record through the DAO, so later saves and shares find the
        // local file, and then saves it to the album.
        DownloadManager.getInstance().download(entity.videoUrl, videoSavePath, new PlayerListener() {
            @Override
            public void onStart() {
                Activity activity = AppBootstrap.getCurrentActivity();
                DrmUtils.appendToActivityLog(DrmUtils.toStringBuilder("&onDownLoadFail=1&taskId="), taskId, activity, "saveVideo").runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.downloadIdleLayout.setVisibility(View.VISIBLE);
                        binding.downloadProgressLayout.setVisibility(View.GONE);
                        Toast.makeText(AppBootstrap.getCurrentActivity(), "视频下载失败,请重新点击分享或保存下载", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onTrack(String videoSavePath) {
                TrailerTaskEntity taskEntity = UserManage.findTrailerTaskById(taskId);
                taskEntity.videoPath = videoSavePath;
                //下载成功设置本地地址
                if (DbMigrationHelper.daoSession == null) {
                    DbMigrationHelper.daoSession = DbMigrationHelper.getDaoSession();
                }
                DbMigrationHelper.daoSession.trailerTaskDao.update(taskEntity);
                Activity activity = AppBootstrap.getCurrentActivity();
                DrmUtils.appendToActivityLog(DrmUtils.toStringBuilder("&onDownLoadSuccess=1&taskId="), taskId, activity, "saveVideo").runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.downloadIdleLayout.setVisibility(View.VISIBLE);
                        binding.downloadProgressLayout.setVisibility(View.GONE);
                    }
                });
                saveVideoLocal(taskEntity.videoPath);
            }

            @Override
            public void onProgress(int progress) {
                AppBootstrap.getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.downloadIdleLayout.setVisibility(View.GONE);
                        binding.downloadProgressLayout.setVisibility(View.VISIBLE);
                        binding.downloadProgressText.setText(progress + "% 下载中...\n完成后可保存/分享");
                        binding.downloadProgressBar.setProgress(progress);
                    }
                });
            }
        });
    }

    /**
     * Lets the anonymous download listener save the new file with the same result callback as the
     * direct path.
     */
    private void saveVideoLocal(String videoLocalPath) {
        FileUtils.saveVideoToAlbum(AppBootstrap.getCurrentActivity(), new SaveVideoCallback(), videoLocalPath);
    }

    @Override
    public void onReset() {
        runOnUiThread(new UiActionTask(23, this));
        if (!TextUtils.isEmpty(taskId)) {
            loadTaskVideo();
        } else {
            loadUrlVideo();
        }
    }


    /*
     * The player's members under the names ViewActionRunnable case 9 reads at the end of the video.
     */
    public final ImageView getPlayButton() {
        return playPauseButton;
    }

    public final Runnable getProgressRunnable() {
        return progressUpdater;
    }

    public final Runnable getHideControlsRunnable() {
        return hideControlsTask;
    }

    public final boolean isControlsShown() {
        return controlsVisible;
    }

    public final AiBoxVideoSeekBar getProgressTracker() {
        return seekBar;
    }
}
