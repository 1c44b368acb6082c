/*
 * Shows one AI inspiration video in a collapsing header with play controls, a seek bar and a
 * buffering spinner. initData reads the item passed under "message", builds the spinner animator,
 * routes clicks and MediaPlayer events to this activity and observes the view model's result.
 * initView then shows loading and asks that view model to load the item's sameId, so it needs
 * initData to have run first. onPrepared keeps the player, starts playback, sizes the header from
 * the video's aspect ratio and schedules ProgressTicker; togglePlayback schedules it too, and both
 * share progressTimerActive so at most one ticker is pending. onError swaps a failing non-http
 * path for the first show-list URL.
 */
package com.prilabex.deepstorypostai.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.AiInspirationDetailEntity;
import com.prilabex.baselib.entities.AiInspirationListEntity;
import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.utils.CommonUtils;
import com.prilabex.baselib.utils.FileUtils;
import com.prilabex.baselib.utils.StatusBarUtils;
import com.prilabex.deepstorypostai.widgets.ScalableVideoView;

import app.activity.AppBootstrap;
import bindings.AiVideoInspirationBinding;
import observers.LiveDataObserver;
import sytevo.HomeTab;
import app.aitask.LoaderViewModel;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import views.ViewFinder;

import java.util.concurrent.atomic.AtomicBoolean;

