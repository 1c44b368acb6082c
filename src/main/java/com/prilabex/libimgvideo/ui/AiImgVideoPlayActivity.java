/*
 * Plays one image-to-video history entry passed in the launching intent. A local file path is
 * played directly; a remote URL is first downloaded into the app's "ai_img_video" folder and then
 * played from disk. The VideoView's prepared, info, error and completion callbacks drive the
 * loading indicator, the overlay controls and a retry counter that allows three reloads before the
 * download-failed page appears. A main-thread handler runs the seek-bar progress updater and a
 * five-second auto-hide task for the overlay. Save and share build the same cached file name as
 * playback, so a file already downloaded for playing is reused instead of fetched again.
 */
package com.prilabex.libimgvideo.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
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
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.prilabex.baselib.mgr.CropImageManager;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.mgr.VideoProcessor;
import com.prilabex.baselib.pop.PopDetailPrompt;
import com.prilabex.baselib.ui.TaskResultObserver;
import com.prilabex.baselib.utils.ActionRecorder;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.AppSetup;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.FileOpenUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.LottieFadeHelper;
import com.prilabex.baselib.utils.PermissionConstants;
import com.prilabex.baselib.utils.StatusBarUtils;
import com.prilabex.baselib.widgets.AiBoxDownloadFailedPageView;
import com.prilabex.baselib.widgets.AiBoxVideoSeekBar;
import com.prilabex.deepstorypostai.ui.MainActivity;
import com.prilabex.deepstorypostai.ui.ActionRunnable2;
import com.prilabex.deepstorypostai.ui.UiDispatchTask;
import com.prilabex.deepstorypostai.ui.ViewActionRunnable;
import com.prilabex.libimgvideo.R;
import com.prilabex.libimgvideo.pop.PopImgToVideoMusicBg;
import com.prilabex.libimgvideo.pop.PopImgVideoToolMore;
import com.prilabex.libimgvideo.viewmodel.ImageToVideoViewModel;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.Executor;

import app.activity.AppBootstrap;
import app.mellazo.mosaic.UiTaskRunnable;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.aivideo.AiVideoTaskPoller;
import app.aivideo.LoadingController;
import app.aivideo.PageUpdateCallback;
import app.aivideo.ShareVideoCallback;
import app.aivideo.VideoShareCallback;
import app.anim.base.ResetCallback;
import app.binding.AiImgVideoPlayBinding;
import app.crop.DelayedCropRetry;
import app.drawing.callback.ProgressUpdateRunnable;
import app.drm.DrmUtils;
import sytevo.HomeTab;
import app.intro.DispatchRunnable;
import json.JsonParser;
import app.task.PostTask;
import views.ViewFinder;

import imgvideo.history.HideControlsTask;
import imgvideo.history.MusicSelectCallback;
import imgvideo.history.PlayPopupDismissListener;
import imgvideo.history.PlayProgressRunnable;
import imgvideo.history.ProgressUpdater;
import imgvideo.history.PromptDismissListener;
import imgvideo.history.VideoPathCallback;
import imgvideo.history.VideoSetRunnable;
import imgvideo.history.VideoTaskObserver;

import razerdp.basepopup.BasePopupWindow;

/**
 * 视频播放页面
 */
public class AiImgVideoPlayActivity extends BaseBindActivity<BasePresenter> implements AiBoxVideoSeekBar.OnSeekBarDragClickListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, VideoProcessor.VideoPlayCallback, ResetCallback {
    /**
     * Passed as the third argument of the PlayProgressRunnable posted when a seek-bar drag starts.
     */
    public static final int DEFAULT_FLAG = 0;
    public ConstraintLayout topBar;
    public VideoView videoView;
    public PopDetailPrompt promptPopup;
    public PopImgVideoToolMore toolMorePopup;
    public TextView titleText;
    public ImageView closeButton;
    public ImageView audioButton;
    public ImageView moreButton;
    public ImageView playButton;
    public ConstraintLayout bottomTools;
    public AiBoxVideoSeekBar seekBar;
    public ConstraintLayout fastProgressContainer;
    public ImageView fastStateIcon;
    public TextView progressText;
    public ProgressBar progressBar;
    public LinearLayout makeSameLayout;
    public LinearLayout promptLayout;
    public LinearLayout saveLayout;
    public LinearLayout shareLayout;
    public PopImgToVideoMusicBg musicPopup;
    public AiBoxDownloadFailedPageView downloadFailedView;
    /**
     * Main-looper handler created in initData; the progress updater and auto-hide task are posted
     * and removed through it, so it must exist before any playback callback runs.
     */
    public Handler handler;
    /**
     * Set true by showPlayControls and false by pausePlayback; it picks what the play button does
     * and whether showControls schedules an auto-hide.
     */
    public boolean playing;
    /**
     * Starts true in initData because the overlay is visible at launch; a tap on the click layer
     * runs hideControls when true and showControls when false.
     */
    public boolean controlsVisible;
    public ImageToVideoViewModel viewModel;
    /**
     * Entry deserialized from the "KEY_BUNDLE_DATA" extra; its id and remote video URL name the
     * cached file used by play, save and share.
     */
    public AiImgVideoHistoryEntity.ListDTO historyEntry;
    public int videoId;
    public String prompt = "";
    /**
     * Starts as the entry's videoFilePath; if playing a local file fails, onError replaces it with
     * the entry's remote video URL.
     */
    public String videoUrl;
    /**
     * True when the intent gave no usable path, for example when the entry is missing; loadVideo
     * then shows a toast and closes the page.
     */
    public boolean noVideoUrl;
    /**
     * Cached video dimensions: zero means not yet read, and adjustVideoLayout fills each one from
     * the MediaPlayer only once.
     */
    public int videoWidth;
    public int videoHeight;
    /**
     * Counts reloads after a failure; values 0 to 2 allow another loadVideo, and 3 leads to the
     * failed page. onReset sets it back to 0.
     */
    public int retryCount;
    /**
     * Position captured in onPause and restored in onResume, but only when it is greater than
     * zero.
     */
    public int savedPosition;
    public long timestamp;
    /**
     * Set in onPrepared; while it is null the audio toggle does nothing, adjustVideoLayout returns
     * early and onResume loads the video from scratch.
     */
    public MediaPlayer mediaPlayer;
    public HideControlsTask hideControlsTask;
    public ProgressUpdater progressUpdater;
    /**
     * Mirrors the volume set on the MediaPlayer: true means volume 1.0, false means 0.0.
     */
    public boolean audioEnabled = true;
    public AiImgVideoPlayBinding binding;

