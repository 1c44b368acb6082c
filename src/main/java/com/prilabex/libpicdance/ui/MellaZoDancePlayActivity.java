/*
 * Plays one generated dance video, described by a history entry passed in the intent as JSON, in a
 * full-screen VideoView with a top bar, bottom tools, a play/pause button and a seek bar.
 * createContentView builds the binding, initData wires views, listeners and a
 * LoadingResultViewModel, and initView parses the entry; onResume then calls loadVideo while no
 * player is prepared, which plays a usable local file, a non-http path directly, or an http URL
 * after VideoManager checks it with this activity as callback. onPrepared stores the MediaPlayer,
 * which enables adjustVideoLayout and switches onResume to resume mode. isPlaying, toolsVisible,
 * retryCount and savedPosition are shared by the click, lifecycle and player callbacks, and a
 * main-looper Handler runs the progress updater and a 5-second auto-hide task.
 */
package com.prilabex.libpicdance.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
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
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.aipicdance.ZaltaRelRecordEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.mgr.VideoManager;
import com.prilabex.baselib.utils.AiFuncGuard;
import com.prilabex.baselib.utils.AppPrefs;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.FileOpenUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.LottieFadeHelper;
import com.prilabex.baselib.utils.PermissionConstants;
import com.prilabex.baselib.utils.StatusBarUtils;
import com.prilabex.baselib.widgets.AiBoxDownloadFailedPageView;
import com.prilabex.baselib.widgets.AiBoxVideoSeekBar;
import com.prilabex.deepstorypostai.pop.PopActionRunnable;
import com.prilabex.libaiperson.fragment.UiActionRunnable;
import com.prilabex.libpicdance.entities.ZaltaRelHistoryEntity;
import com.prilabex.libpicdance.pop.PopZaltaRelToolMore;
import com.prilabex.libpicdance.viewmodel.LoadingResultViewModel;

import java.util.HashMap;

import sytevo.HomeTab;

import app.activity.AppBootstrap;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import app.aivideo.SwitchRunnable;
import app.anim.base.ResetCallback;
import json.JsonParser;
import app.intro.DispatchRunnable;
import app.pic.dance.DanceHistoryUrlHandler;
import app.pic.dance.LoadingDialogHolder;
import app.pic.dance.ZaltaRelManager;
import zaltarel.ui.PlayLoadingObserver;
import zaltarel.ui.PlayProgressUpdater;
import zaltarel.ui.PlayResultObserver;
import zaltarel.ui.PlayResumeRunnable;
import zaltarel.ui.PlayVideoStarter;
import imgvideo.history.PlayProgressRunnable;
import app.download.PostTask;
import zaltarel.binding.ZaltaRelPlayBinding;
import views.ViewFinder;
import com.prilabex.libpicdance.R;

/**
 * @Description 照片跳舞转视频播放
 */
public class MellaZoDancePlayActivity extends BaseBindActivity<BasePresenter> implements AiBoxVideoSeekBar.OnSeekBarDragClickListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, ResetCallback, VideoManager.VideoPlayCallback {

    public static final int INITIAL_VALUE = 0;

    /**
     * Holds every required child view; assigned in createContentView only after all lookups
     * succeed, so initData can read it without checks.
     */
    public ZaltaRelPlayBinding binding;

    public ConstraintLayout topBar;
    public TextView titleText;
    public ImageView closeButton, moreButton;

    /**
     * Set in initView from the KEY_BUNDLE_DATA extra; null when the parser returns nothing.
     */
    public ZaltaRelHistoryEntity historyEntity;

    public VideoView videoView;
    public ImageView resumeImage;

    public ConstraintLayout fastProgressContainer, bottomTools;
    public AiBoxVideoSeekBar seekBar;

    public LinearLayout saveLayout, shareLayout;

    public ImageView fastStateIcon;
    public TextView progressText;
    public ProgressBar progressBar;