public class AiVideoInspirationActivity extends BaseBindActivity<BasePresenter> implements MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    /** Read, and not used further, by PlayFailRunnable and AppBarScaleListener. */
    public static final int UNUSED_INT = 0;
    /**
     * Item read from the launching intent's "message" extra; when it is null, initData finishes
     * the screen and initView returns at once.
     */
    public AiInspirationListEntity.ResultBean resultBean;
    /**
     * onError takes the first entry of its result's show list as the fallback URL.
     */
    public AiInspirationDetailEntity detailEntity;
    /**
     * Created in initData; initView calls loadAsync on it with resultBean's sameId.
     */
    public LoaderViewModel inspirationViewModel;
    /**
     * Set only in onPrepared, so null means no video has been prepared yet: onClick then shows a
     * toast instead of toggling, and onResume skips resuming. releaseResources clears it again.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Spins loadingIcon once every 2000 ms, repeating without end. Preparation and buffering end
     * pause it rather than cancel it, and onInfo calls start to run it again.
     */
    public ObjectAnimator rotationAnimator;
    /**
     * Video height over width. For example, 1920 / 1080 ≈ 1.78 for a portrait clip. It is passed
     * to the video view, and onPrepared uses it to size the header.
     */
    public float videoAspectRatio;
    public AiVideoInspirationBinding binding;
    /**
     * Source for the video view. onError treats a value starting with "http" as remote and any
     * other value as a local file path that it deletes.
     */
    public String videoUrl;

    /**
     * Playback position in ms, saved by onPause only when the video was playing. onResume seeks
     * back to it. It starts at 0.
     */
    public int startPlayTime = 0;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the activity. The ticker runs there, and releaseResources clears every pending post.
     */
    public final Handler uiHandler = new Handler();

    /** Whether progress bar runner is active */
    public final AtomicBoolean progressTimerActive = new AtomicBoolean(false);
    /**
     * A single shared instance. togglePlayback and onPrepared post it only after flipping
     * progressTimerActive from false to true, and it clears the flag itself when it finds playback
     * stopped.
     */
    public final ProgressTicker progressTicker = new ProgressTicker();
    /**
     * Added to the app bar on the first onPrepared only. The null check stops a later prepare,
     * such as after onError sets a new path, from adding a second listener.
     */
    private AppBarScaleListener appBarScaleListener;

    /** Runner posting playback progress periodically */
    private final class ProgressTicker implements Runnable {
        /**
         * While the video plays, copies its position to the seek bar and the time label, then
         * reposts itself after 500 ms; a position of 65300 ms shows as "01:05". Once playback has
         * stopped it neither updates nor reposts, and resetting the flag lets the next start
         * schedule it again.
         */
        @Override
        public void run() {
            if (binding.videoView.isPlaying()) {
                int current = binding.videoView.getCurrentPosition();
                binding.progressBar.setProgress(current);
                binding.currentTimeText.setText(formatTime(current));
                uiHandler.postDelayed(this, 500);
            } else {
                progressTimerActive.set(false);
            }
        }
    }

    /**
     * Dispatches on which bound view was tapped. The play button and the overlay toggle playback
     * only after onPrepared has stored a player. A tap on the video itself can pause but never
     * resume. The open-app button hands over to MainActivity and closes this screen, and retry
     * hides the info block and reloads.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == binding.playButton || v == binding.pauseOverlay) {
            if (mediaPlayer == null) {
                Toast.makeText(this, "视频还未加载成功", Toast.LENGTH_SHORT).show();
                return;
            }
            togglePlayback();
        } else if (v == binding.backButton) {
            finish();
        } else if (v == binding.videoView) {
            if (binding.videoView.isPlaying()) {
                binding.videoView.pause();
                binding.playButton.setImageResource(2131755561);
                binding.pauseOverlay.setVisibility(View.VISIBLE);
            }
        } else if (v == binding.openAppButton) {
            // The intent is built and started from AppBootstrap's current activity, and its pageId
            // is set to the AI video tab's id.
            Activity activity = AppBootstrap.getCurrentActivity();
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("pageId", HomeTab.AI_VIDEO.id);
            activity.startActivity(intent);
            finish();
        } else if (v == binding.retryButton) {
            binding.infoContainer.setVisibility(View.GONE);
            initView();
        }
    }

    /** Format duration in ms to mm:ss */
    public final String formatTime(int ms) {
        int totalSeconds = ms / 1000;
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Inflates the layout and looks up each required child in turn. id is set before every lookup,
     * so breaking out of the block leaves it on the first missing view, and the exception names
     * that resource. Three children are only checked for presence and are never bound. The root
     * must be a CoordinatorLayout.
     */
    @Override
    public final View createContentView() {
        // 创建并获取本Activity视图对象
        View view = getLayoutInflater().inflate(2131558495, null, false);
        int id;
        missingId:
        {
            id = 2131361986;
            AppBarLayout appBarLayout = (AppBarLayout) ViewFinder.findChildView(id, view);
            if (appBarLayout == null) {
                break missingId;
            }
            id = 2131362021;
            ImageView playButton = (ImageView) ViewFinder.findChildView(id, view);
            if (playButton == null) {
                break missingId;
            }
            id = 2131362238;
            LinearLayoutCompat infoContainer = (LinearLayoutCompat) ViewFinder.findChildView(id, view);
            if (infoContainer == null) {
                break missingId;
            }
            id = 2131362268;
            CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewFinder.findChildView(id, view);
            if (collapsingToolbar == null) {
                break missingId;
            }
            id = 2131362866;
            ImageView loadingIcon = (ImageView) ViewFinder.findChildView(id, view);
            if (loadingIcon == null) {
                break missingId;
            }
            id = 2131362936;
            ImageView backButton = (ImageView) ViewFinder.findChildView(id, view);
            if (backButton == null) {
                break missingId;
            }
            id = 2131363033;
            ImageView pauseOverlay = (ImageView) ViewFinder.findChildView(id, view);
            if (pauseOverlay == null) {
                break missingId;
            }
            id = 2131363338;
            if (ViewFinder.findChildView(id, view) == null) {
                break missingId;
            }
            id = 2131363535;
            TextView retryButton = (TextView) ViewFinder.findChildView(id, view);
            if (retryButton == null) {
                break missingId;
            }
            id = 2131363691;
            SeekBar progressBar = (SeekBar) ViewFinder.findChildView(id, view);
            if (progressBar == null) {
                break missingId;
            }
            id = 2131363790;
            if (ViewFinder.findChildView(id, view) == null) {
                break missingId;
            }
            id = 2131364086;
            TextView tipText = (TextView) ViewFinder.findChildView(id, view);
            if (tipText == null) {
                break missingId;
            }
            id = 2131363936;
            TextView currentTimeText = (TextView) ViewFinder.findChildView(id, view);
            if (currentTimeText == null) {
                break missingId;
            }
            id = 2131363937;
            if (ViewFinder.findChildView(id, view) == null) {
                break missingId;
            }
            id = 2131364554;
            TextView openAppButton = (TextView) ViewFinder.findChildView(id, view);
            if (openAppButton == null) {
                break missingId;
            }
            id = 2131364571;
            TextView descText = (TextView) ViewFinder.findChildView(id, view);
            if (descText == null) {
                break missingId;
            }
            id = 2131363939;
            TextView durationText = (TextView) ViewFinder.findChildView(id, view);
            if (durationText == null) {
                break missingId;
            }
            id = 2131364702;
            ScalableVideoView videoView = (ScalableVideoView) ViewFinder.findChildView(id, view);
            if (videoView == null) {
                break missingId;
            }
            CoordinatorLayout root = (CoordinatorLayout) view;
            // binding must exist before initData runs, because every listener and player callback
            // reads its views through it.
            binding = new AiVideoInspirationBinding(root, appBarLayout, playButton, infoContainer,
                    collapsingToolbar, loadingIcon, backButton, pauseOverlay, retryButton,
                    progressBar, tipText, currentTimeText, openAppButton, descText, durationText,
                    videoView);
            return root;
        }
        // Reached only through a break, that is, when some required view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /**
     * Makes the status bar transparent, then reads the item to show; without it the screen shows a
     * toast and finishes before any listener or view model is set up. Otherwise it prepares the
     * spinner animator, routes all taps and player events to this activity, and ties the view
     * model's result to an observer bound to this activity's lifecycle.
     */
    @Override
    public final void initData() {
        StatusBarUtils.setTransparentStatusBar(this, Color.TRANSPARENT, false);

        resultBean = (AiInspirationListEntity.ResultBean) getIntent().getSerializableExtra("message");
        if (resultBean == null) {
            Toast.makeText(AiVideoInspirationActivity.this, "内容获取失败，请重新尝试", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Built here but not started; onInfo starts it when buffering begins.
        rotationAnimator = ObjectAnimator.ofFloat(binding.loadingIcon, "rotation", 0f, 360f);
        rotationAnimator.setDuration(2000);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setInterpolator(new LinearInterpolator());

        binding.backButton.setOnClickListener(this);
        binding.playButton.setOnClickListener(this);
        binding.pauseOverlay.setOnClickListener(this);
        binding.videoView.setOnClickListener(this);
        binding.openAppButton.setOnClickListener(this);
        binding.retryButton.setOnClickListener(this);

        binding.videoView.setOnCompletionListener(this);
        binding.videoView.setOnInfoListener(this);
        binding.videoView.setOnErrorListener(this);
        binding.videoView.setOnPreparedListener(this);

        binding.progressBar.setOnSeekBarChangeListener(new SeekBarProgressListener(this));
        inspirationViewModel = new ViewModelProvider(this, new ReflectiveViewModelFactory()).get(LoaderViewModel.class);
        inspirationViewModel.result.observe(this, new LiveDataObserver(2, this));
    }

    /**
     * The retry button also runs this. It returns early when no item was read, which matches
     * initData having already finished the activity.
     */
    @Override
    public final void initView() {
        if (resultBean == null) {
            return;
        }
        showLoading();
        inspirationViewModel.loadAsync(resultBean.getSameId());
    }

    /**
     * Flips playback based on the current isPlaying state and updates the button image and the
     * pause overlay to match. Starting schedules the progress ticker only when compareAndSet
     * succeeds, so repeated taps never queue more than one ticker.
     */
    public final void togglePlayback() {
        if (binding.videoView.isPlaying()) {
            binding.videoView.pause();
            binding.playButton.setImageResource(2131755561);
            binding.pauseOverlay.setVisibility(View.VISIBLE);
        } else {
            binding.videoView.start();
            binding.playButton.setImageResource(2131755560);
            binding.pauseOverlay.setVisibility(View.GONE);
            if (progressTimerActive.compareAndSet(false, true)) {
                uiHandler.postDelayed(progressTicker, 500);
            }
        }
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        // The seek bar's maximum is the duration in ms, the same unit ProgressTicker writes, so
        // positions map straight onto the bar.
        binding.progressBar.setMax(binding.videoView.getDuration());
        binding.durationText.setText(formatTime(binding.videoView.getDuration()));

        binding.videoView.start();
        if (rotationAnimator != null && rotationAnimator.isRunning())
            rotationAnimator.pause();

        binding.loadingIcon.setVisibility(View.GONE);
        binding.playButton.setImageResource(2131755560);

        if (progressTimerActive.compareAndSet(false, true)) {
            uiHandler.postDelayed(progressTicker, 500);
        }

        // 确定视频比例
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        videoAspectRatio = (float) videoHeight / (float) videoWidth;
        binding.videoView.setAspectRatio(videoAspectRatio);

        // The header height is the screen width times the ratio, truncated. On a screen 1080 px
        // wide, a 1080×1920 video needs 1920 px, so the header collapses down to a 1080 px square.
        // A 1920×1080 video needs 607 px and gets that as a fixed height.
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        int realNeedHeight = (int) (widthPixels * videoAspectRatio);
        if (realNeedHeight > widthPixels) {
            // 如果是长视频，限制最小高度并允许折叠
            binding.collapsingToolbar.setMinimumHeight(widthPixels);
            AppBarLayout.LayoutParams appbarlayoutParams = (AppBarLayout.LayoutParams) binding.collapsingToolbar.getLayoutParams();
            // Scroll plus exit-until-collapsed lets the header scroll away until only its minimum
            // height remains.
            appbarlayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        } else {
            // 如果是短视频，按视频比例设置高度
            AppBarLayout.LayoutParams appbarlayoutParams = (AppBarLayout.LayoutParams) binding.collapsingToolbar.getLayoutParams();
            // With no scroll flags, the short header stays fixed at its computed height.
            appbarlayoutParams.setScrollFlags(0);
            ViewGroup.LayoutParams layoutParams = binding.collapsingToolbar.getLayoutParams();
            layoutParams.height = realNeedHeight;
            binding.collapsingToolbar.setLayoutParams(layoutParams);
        }
        if (appBarScaleListener == null) {
            appBarScaleListener = new AppBarScaleListener(this);
            binding.appBarLayout.addOnOffsetChangedListener(appBarScaleListener);
        }
        binding.videoView.start();
    }

    /**
     * Saves the position only if the video was playing, so a paused video keeps the earlier value,
     * which is 0 at first.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (binding.videoView.isPlaying()) {
            binding.videoView.pause();
            startPlayTime = binding.videoView.getCurrentPosition();
        }
    }

    /**
     * Does nothing before the first onPrepared. Otherwise it seeks to the saved position and
     * starts playback. When a position was saved, togglePlayback then acts on the current
     * isPlaying state and updates the controls.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (mediaPlayer != null) {
            // 恢复视频
            binding.videoView.seekTo(startPlayTime);
            // 继续播放视频
            binding.videoView.start();
            if (startPlayTime > 0) togglePlayback();
        }
    }

    /**
     * Copies the duration text into the time label, since the ticker stops updating once playback
     * ends, and shows the paused controls.
     */
    @Override
    public final void onCompletion(MediaPlayer mp) {
        binding.currentTimeText.setText(binding.durationText.getText());
        binding.playButton.setImageResource(2131755561);
        binding.pauseOverlay.setVisibility(View.VISIBLE);
    }

    /**
     * Stops the spinner, then branches on videoUrl. A remote URL passes what, extra and 1 to
     * PlayFailRunnable on the current activity's UI thread. A local path is logged with its
     * URL-encoded path and file size, deleted, and replaced by the first show-list URL, so a later
     * failure on that URL takes the remote branch if it starts with "http". Returning true marks
     * the error as handled, so MediaPlayer does not go on to call onCompletion.
     */
    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        // 播放失败
        if (rotationAnimator != null && rotationAnimator.isRunning())
            rotationAnimator.pause();
        binding.loadingIcon.setVisibility(View.GONE);
        if (videoUrl.startsWith("http")) {
            AppBootstrap.getCurrentActivity().runOnUiThread(new PlayFailRunnable(this, what, extra, 1));
        } else {
            UserManage.logEvent(AppBootstrap.app, "inspirationVideoPlay", "&msg=playFail&url=" + CommonUtils.urlEncode(videoUrl) + "&length=" + FileUtils.getFileSize(videoUrl));
            FileUtils.deleteFile(videoUrl);
            //默认使用http
            videoUrl = detailEntity.getResult().getShowList().get(0);
            binding.videoView.setVideoPath(videoUrl);
        }
        return true;
    }

    /**
     * Shows and spins the loading icon while the player buffers and hides it when buffering ends.
     * Other info codes are ignored but still reported as handled.
     */
    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        // 视频缓冲状态变化
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) { // 开始缓冲
            if (rotationAnimator != null) rotationAnimator.start();
            binding.loadingIcon.setVisibility(View.VISIBLE);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) { // 缓冲结束
            if (rotationAnimator != null && rotationAnimator.isRunning())
                rotationAnimator.pause();
            binding.loadingIcon.setVisibility(View.GONE);
        }
        return true;
    }

    /**
     * The player is stopped and released only while it is playing or looping. An
     * IllegalStateException from those calls is dropped, and the field is set to null either way.
     * The animator is cancelled, cleared of listeners and set to null, so the null checks
     * elsewhere skip it. Last, the video view stops and every pending handler post, including the
     * ticker, is removed.
     */
    @Override
    public final void releaseResources() {
        try {
            if (mediaPlayer != null && (mediaPlayer.isPlaying() || mediaPlayer.isLooping())) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        } catch (IllegalStateException e) {
        } finally {
            mediaPlayer = null;
        }
        // 释放动画资源
        if (rotationAnimator != null) {
            if (rotationAnimator.isStarted()) {
                rotationAnimator.cancel();
            }
            rotationAnimator.removeAllListeners();
            rotationAnimator = null;
        }

        binding.videoView.stopPlayback();
        uiHandler.removeCallbacksAndMessages(null);
    }
}