    /**
     * Called after prepare, resume, seek or a play tap. It shows the pause icon, gives the seek
     * bar the current duration and starts the progress updater. It removes any pending auto-hide
     * before posting a new one, so only one five-second hide is ever queued. It also re-applies
     * the layout, because the video size may only be known now.
     */
    public final void showPlayControls() {
        playButton.setVisibility(View.VISIBLE);
        playButton.setImageResource(com.prilabex.baselib.R.mipmap.fullscreen_video_stop);
        seekBar.setTotalTime(videoView.getDuration());
        seekBar.setOnSeekBarDragClickListener(this);
        if (hideControlsTask == null) {
            hideControlsTask = new HideControlsTask(this);
        }
        handler.removeCallbacks(hideControlsTask);
        handler.postDelayed(hideControlsTask, 5000L);
        if (progressUpdater == null) {
            progressUpdater = new ProgressUpdater(this);
        }
        handler.post(progressUpdater);
        playing = true;
        adjustVideoLayout();
        binding.tvAddMusic.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the loading indicator and hides the play button before deciding the source, so the
     * page shows loading even on the early exit.
     */
    public final void loadVideo() {
        showLoading();
        playButton.setVisibility(View.GONE);
        videoView.setOnCompletionListener(this);
        // The "http" prefix check also matches https; anything else is treated as a local file
        // path.
        boolean isUrl = videoUrl != null && videoUrl.startsWith("http");
        String url = videoUrl;
        if (noVideoUrl) {
            Toast.makeText(this, "视频链接有误，无法播放此视频", Toast.LENGTH_SHORT).show();
            // Ends the method right after finish so no source or title is set for a page that is
            // closing.
            finish();
            return;
        }
        if (isUrl) {
            AiImgVideoHistoryEntity.ListDTO entry = historyEntry;
            VideoPathCallback callback = new VideoPathCallback(this, url);
            boolean isPolling = AiVideoTaskPoller.isPolling;
            // Builds the cache name from the entry id and the extension of the remote URL, with
            // "mp4" as the fallback. For id 42 and a URL ending in .mp4, this gives
            // "video_42.mp4".
            String fileName = "video_" + entry.id + "." + FileUtils.getExtension(entry.video, "mp4");
            String dirPath = FileUtils.getDirPath(AppBootstrap.getCurrentActivity(), "ai_img_video");
            File file = new File(dirPath, fileName);
            String filePath = file.getPath();
            // download only when no complete local copy exists yet
            if (!FileUtils.exists(UserManage.minVideoBytes, filePath)) {
                UserManage.logEvent(AppBootstrap.getCurrentActivity(), "downloadVideo", "&url=" +
                        CommonUtils.urlEncode(entry.video));
                // Removes whatever partial or short file sits at the target path, so the download
                // writes a fresh file.
                FileUtils.deleteFile(file.getPath());
                String videoUrlEncoded = entry.video;
                VideoShareCallback shareCallback = new VideoShareCallback(entry, callback);
                FileUtils.downloadFile(videoUrlEncoded, dirPath, fileName, shareCallback);
            } else {
                // A cached copy skips the download and goes straight to the same callback the
                // download would have used.
                callback.onPathReady(file.getPath());
            }
        } else {
            // Local paths are set on the UI thread through VideoSetRunnable, with no download
            // step.
            runOnUiThread(new VideoSetRunnable(this, url));
        }
        // The title is set for both the remote and the local branch.
        titleText.setText(prompt);
    }

    /**
     * Sizes the VideoView from the video's aspect ratio and fixes the allowed orientation. It does
     * nothing until onPrepared has stored a MediaPlayer.
     */
    public final void adjustVideoLayout() {
        Objects.toString(mediaPlayer);
        MediaPlayer player = mediaPlayer;
        if (player == null) {
            return;
        }
        if (videoWidth == 0) {
            videoWidth = player.getVideoWidth();
        }
        if (videoHeight == 0) {
            videoHeight = mediaPlayer.getVideoHeight();
        }
        // The ratio is compared exactly, so only exact square, 16:9 and 9:16 sizes take the
        // special branches. For example, 1920x1080 gives 1.7777778f, 1080x1920 gives 0.5625f, and
        // 1440x1080 (4:3) falls through to the last branch.
        float ratio = (float) videoWidth / (float) videoHeight;
        ViewGroup.LayoutParams params = videoView.getLayoutParams();
        if (ratio == 1.0f) {
            // Square videos are locked to portrait and shown as a 360dp by 360dp box.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            int size = (int) getResources().getDimension(com.prilabex.baselib.R.dimen.dp_360);
            params.width = size;
            params.height = size;
        } else if (ratio == 1.7777778f) {
            // Wide 16:9 video may rotate with the sensor. In landscape it gets 640dp by 360dp. In
            // portrait it fills the width at 202.5dp high, which is 360 multiplied by 9/16.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            int orientation = getResources().getConfiguration().orientation;
            float height = getResources().getDimension(com.prilabex.baselib.R.dimen.dp_360);
            float width = getResources().getDimension(com.prilabex.baselib.R.dimen.dp_640);
            float altHeight = getResources().getDimension(com.prilabex.baselib.R.dimen.dp_202_5);
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                params.width = (int) width;
                params.height = (int) height;
            } else {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = (int) altHeight;
            }
        } else if (ratio == 0.5625f) {
            // Tall 9:16 video is locked to portrait. The landscape sub-branch covers the
            // orientation the configuration reports at the moment of the call.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            int orientation = getResources().getConfiguration().orientation;
            float width = getResources().getDimension(com.prilabex.baselib.R.dimen.dp_202_5);
            float height = getResources().getDimension(com.prilabex.baselib.R.dimen.dp_640);
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                params.width = (int) width;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = (int) height;
            }
        } else {
            // Other ratios fill the screen width, and VideoProcessor.calculateScale derives the
            // height from the screen width and the cached video size.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            int originalWidth = params.width;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            VideoProcessor videoProcessor = VideoProcessor.getInstance();
            int videoWidth = this.videoWidth;
            int videoHeight = this.videoHeight;
            params.height = (int) videoProcessor.calculateScale(screenWidth, videoWidth, videoHeight);
        }
        videoView.setLayoutParams(params);
    }

    // true when the guard takes over and the action must stop here
    public final boolean isFeatureAllowed() {
        Context context = new WeakReference<Context>(this).get();
        // Returns the result of AiFuncGuard.consumeOrRoute for the image-to-video tab id; both
        // callers carry on only when it returns false.
        return AiFuncGuard.consumeOrRoute(HomeTab.AI_IMG_VIDEO.id);
    }

    /**
     * Acts only while the VideoView is playing, so extra calls (for example from onPause) change
     * nothing. Both handler tasks are removed so progress stops and the overlay stays up while
     * paused.
     */
    public final void pausePlayback() {
        if (videoView.isPlaying()) {
            videoView.pause();
            playButton.setImageResource(com.prilabex.baselib.R.mipmap.fullscreen_video_play);
            handler.removeCallbacks(progressUpdater);
            handler.removeCallbacks(hideControlsTask);
            playing = false;
        }
    }

    public final void saveVideo() {
        // Lazily creates the shared LoadingController with double-checked locking; share uses the
        // same instance.
        if (LoadingController.instance == null) {
            synchronized (LoadingController.class) {
                if (LoadingController.instance == null) {
                    LoadingController.instance = new LoadingController();
                }
            }
        }
        LoadingController loader = LoadingController.instance;
        // Below Android 10 the legacy storage permissions are needed. If either one is missing,
        // the method asks for both with request code 1002, or opens the settings dialog once a
        // denial has been recorded. It then returns, and the save restarts from
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if ((checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED) || (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED)) {
                if (!AppPrefs.isStorePermissionDenied()) {
                    ActivityCompat.requestPermissions(this, PermissionConstants.STORAGE_PERMISSIONS, 1002);
                } else {
                    PermissionConstants.showPermissionSettingDialog(this, "请开启手机存储权限，为您提供保存视频到手机功能", 1002, null);
                }
                return;
            }
        }

        AiImgVideoHistoryEntity.ListDTO entry = historyEntry;
        Activity activity = AppBootstrap.getCurrentActivity();
        // The loader is triggered on the UI thread before the file check, so it covers both the
        // cached and the download paths.
        activity.runOnUiThread(new UiDispatchTask(loader, 12, activity));
        Activity context = AppBootstrap.getCurrentActivity();
        String dirPath = FileUtils.getDirPath(context, "ai_img_video");
        // Same naming rule as loadVideo, so a video already downloaded for playback is found here.
        String fileName = "video_" + entry.id + "." + FileUtils.getExtension(entry.video, "mp4");
        String fullPath = dirPath + "/" + fileName;
        boolean fileExists = FileUtils.exists(UserManage.minVideoBytes, fullPath);
        if (fileExists) {
            // A complete cached file skips the download and is handed to DelayedCropRetry with its
            // folder and name.
            context.runOnUiThread(new DelayedCropRetry(loader, dirPath, fileName, 12));
        } else {
            // A missing or too-small file is deleted and then downloaded again, with
            // PageUpdateCallback receiving the result.
            FileUtils.deleteFile(dirPath + "/" + fileName);
            PageUpdateCallback callback = new PageUpdateCallback(loader);
            FileUtils.downloadFile(entry.video, dirPath, fileName, callback);
        }
    }

    /**
     * Slides the top bar down from above its own height and fades the play button in over 300 ms.
     * The parameter only decides whether the bottom tools also slide up from below their height.
     * Auto-hide is scheduled only while playing, so a paused video keeps its controls on screen.
     */
    public final void showControls(boolean autoHide) {
        LottieFadeHelper topBarAnim = new LottieFadeHelper();
        topBarAnim.setContext(this);
        topBarAnim.target = topBar;
        float startY = -topBarAnim.target.getMeasuredHeight();
        topBarAnim.translateY(0, startY, 0.1f);
        topBarAnim.start(300);
        if (autoHide) {
            LottieFadeHelper bottomAnim = new LottieFadeHelper();
            bottomAnim.setContext(this);
            bottomAnim.target = bottomTools;
            float endY = bottomAnim.target.getMeasuredHeight();
            bottomAnim.translateY(0, endY, 0.0f);
            bottomAnim.start(300);
        }
        LottieFadeHelper playButtonAnim = new LottieFadeHelper();
        playButtonAnim.setContext(this);
        playButtonAnim.target = playButton;
        playButton.setVisibility(View.VISIBLE);
        playButtonAnim.fade(0, 0.0f, 1.0f);
        playButtonAnim.start(300);
        controlsVisible = true;
        if (playing) {
            if (hideControlsTask == null) {
                hideControlsTask = new HideControlsTask(this);
            }
            handler.removeCallbacks(hideControlsTask);
            long delay = 5000L;
            handler.postDelayed(hideControlsTask, delay);
        }
    }


    // 重新加载视频和标题
    @Override
    public final void onReset() {
        // Clearing the counter gives a user-triggered retry the full three reload attempts again.
        retryCount = 0;
        runOnUiThread(new PostTask(2, this));
        loadVideo();
    }

    @Override
    public final void onSeekTo(long duration) {
        CommonUtils.formatMinutesSeconds(duration);
        Runnable runnable = new ProgressUpdateRunnable(4, duration, this);
        runOnUiThread(runnable);
        handler.post(progressUpdater);
        playing = false;
        videoView.start();
        showPlayControls();
        long position = videoView.getCurrentPosition();
        Runnable actionRunnable = new ViewActionRunnable(27, this);
        runOnUiThread(actionRunnable);
    }

    @Override
    public final void onPlayFailed() {
        int currentRetry = retryCount;
        // retry up to three times before giving up
        if (currentRetry < 3) {
            retryCount = currentRetry + 1;
            loadVideo();
            return;
        }
        String reason = "checkUrlError";
        showDownloadFailed(reason);
    }

    @Override
    public final void onReady() {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                shareLayout.setVisibility(View.VISIBLE);
                saveLayout.setVisibility(View.VISIBLE);
                // The failed local source is stopped before the new URI is set, and the listeners
                // are registered again for the new source.
                videoView.stopPlayback();
                videoView.setVideoURI(Uri.parse(historyEntry.video));
                videoView.setOnInfoListener(AiImgVideoPlayActivity.this);
                videoView.setOnErrorListener(AiImgVideoPlayActivity.this);
                videoView.setOnPreparedListener(AiImgVideoPlayActivity.this);
                videoView.start();
            }
        });
    }

    @Override
    public final void onContentExpired() {
        // 计算时间
        long currentTime = System.currentTimeMillis();
        String videoUrl = this.videoUrl;
        String addTime = historyEntry.addTime;
        // The logged interval is the current time minus the entry's addTime, parsed as "yyyy-MM-dd
        // HH:mm:ss". An entry added one hour earlier logs 3600000.
        UserManage.logEvent(AppBootstrap.getCurrentActivity(), "videoPlay", "&msg=playFail&url=" +
                CommonUtils.urlEncode(videoUrl) + "&code=404&interval=" +
                (currentTime - CommonUtils.parseDateToMillis(addTime, "yyyy-MM-dd HH:mm:ss")));
        // Loading is hidden before the follow-up UI action is posted through ActionRunnable2.
        hideLoading();
        Runnable actionRunnable = new ActionRunnable2(28, this);
        runOnUiThread(actionRunnable);
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only a successful result for request code 1001 is passed to the tool-more popup's
        // helper; toolMorePopup is assigned when the more button opens it.
        if (i2 == RESULT_OK && i == 1001) {
            toolMorePopup.helper.handlePickResult(intent);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (ViewFinder.isFastClick(view)) {
            return;
        }
        if (view == closeButton) {
            finish();
        } else if (view == audioButton) {
            // Muting or unmuting works only after prepare; before that the tap changes neither the
            // icon nor the flag.
            if (audioEnabled) {
                if (mediaPlayer != null) {
                    audioButton.setImageResource(com.prilabex.baselib.R.mipmap.pay_audio_close);
                    mediaPlayer.setVolume(0.0f, 0.0f);
                    audioEnabled = false;
                }
            } else {
                MediaPlayer player = mediaPlayer;
                if (player != null) {
                    player.setVolume(1.0f, 1.0f);
                    audioButton.setImageResource(com.prilabex.baselib.R.mipmap.pay_audio);
                    audioEnabled = true;
                }
            }
        } else if (view == moreButton) {
            // A new popup is built on every tap and given the current video id.
            toolMorePopup = new PopImgVideoToolMore(this);
            toolMorePopup.videoId = videoId;
            toolMorePopup.showPopupWindow(moreButton);
        } else if (view == makeSameLayout) {
            // When the guard lets the action through, the entry is serialized to JSON under
            // "param" for MainActivity and this page closes.
            if (!isFeatureAllowed()) {
                ActionRecorder.FeatureGateHandler handler = ActionRecorder.getInstance().handler;
                AiImgVideoHistoryEntity.ListDTO entry = historyEntry;
                Activity activity = AppBootstrap.getCurrentActivity();
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("param", JsonParser.toJson(entry));
                activity.startActivity(intent);
                finish();
            }
        } else if (view == shareLayout) {
            if (LoadingController.instance == null) {
                synchronized (LoadingController.class) {
                    if (LoadingController.instance == null) {
                        LoadingController.instance = new LoadingController();
                    }
                }
            }
            LoadingController loader = LoadingController.instance;
            AiImgVideoHistoryEntity.ListDTO entry = historyEntry;
            Activity activity = AppBootstrap.getCurrentActivity();
            String dirPath = FileUtils.getDirPath(activity, "ai_img_video");
            // 获取视频ID和扩展名，生成文件名
            String fileName = "video_" + entry.id + "." + FileUtils.getExtension(entry.video, "mp4");
            String fullPath = dirPath + "/" + fileName;

            // 检查文件是否存在
            boolean fileExists = FileUtils.exists(UserManage.minVideoBytes, fullPath);
            if (fileExists) {
                String openPath = dirPath + "/" + fileName;
                FileOpenUtils.openFile(AppBootstrap.getCurrentActivity(), openPath, "video/*");
            } else {
                Activity activity1 = AppBootstrap.getCurrentActivity();
                activity1.runOnUiThread(new UiDispatchTask(loader, 12, activity1));
                FileUtils.deleteFile(dirPath + "/" + fileName);
                ShareVideoCallback callback = new ShareVideoCallback(loader);
                FileUtils.downloadFile(entry.video, dirPath, fileName, callback);
            }
        } else if (view == saveLayout) {
            saveVideo();
        } else if (view == promptLayout) {
            // The bottom tools slide down by their measured height before the prompt popup opens.
            // The popup and its dismiss listener are created once and reused, and the prompt text
            // is refreshed on each open.
            LottieFadeHelper animHelper = new LottieFadeHelper();
            animHelper.setContext(this);
            animHelper.target = bottomTools;
            float startY = animHelper.target.getMeasuredHeight();
            animHelper.translateY(200, 0.0f, startY);
            animHelper.start(0);
            if (promptPopup == null) {
                promptPopup = new PopDetailPrompt(this);
                PromptDismissListener dismissListener = new PromptDismissListener(this);
                promptPopup.setOnDismissListener(dismissListener);
            }
            PopDetailPrompt popup = promptPopup;
            String promptText = prompt;
            TextView promptView = popup.promptText;
            promptView.setText(promptText);
            promptPopup.showPopupWindow();
        } else if (view == playButton) {
            // The play button toggles on the playing flag rather than on the VideoView state.
            if (playing) {
                pausePlayback();
            } else {
                videoView.start();
                showPlayControls();
            }
        } else if (view == binding.viewClick) {
            // The full-screen click layer toggles the overlay, and showing it this way also brings
            // the bottom tools back.
            if (controlsVisible) {
                hideControls();
            } else {
                showControls(true);
            }
        } else if (view == binding.tvAddMusic) {
            // Adding music passes through the same guard as make-same. A new music popup is built
            // on each tap, with a select callback and a dismiss listener bound to this page.
            if (!isFeatureAllowed()) {
                // 音乐
                musicPopup = new PopImgToVideoMusicBg(this, historyEntry, new MusicSelectCallback(this));
                musicPopup.showPopupWindow();
                BasePopupWindow popup = musicPopup;
                PlayPopupDismissListener dismissListener = new PlayPopupDismissListener(this);
                popup.setOnDismissListener(dismissListener);
            }
        }
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        handler.removeCallbacks(progressUpdater);
        Runnable runnable = new UiTaskRunnable(6, this);
        runOnUiThread(runnable);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustVideoLayout();
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Remote sources show a toast and log the MediaPlayer what/extra codes, then reuse the
        // three-attempt retry. For example, what 1 and extra -1004 produce
        // "onError_callback_msg_1:-1004" when retries run out.
        if (videoUrl.startsWith("http")) {
            Activity activity = AppBootstrap.getCurrentActivity();
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // 视频不可用
                    hideLoading();
                    String message = "视频播放失败，请稍后重试";
                    Activity ctx = AppBootstrap.getCurrentActivity();
                    Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
                    Application app = AppBootstrap.app;
                    String url = videoUrl;
                    String eventCode = "videoPlay";
                    String encodedUrl = CommonUtils.urlEncode(url);
                    String msg = "&msg=playFail&url=" + encodedUrl + "&error=" + what + "&extra=" + extra;
                    UserManage.logEvent(app, eventCode, msg);
                    int cur = retryCount;
                    if (cur < 3) {
                        retryCount = cur + 1;
                        loadVideo();
                    } else {
                        String msg2 = "onError_callback_msg_" + what + ":" + extra;
                        showDownloadFailed(msg2);
                    }
                }
            });
        } else {
            // local file failed: drop it and fall back to the remote video
            UserManage.logEvent(AppBootstrap.app, "videoPlay", "&msg=playFail&url=" +
                    CommonUtils.urlEncode(videoUrl) + "&length=" + FileUtils.getFileSize(videoUrl));
            // The local file is logged with its size and deleted, and videoUrl becomes the remote
            // URL. VideoProcessor then checks that URL and reports back through this activity's
            // callback methods.
            FileUtils.deleteFile(videoUrl);
            videoUrl = historyEntry.video;
            VideoProcessor processor = VideoProcessor.getInstance();
            String videoUrl = historyEntry.video;
            processor.checkVideoUrl(videoUrl, this);
        }
        // Returning true tells MediaPlayer the error is handled, so it does not also call
        // onCompletion.
        return true;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // 701 and 702 are MediaPlayer's buffering start and end codes, so the loader follows
        // network stalls.
        if (what == 701) {
            showLoading();
        } else if (what == 702) {
            hideLoading();
        }
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        savedPosition = videoView.getCurrentPosition();
        pausePlayback();
        BasePopupWindow popup = musicPopup;
        if (popup != null && popup.isShowing()) {
            musicPopup.dismiss();
        }
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // The player is kept for volume control and for reading the video size in
        // adjustVideoLayout.
        this.mediaPlayer = mediaPlayer;
        hideLoading();
        showPlayControls();
        Application app = AppBootstrap.app;
        StringBuilder message = new StringBuilder("&msg=playSuccess&url=");
        DrmUtils.showAppMessage(videoUrl, message, app, "videoPlay");
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1002) {
            // Either permission counts as granted here and triggers the save again. A refusal is
            // stored, so the next save opens the settings dialog instead of the system prompt.
            boolean hasPermission = checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED || checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
            if (hasPermission) {
                saveVideo();
            } else {
                AppPrefs.setStorePermissionDenied();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (mediaPlayer == null) {
            loadVideo();
            return;
        }
        audioButton.setImageResource(com.prilabex.baselib.R.mipmap.pay_audio);
        audioEnabled = true;
        mediaPlayer.setVolume(1.0f, 1.0f);
        int position = savedPosition;
        if (position > 0) {
            videoView.seekTo(position);
        }
        videoView.start();
        showPlayControls();
    }


    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // On first creation mediaPlayer is still null, so the adjustVideoLayout call here returns
        // without changing anything.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        Configuration config = getResources().getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
            adjustVideoLayout();
        }
        View view = getLayoutInflater().inflate(R.layout.activity_ai_img_video_play, null, false);
        int viewId = R.id.ai_box_video_seek_bar;
        // Each required view is looked up in turn, and the first one that is missing ends the
        // chain and falls through to the exception below.
        AiBoxVideoSeekBar seekBar = (AiBoxVideoSeekBar) ViewFinder.find(viewId, view);
        if (seekBar != null) {
            viewId = R.id.ai_download_failed_view;
            AiBoxDownloadFailedPageView downloadView = (AiBoxDownloadFailedPageView) ViewFinder.find(viewId, view);
            if (downloadView != null) {
                viewId = R.id.container_bottom_tools;
                ConstraintLayout bottomTools = (ConstraintLayout) ViewFinder.find(viewId, view);
                if (bottomTools != null) {
                    viewId = R.id.container_fast_progress;
                    ConstraintLayout fastProgress = (ConstraintLayout) ViewFinder.find(viewId, view);
                    if (fastProgress != null) {
                        viewId = R.id.container_top_bar;
                        ConstraintLayout topBar = (ConstraintLayout) ViewFinder.find(viewId, view);
                        if (topBar != null) {
                            viewId = R.id.img_audio;
                            ImageView audioView = (ImageView) ViewFinder.find(viewId, view);
                            if (audioView != null) {
                                viewId = R.id.img_fast_state;
                                ImageView fastStateView = (ImageView) ViewFinder.find(viewId, view);
                                if (fastStateView != null) {
                                    viewId = R.id.img_page_close;
                                    ImageView closeView = (ImageView) ViewFinder.find(viewId, view);
                                    if (closeView != null) {
                                        viewId = R.id.img_tool_more;
                                        ImageView toolMoreView = (ImageView) ViewFinder.find(viewId, view);
                                        if (toolMoreView != null) {
                                            viewId = R.id.img_video_resume;
                                            ImageView videoResumeView = (ImageView) ViewFinder.find(viewId, view);
                                            if (videoResumeView != null) {
                                                viewId = R.id.linear_make_same;
                                                LinearLayout makeSame = (LinearLayout) ViewFinder.find(viewId, view);
                                                if (makeSame != null) {
                                                    viewId = R.id.linear_prompt;
                                                    LinearLayout promptLayout = (LinearLayout) ViewFinder.find(viewId, view);
                                                    if (promptLayout != null) {
                                                        viewId = R.id.linear_save;
                                                        LinearLayout saveLayout = (LinearLayout) ViewFinder.find(viewId, view);
                                                        if (saveLayout != null) {
                                                            viewId = R.id.linear_share;
                                                            LinearLayout shareLayout = (LinearLayout) ViewFinder.find(viewId, view);
                                                            if (shareLayout != null) {
                                                                viewId = R.id.progress_video_bar;
                                                                ProgressBar videoProgressBar = (ProgressBar) ViewFinder.find(viewId, view);
                                                                if (videoProgressBar != null) {
                                                                    viewId = R.id.tv_add_music;
                                                                    TextView addMusic = (TextView) ViewFinder.find(viewId, view);
                                                                    if (addMusic != null) {
                                                                        viewId = R.id.tv_video_progress;
                                                                        TextView videoProgress = (TextView) ViewFinder.find(viewId, view);
                                                                        if (videoProgress != null) {
                                                                            viewId = R.id.tv_video_title;
                                                                            TextView videoTitle = (TextView) ViewFinder.find(viewId, view);
                                                                            if (videoTitle != null) {
                                                                                viewId = R.id.video_view;
                                                                                VideoView videoView = (VideoView) ViewFinder.find(viewId, view);
                                                                                if (videoView != null) {
                                                                                    viewId = R.id.view_click;
                                                                                    View clickView = ViewFinder.find(viewId, view);
                                                                                    if (clickView != null) {
                                                                                        viewId = R.id.view_status_bar;
                                                                                        View statusBar = ViewFinder.find(viewId, view);
                                                                                        if (statusBar != null) {
                                                                                            // The inflated root is cast to ConstraintLayout and
                                                                                            // becomes the binding root and the activity's
                                                                                            // content view.
                                                                                            ConstraintLayout Constraintroot = (ConstraintLayout) view;
                                                                                            binding = new AiImgVideoPlayBinding(Constraintroot, seekBar, downloadView, bottomTools, fastProgress, topBar, audioView, fastStateView, closeView, toolMoreView, videoResumeView, makeSame, promptLayout, saveLayout, shareLayout, videoProgressBar, addMusic, videoProgress, videoTitle, videoView, clickView, statusBar);
                                                                                            return Constraintroot;
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // viewId is updated before every lookup, so it names exactly the view that was missing.
        String resourceName = view.getResources().getResourceName(viewId);
        String message = "Missing required view with ID: ".concat(resourceName);
        throw new NullPointerException(message);
    }

    @Override
    public final void initView() {
        Intent intent = getIntent();
        // API 33 and later use the typed getSerializableExtra overload; older versions cast the
        // untyped result.
        if (Build.VERSION.SDK_INT >= 33) {
            historyEntry = intent.getSerializableExtra("KEY_BUNDLE_DATA", AiImgVideoHistoryEntity.ListDTO.class);
        } else {
            historyEntry = (AiImgVideoHistoryEntity.ListDTO) intent.getSerializableExtra("KEY_BUNDLE_DATA");
        }
        if (historyEntry != null) {
            prompt = historyEntry.prompt;
            videoId = historyEntry.id;
            videoUrl = historyEntry.videoFilePath;
            if (historyEntry.getIsEnableAudio()) {
                audioButton.setVisibility(View.VISIBLE);
            } else {
                audioButton.setVisibility(View.GONE);
            }
        }
        // Computed after the entry is read, so a missing entry or empty path both lead loadVideo
        // to show a toast and finish.
        noVideoUrl = TextUtils.isEmpty(videoUrl);
        // Make-same is hidden by the first matching rule: no entry; sameType 3; videoMode 2 while
        // the user's pikaSwitch is off; sameType 2; or videoType 3 without all crop images.
        // Otherwise it is shown.
        if (historyEntry == null || historyEntry.sameType == 3) {
            binding.linearMakeSame.setVisibility(View.GONE);
            return;
        }
        if (!UserManage.getUserBean().pikaSwitch) {
            if (historyEntry.videoMode == 2) {
                binding.linearMakeSame.setVisibility(View.GONE);
                return;
            }
        }
        if (historyEntry.sameType == 2) {
            binding.linearMakeSame.setVisibility(View.GONE);
            return;
        }
        if (historyEntry.videoType == 3) {
            CropImageManager manager = CropImageManager.getInstance();
            AiImgVideoHistoryEntity.ListDTO entry = historyEntry;
            boolean support = CropImageManager.hasAllCropImages(entry);
            if (!support) {
                binding.linearMakeSame.setVisibility(View.GONE);
                return;
            }
        }
        binding.linearMakeSame.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onSeekStart(long position) {
        Runnable runnable = new PlayProgressRunnable(this, position, DEFAULT_FLAG);
        runOnUiThread(runnable);
        handler.removeCallbacks(progressUpdater);
        handler.removeCallbacks(hideControlsTask);
    }

    @Override
    public final void initData() {
        StatusBarUtils.setTransparentStatusBar(this, 0, false);
        getWindow().setNavigationBarColor(getColor(R.color.black));
        AppSetup.init();
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        // The status-bar spacer is sized to the real status-bar height because the status bar was
        // just made transparent.
        binding.viewStatusBar.getLayoutParams().height = statusBarHeight;
        handler = new Handler(Looper.getMainLooper());
        AiImgVideoPlayBinding binding = this.binding;
        topBar = binding.containerTopBar;
        titleText = binding.tvVideoTitle;
        closeButton = binding.imgPageClose;
        audioButton = binding.imgAudio;
        moreButton = binding.imgToolMore;
        videoView = binding.videoView;
        playButton = binding.imgVideoResume;
        fastProgressContainer = binding.containerFastProgress;
        bottomTools = binding.containerBottomTools;
        seekBar = binding.aiBoxVideoSeekBar;
        makeSameLayout = binding.linearMakeSame;
        shareLayout = binding.linearShare;
        saveLayout = binding.linearSave;
        promptLayout = binding.linearPrompt;
        fastStateIcon = binding.imgFastState;
        progressText = binding.tvVideoProgress;
        progressBar = binding.progressVideoBar;
        downloadFailedView = binding.aiDownloadFailedView;
        // Every clickable view, including the retry button on the failed page, sends its clicks to
        // this activity's onClick.
        closeButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        this.binding.viewClick.setOnClickListener(this);
        playButton.setOnClickListener(this);
        makeSameLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        saveLayout.setOnClickListener(this);
        promptLayout.setOnClickListener(this);
        this.binding.tvAddMusic.setOnClickListener(this);
        downloadFailedView.setOnDownloadRetryClickListener(this);
        controlsVisible = true;
        // The view model's loading state and background-music result are observed for the lifetime
        // of this activity.
        ViewModelProvider provider = new ViewModelProvider(this, new ReflectiveViewModelFactory());
        viewModel = provider.get(ImageToVideoViewModel.class);
        viewModel.loadingState.observe(this, new TaskResultObserver(4, this));
        viewModel.bgmResult.observe(this, new VideoTaskObserver(this));
    }

    public final void hideControls() {
        // Slides the top bar up by its measured height and fades the play button out over 300 ms.
        LottieFadeHelper animHelper = new LottieFadeHelper();
        animHelper.setContext(this);
        animHelper.target = topBar;
        float endY = -animHelper.target.getMeasuredHeight();
        animHelper.translateY(0, 0.0f, endY);

        animHelper.start(300);
        BasePopupWindow popup = promptPopup;
        // keep the bottom tools while the prompt popup is showing
        if (popup == null || !(popup.isShowing())) {
            animHelper = new LottieFadeHelper();
            animHelper.setContext(this);
            animHelper.target = bottomTools;
            float bottom = animHelper.target.getMeasuredHeight();
            animHelper.translateY(0, 0.0f, bottom);
            animHelper.start(300);
        }
        animHelper = new LottieFadeHelper();
        animHelper.setContext(this);
        animHelper.target = playButton;
        float start = 1.0f;
        animHelper.fade(0, start, 0.0f);
        animHelper.start(300);
        // The play button is set to GONE and controlsVisible is cleared as soon as the animations
        // start, so a tap right after this shows the controls again.
        playButton.setVisibility(View.GONE);
        controlsVisible = false;
    }

    /**
     * Reports the failure reason, hides the loader, and then posts DispatchRunnable to the UI
     * thread to show the failed page.
     */
    public final void showDownloadFailed(String message) {
        UserManage.reportRequestError("downFailed", "&msg=" + message);
        hideLoading();
        runOnUiThread(new DispatchRunnable(20, this));
    }


    @Override
    public final void releaseResources() {
    }
}