    public AiBoxDownloadFailedPageView downloadFailedView;

    public PopZaltaRelToolMore toolMorePopup;
    public LoadingResultViewModel viewModel;

    /**
     * Main-looper handler that carries progressRunnable and hideControlsRunnable; each pause path
     * removes both so nothing updates or hides the controls while stopped.
     */
    public Handler mainHandler;
    /**
     * Created on first use and then reused, so removeCallbacks with the same instance cancels any
     * pending post.
     */
    public PlayProgressUpdater progressRunnable;
    public PlayResumeRunnable hideControlsRunnable;

    /**
     * videoWidth and videoHeight are filled from the player once, while zero; retryCount counts
     * reloads after errors and stops at 3; savedPosition is the millisecond position captured in
     * onPause.
     */
    public int videoWidth, videoHeight, retryCount, savedPosition;

    /**
     * Set in onPrepared; while null, onResume loads the video and adjustVideoLayout does nothing.
     */
    public MediaPlayer mediaPlayer;

    /**
     * isPlaying is true from startPlaybackUi until a pause, onPause or completion; toolsVisible
     * starts true in initData and is flipped by showToolbar and hideToolbar.
     */
    public boolean isPlaying, toolsVisible;
    public long unusedTime;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // Sensor orientation follows device rotation until adjustVideoLayout locks portrait for
        // non-16:9 videos.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        final Configuration configuration = getResources().getConfiguration();
        //横屏
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
            adjustVideoLayout();
        }

        // Inflated with no parent; the root is cast to ConstraintLayout further down, so the
        // layout's root must be one.
        View root = getLayoutInflater().inflate(R.layout.activity_ai_pic_dance_play, null, false);
        int missingId;
        // 任一必需子视图缺失时跳出并抛出异常
        missing:
        {
            missingId = R.id.ai_box_video_seek_bar;
            AiBoxVideoSeekBar seekBarView = (AiBoxVideoSeekBar) ViewFinder.findChildViewById(missingId, root);
            if (seekBarView == null) break missing;
            missingId = R.id.ai_download_failed_view;
            AiBoxDownloadFailedPageView failedView = (AiBoxDownloadFailedPageView) ViewFinder.findChildViewById(missingId, root);
            if (failedView == null) break missing;
            missingId = R.id.container_bottom_tools;
            ConstraintLayout bottomToolsView = (ConstraintLayout) ViewFinder.findChildViewById(missingId, root);
            if (bottomToolsView == null) break missing;
            missingId = R.id.container_fast_progress;
            ConstraintLayout fastProgressView = (ConstraintLayout) ViewFinder.findChildViewById(missingId, root);
            if (fastProgressView == null) break missing;
            missingId = R.id.container_top_bar;
            ConstraintLayout topBarView = (ConstraintLayout) ViewFinder.findChildViewById(missingId, root);
            if (topBarView == null) break missing;
            missingId = R.id.img_fast_state;
            ImageView fastStateView = (ImageView) ViewFinder.findChildViewById(missingId, root);
            if (fastStateView == null) break missing;
            missingId = R.id.img_page_close;
            ImageView closeView = (ImageView) ViewFinder.findChildViewById(missingId, root);
            if (closeView == null) break missing;
            missingId = R.id.img_tool_more;
            ImageView moreView = (ImageView) ViewFinder.findChildViewById(missingId, root);
            if (moreView == null) break missing;
            missingId = R.id.img_video_resume;
            ImageView resumeView = (ImageView) ViewFinder.findChildViewById(missingId, root);
            if (resumeView == null) break missing;
            missingId = R.id.linear_save;
            LinearLayout saveView = (LinearLayout) ViewFinder.findChildViewById(missingId, root);
            if (saveView == null) break missing;
            missingId = R.id.linear_share;
            LinearLayout shareView = (LinearLayout) ViewFinder.findChildViewById(missingId, root);
            if (shareView == null) break missing;
            missingId = R.id.progress_video_bar;
            ProgressBar progressBarView = (ProgressBar) ViewFinder.findChildViewById(missingId, root);
            if (progressBarView == null) break missing;
            missingId = R.id.tv_video_progress;
            TextView progressTextView = (TextView) ViewFinder.findChildViewById(missingId, root);
            if (progressTextView == null) break missing;
            missingId = R.id.tv_video_title;
            TextView titleView = (TextView) ViewFinder.findChildViewById(missingId, root);
            if (titleView == null) break missing;
            missingId = R.id.video_view;
            VideoView videoPlayerView = (VideoView) ViewFinder.findChildViewById(missingId, root);
            if (videoPlayerView == null) break missing;
            missingId = R.id.view_click;
            View clickView = ViewFinder.findChildViewById(missingId, root);
            if (clickView == null) break missing;
            missingId = R.id.view_status_bar;
            View statusBarView = ViewFinder.findChildViewById(missingId, root);
            if (statusBarView == null) break missing;

            ConstraintLayout rootLayout = (ConstraintLayout) root;
            // Arguments must follow the order of the ZaltaRelPlayBinding constructor parameters,
            // since several share a type and would be swapped silently.
            binding = new ZaltaRelPlayBinding(rootLayout, seekBarView, failedView, bottomToolsView,
                    fastProgressView, topBarView, fastStateView, closeView, moreView,
                    resumeView, saveView, shareView, progressBarView, progressTextView,
                    titleView, videoPlayerView, clickView, statusBarView);
            return rootLayout;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void initData() {
        StatusBarUtils.setTransparentStatusBar(this, Color.TRANSPARENT, false);
        getWindow().setNavigationBarColor(getColor(com.prilabex.baselib.R.color.color_black_000));
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        // A placeholder view is given the status bar's height so the content placed after it sits
        // below the transparent status bar.
        binding.statusBar.getLayoutParams().height = statusBarHeight;

        mainHandler = new Handler(Looper.getMainLooper());

        // The view model is scoped to this activity, and both observers are bound to its
        // lifecycle, so they stop receiving updates once it is destroyed.
        viewModel = new ViewModelProvider(this, new ReflectiveViewModelFactory()).get(LoadingResultViewModel.class);
        viewModel.loading.observe(this, new PlayLoadingObserver(this));
        viewModel.result.observe(this, new PlayResultObserver(this));

        // Copies the bound views into public fields, which the other methods here and the helper
        // runnables and observers given this activity use.
        topBar = binding.topBar;
        titleText = binding.titleText;
        closeButton = binding.closeButton;
        moreButton = binding.moreButton;
        videoView = binding.videoView;
        resumeImage = binding.resumeImage;
        fastProgressContainer = binding.fastProgressContainer;
        bottomTools = binding.bottomTools;
        seekBar = binding.seekBar;
        saveLayout = binding.saveLayout;
        shareLayout = binding.shareLayout;
        fastStateIcon = binding.fastStateIcon;
        progressText = binding.progressText;
        progressBar = binding.progressBar;
        downloadFailedView = binding.downloadFailedView;

        // All clicks come back to onClick, which tells them apart by comparing the view reference.
        closeButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        binding.viewClick.setOnClickListener(this);
        resumeImage.setOnClickListener(this);
        saveLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        downloadFailedView.setOnDownloadRetryClickListener(this);

        // The bars start shown, so the first tap on the click area hides them.
        toolsVisible = true;
    }

    @Override
    public final void releaseResources() {

    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-sizes the video view for the new orientation, using the cached video size.
        adjustVideoLayout();
    }

    @Override
    public final void initView() {
        String data = getIntent().getStringExtra("KEY_BUNDLE_DATA");

        // If the parser returns null, the title keeps its layout text.
        historyEntity = JsonParser.fromJson(ZaltaRelHistoryEntity.class, data);
        if (historyEntity != null) {
            // On this channel a fixed title is shown instead of the entry's style_name.
            if (UserManage.isMytiaoshiChannel()) {
                titleText.setText("照片跳舞");
            } else {
                titleText.setText(historyEntity.style_name);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Taps the helper reports as too fast are dropped after the base class has seen them.
        if (ViewFinder.isFastClick(v)) {
            return;
        }
        if (v == closeButton) {
            finish();
        } else if (v == moreButton) {
            // A new popup is built on each tap and given the task id and the same view model this
            // activity observes; it is kept in a field so onActivityResult can reach its
            // resultHandler.
            toolMorePopup = new PopZaltaRelToolMore(this);
            toolMorePopup.taskId = historyEntity.taskId;
            toolMorePopup.viewModel = viewModel;
            toolMorePopup.showPopupWindow(moreButton);
        } else if (v == shareLayout) {
            // Non-VIP users are sent to the pay page and nothing is downloaded.
            if (!UserManage.isVip()) {
                AiFuncGuard.openPayPage(HomeTab.AI_PIC_DANCE.id);
                return;
            }
            if (historyEntity != null) {
                ZaltaRelManager.downloadResultVideo(historyEntity, new ZaltaRelManager.LocalPathCallback() {
                    @Override
                    public final void onPathReady(String localPath) {
                        if (!historyEntity.videoUrl.equals(localPath)) {
                            if (LoadingDialogHolder.instance == null) {
                                synchronized (LoadingDialogHolder.class) {
                                    if (LoadingDialogHolder.instance == null) {
                                        LoadingDialogHolder.instance = new LoadingDialogHolder();
                                    }
                                }
                            }
                            //打开视频
                            FileOpenUtils.openFile(AppBootstrap.getCurrentActivity(), localPath, "video/*");
                        }
                    }
                });
            }
        } else if (v == saveLayout) {
            //保存到本地相册
            if (!UserManage.isVip()) {
                AiFuncGuard.openPayPage(HomeTab.AI_PIC_DANCE.id);
                return;
            }
            saveVideoToAlbum();
        } else if (v == resumeImage) {
            // Pausing shows the play icon and cancels both the progress updater and the auto-hide,
            // so the bars stay as they are until the next tap.
            if (isPlaying) {
                videoView.pause();
                resumeImage.setImageResource(com.prilabex.baselib.R.mipmap.fullscreen_video_play);
                mainHandler.removeCallbacks(progressRunnable);
                mainHandler.removeCallbacks(hideControlsRunnable);
                isPlaying = false;
            } else {
                // startPlaybackUi re-posts the updater and auto-hide and sets isPlaying back to
                // true.
                videoView.start();
                startPlaybackUi();
            }
        } else if (v == binding.viewClick) {
            if (toolsVisible) {
                hideToolbar();
            } else {
                showToolbar(true);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with request code 1001 are forwarded, to the popup's
        // resultHandler.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001: {
                    toolMorePopup.resultHandler.handlePickResult(data);
                    break;
                }
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The position is read before pausing so onResume can seek back; for example a pause at
        // 12,500 ms resumes at 12,500 ms.
        savedPosition = videoView.getCurrentPosition();
        videoView.pause();
        resumeImage.setImageResource(com.prilabex.baselib.R.mipmap.fullscreen_video_play);
        mainHandler.removeCallbacks(progressRunnable);
        mainHandler.removeCallbacks(hideControlsRunnable);
        isPlaying = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Without a prepared player the whole load runs; otherwise playback restarts from
        // savedPosition when it is above zero.
        if (mediaPlayer == null) {
            loadVideo();
        } else {
            if (savedPosition > 0) videoView.seekTo(savedPosition);
            videoView.start();
            startPlaybackUi();
        }
    }

    @Override
    public final void onSeekStart(long progress) {
        // Stops the updater and the auto-hide while the user drags, so neither overwrites the bar
        // or hides the controls mid-drag.
        runOnUiThread(new PlayProgressRunnable(this, progress, 1));
        mainHandler.removeCallbacks(progressRunnable);
        mainHandler.removeCallbacks(hideControlsRunnable);
    }

    @Override
    public final void onSeekTo(long progress) {
        CommonUtils.formatMinutesSeconds(progress);
        runOnUiThread(new PlayProgressRunnable(this, progress, 1));

        // startPlaybackUi below sets isPlaying to true again and restarts the 5-second auto-hide.
        mainHandler.post(progressRunnable);
        isPlaying = false;

        videoView.start();
        startPlaybackUi();

        videoView.getCurrentPosition();
        runOnUiThread(new DispatchRunnable(23, this));
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // The updater is removed here and again inside the posted block, because a post queued
        // earlier could run before that block.
        mainHandler.removeCallbacks(progressRunnable);
        // Back to the start, paused, with the toolbars shown.
        runOnUiThread(() -> {
            resumeImage.setImageResource(com.prilabex.baselib.R.mipmap.fullscreen_video_play);
            mainHandler.removeCallbacks(progressRunnable);
            mainHandler.removeCallbacks(hideControlsRunnable);
            isPlaying = false;
            // Rewinds the video and the seek bar to zero so the next play tap starts from the
            // beginning, and reveals the bars if they were hidden.
            videoView.seekTo(0);
            seekBar.setProgressTime(0L);
            if (!toolsVisible) {
                showToolbar(true);
            }
        });
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {

        // The first three errors each trigger a reload; the fourth shows the failure page with
        // what and extra, for example what 1 and extra -1004 give onError_callback_msg_1:-1004.
        // Returning true stops VideoView from showing its own error dialog.
        if (retryCount >= 3) {
            showLoadFailed("onError_callback_msg_" + what + ":" + extra);
            return true;
        }

        retryCount++;

        loadVideo();

        return true;
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Buffering start and end toggle the loading indicator; other info codes are ignored but
        // still reported as handled.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            showLoading();
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            hideLoading();
        }
        return true;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        // Storing the player lets adjustVideoLayout read the video size, which startPlaybackUi
        // triggers at its end.
        mediaPlayer = mp;
        hideLoading();
        startPlaybackUi();
    }

    @Override
    public final void onReady() {
        // Runs after the URL check succeeds: save and share are revealed only then, and the
        // listeners are attached before start so buffering, errors and preparation reach this
        // activity.
        hideLoading();
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                shareLayout.setVisibility(View.VISIBLE);
                saveLayout.setVisibility(View.VISIBLE);
                videoView.setVideoURI(Uri.parse(historyEntity.videoUrl));
                videoView.setOnInfoListener(MellaZoDancePlayActivity.this);
                videoView.setOnErrorListener(MellaZoDancePlayActivity.this);
                videoView.setOnPreparedListener(MellaZoDancePlayActivity.this);
                videoView.start();
            }
        });
    }

    @Override
    public final void onContentExpired() {
        hideLoading();
        runOnUiThread(new UiActionRunnable(7, this));
    }

    @Override
    public final void onReset() {
        // A reset clears the error count, so a manual retry gets three automatic reloads again.
        retryCount = 0;
        runOnUiThread(new SwitchRunnable(3, this));
        loadVideo();
    }

    @Override
    public final void onPlayFailed() {
        // Shares retryCount with onError, so URL check failures and player errors count toward the
        // same limit of three.
        if (retryCount < 3) {
            retryCount++;
            loadVideo();
        } else {
            showLoadFailed("checkUrlError");
        }
    }

    //开始播放UI
    public final void startPlaybackUi() {
        resumeImage.setVisibility(View.VISIBLE);
        resumeImage.setImageResource(com.prilabex.baselib.R.mipmap.fullscreen_video_stop);
        // getDuration is meaningful once the player is prepared; earlier calls can give an
        // unusable total.
        seekBar.setTotalTime(videoView.getDuration());
        seekBar.setOnSeekBarDragClickListener(this);
        if (hideControlsRunnable == null) {
            hideControlsRunnable = new PlayResumeRunnable(this);
        }
        // Removing before posting keeps one pending auto-hide, so the controls hide 5 seconds
        // after the latest start.
        mainHandler.removeCallbacks(hideControlsRunnable);
        mainHandler.postDelayed(hideControlsRunnable, 5000);
        if (progressRunnable == null) {
            progressRunnable = new PlayProgressUpdater(this);
        }
        // Starts the progress updater at once, which keeps the seek bar in step with playback.
        mainHandler.post(progressRunnable);
        isPlaying = true;

        adjustVideoLayout();
    }

    //显示工具栏
    public final void showToolbar(boolean immediate) {
        // Animates the top bar, bottom tools and play button back into view over 300 ms; the
        // distances come from measured heights, which are zero before the first layout pass.
        LottieFadeHelper topHelper = new LottieFadeHelper();
        topHelper.setContext(this);
        topHelper.target = topBar;
        topHelper.translateY(0, -topBar.getMeasuredHeight(), 0.1f);
        topHelper.setDuration(300);

        LottieFadeHelper bottomHelper = new LottieFadeHelper();
        bottomHelper.setContext(this);
        bottomHelper.target = bottomTools;
        bottomHelper.translateY(0, bottomTools.getMeasuredHeight(), 0.0f);
        bottomHelper.setDuration(300);

        resumeImage.setVisibility(View.VISIBLE);
        LottieFadeHelper stopHelper = new LottieFadeHelper();
        stopHelper.setContext(this);
        stopHelper.target = resumeImage;
        stopHelper.fade(0, 0.0f, 1.0f);
        stopHelper.setDuration(300);

        toolsVisible = true;
        // The auto-hide is scheduled only while playing, so a paused video keeps its bars until
        // tapped.
        if (isPlaying) {
            if (hideControlsRunnable == null) {
                hideControlsRunnable = new PlayResumeRunnable(this);
            }
            mainHandler.removeCallbacks(hideControlsRunnable);
            mainHandler.postDelayed(hideControlsRunnable, 5000);
        }
    }

    //隐藏工具栏
    public final void hideToolbar() {
        // Mirrors showToolbar: the bars slide out by their measured heights and the play button
        // fades, then is set GONE at once so it cannot be tapped while hidden.
        LottieFadeHelper topHelper = new LottieFadeHelper();
        topHelper.setContext(this);
        topHelper.target = topBar;
        topHelper.translateY(0, 0.0f, -topBar.getMeasuredHeight());
        topHelper.setDuration(300);

        LottieFadeHelper bottomHelper = new LottieFadeHelper();
        bottomHelper.setContext(this);
        bottomHelper.target = bottomTools;
        bottomHelper.translateY(0, 0.0f, bottomTools.getMeasuredHeight());
        bottomHelper.setDuration(300);

        LottieFadeHelper resumeHelper = new LottieFadeHelper();
        resumeHelper.setContext(this);
        resumeHelper.target = resumeImage;
        resumeHelper.fade(0, 1.0f, 0.0f);
        resumeHelper.setDuration(300);

        resumeImage.setVisibility(View.GONE);
        toolsVisible = false;
    }

    //调整视频布局
    public final void adjustVideoLayout() {
        // Does nothing until onPrepared has stored the player, so calls from createContentView or
        // early rotations leave the layout as inflated.
        if (mediaPlayer != null) {

            if (videoWidth == 0) {
                videoWidth = mediaPlayer.getVideoWidth();
            }

            if (videoHeight == 0) {
                videoHeight = mediaPlayer.getVideoHeight();
            }

            // Ratios are compared by exact float equality: 1920x1080 gives the same float as 16f/9
            // and 1080x1920 gives 0.5625, equal to 9f/16, while 1000x562 falls to the last branch;
            // a zero height gives an infinite or NaN ratio, which also reaches the last branch.
            float videoRatio = (float) videoWidth / videoHeight;
            ViewGroup.LayoutParams videoLayoutParams = videoView.getLayoutParams();

            // Square video locks portrait and uses a 360 dp square.
            if (videoRatio == 1.0f) {//如果是正方形
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                videoLayoutParams.width = (int) getResources().getDimension(com.prilabex.baselib.R.dimen.dp_360);
                videoLayoutParams.height = (int) getResources().getDimension(com.prilabex.baselib.R.dimen.dp_360);
            } else if (videoRatio == 16f / 9) {//如果是16:9的视频
                // 16:9 keeps free rotation: landscape uses 640 by 360 dp, portrait uses full width
                // (-1 is MATCH_PARENT) by 202.5 dp, which is 360 dp scaled by 9/16.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                int orientation = getResources().getConfiguration().orientation;
                float widthValue360 = getResources().getDimension(com.prilabex.baselib.R.dimen.dp_360);
                float widthValue640 = getResources().getDimension(com.prilabex.baselib.R.dimen.dp_640);
                float widthValue202dot5 = getResources().getDimension(com.prilabex.baselib.R.dimen.dp_202_5);
                //横屏
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    videoLayoutParams.width = (int) widthValue640;
                    videoLayoutParams.height = (int) widthValue360;
                } else {
                    videoLayoutParams.width = -1;
                    videoLayoutParams.height = (int) widthValue202dot5;
                }
            } else if (videoRatio == 9f / 16) {
                // 9:16 locks portrait; the landscape branch still applies when the configuration
                // reports landscape at this moment, giving 202.5 dp wide by full height, and
                // portrait gets full width by 640 dp, which is 360 dp scaled by 16/9.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                int orientation = getResources().getConfiguration().orientation;
                float widthValue202dot5 = getResources().getDimension(com.prilabex.baselib.R.dimen.dp_202_5);
                float widthValue640 = getResources().getDimension(com.prilabex.baselib.R.dimen.dp_640);
                //横屏
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    videoLayoutParams.width = (int) widthValue202dot5;
                    videoLayoutParams.height = -1;
                } else {
                    videoLayoutParams.width = -1;
                    videoLayoutParams.height = (int) widthValue640;
                }
            } else {//如果是其他比例的视频
                // Any other ratio locks portrait, uses full width, and takes the height from
                // VideoManager.calculateScale with the display width and the video size.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                videoLayoutParams.width = -1;
                int displayWidth = getResources().getDisplayMetrics().widthPixels;
                videoLayoutParams.height = (int) VideoManager.getInstance().calculateScale(
                        displayWidth, videoWidth, videoHeight);
            }
            // Setting the params again makes the view lay out with the new size.
            videoView.setLayoutParams(videoLayoutParams);
        }
    }

    //加载视频
    public final void loadVideo() {
        // When the network helper returns true, the failure page is shown with no_network and
        // nothing is loaded.
        if (CommonUtils.checkNetworkAndNotify()) {
            showLoadFailed("no_network");
            return;
        }
        showLoading();
        // The play button stays hidden until startPlaybackUi shows it again; the completion
        // listener is attached here because onReady does not attach it.
        resumeImage.setVisibility(View.GONE);
        videoView.setOnCompletionListener(this);
        if (UserManage.isMytiaoshiChannel()) {
            HashMap<Integer, String> testPathMap = UserManage.getUserBean().animVideoFuncTestPathMap;
            // On this channel a non-empty test path map makes the entry's videoUrl play directly,
            // skipping both the local-file lookup and the URL check.
            if (testPathMap != null && testPathMap.size() > 0) {
                String videoUrl = historyEntity.videoUrl;
                runOnUiThread(new PlayVideoStarter(this, videoUrl));
                return;
            }
        }
        // A local copy is used only when a record exists for the task, its path is non-empty, the
        // file exists and is larger than UserManage.minVideoBytes; a file of exactly that size
        // counts as unusable.
        boolean localVideoWorks = false;
        ZaltaRelRecordEntity findEntity = ZaltaRelManager.findRecordByTaskId(historyEntity.taskId);
        if (findEntity != null) {
            String localServiceDancePath = findEntity.localServiceDancePath;
            if (!TextUtils.isEmpty(localServiceDancePath) && FileUtils.exists(localServiceDancePath)) {
                long fileSize = FileUtils.getFileSize(localServiceDancePath);
                localVideoWorks = (fileSize > UserManage.minVideoBytes);
            }
        }
        if (!localVideoWorks) {
            String videoUrl = historyEntity.videoUrl;
            // Any URL starting with http, https included, is checked by VideoManager with this
            // activity as callback; any other string is played directly as given.
            boolean bool = videoUrl.startsWith("http");
            if (bool) {
                VideoManager.getInstance().checkVideoUrl(videoUrl, this);
            } else {
                runOnUiThread(new PlayVideoStarter(this, videoUrl));
            }
        } else {
            // Looks the record up again by task id to get the path validated above.
            String localServiceDancePath = ZaltaRelManager.findRecordByTaskId(historyEntity.taskId).localServiceDancePath;
            runOnUiThread(new PlayVideoStarter(this, localServiceDancePath));
        }
    }

    //保存视频到相册
    public final void saveVideoToAlbum() {
        // Creates the shared dialog holder once; the second null check inside the lock keeps
        // concurrent callers from creating two.
        if (LoadingDialogHolder.instance == null) {
            synchronized (LoadingDialogHolder.class) {
                if (LoadingDialogHolder.instance == null) {
                    LoadingDialogHolder.instance = new LoadingDialogHolder();
                }
            }
        }
        LoadingDialogHolder holder = LoadingDialogHolder.instance;
        // Below API 29 both storage permissions are needed; if either is denied, this either
        // requests them or, after an earlier refusal, shows the settings dialog, and in both cases
        // returns without saving.
        if (Build.VERSION.SDK_INT < 29 && (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED
                || checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED)) {
            if (!AppPrefs.isStorePermissionDenied()) {
                ActivityCompat.requestPermissions(this, PermissionConstants.STORAGE_PERMISSIONS, 1002);
            } else {
                PermissionConstants.showPermissionSettingDialog(this,
                        "请开启手机存储权限，为您提供保存视频到手机功能",
                        1002, null);
            }
            return;
        }
        ZaltaRelHistoryEntity entity = historyEntity;
        Activity activity = AppBootstrap.getCurrentActivity();
        // Posts the holder's action onto the current activity's UI thread, then starts the
        // download with a handler that receives the holder and the entry.
        activity.runOnUiThread(new PopActionRunnable(holder, 26, activity));
        ZaltaRelManager.downloadResultVideo(entity, new DanceHistoryUrlHandler(holder, entity));
    }

    //显示加载失败
    public final void showLoadFailed(String msg) {
        // Logs the reason as a downFailed event, then hides the loading indicator before the
        // failure action runs on the UI thread.
        UserManage.logEvent(this, "downFailed", "&msg=" + msg);
        hideLoading();
        runOnUiThread(new PostTask(3, this));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the 1002 request the save is retried when either permission is granted; otherwise
        // the refusal is stored so the next save opens the settings dialog instead of asking
        // again.
        if (requestCode == 1002) {
            boolean writePerm = checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
            boolean readPerm = checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
            if (writePerm || readPerm) {
                saveVideoToAlbum();
            } else {
                //记录用户拒绝权限，下次显示一个弹窗
                AppPrefs.setStorePermissionDenied();
            }
        }
    }
}
