/*
 * Plays a single video in full screen from the intent extra KEY_VIDEO_URL. initData finds the
 * views and creates the main-thread handler and two runnables. initView hands the source to
 * VideoSourceRunnable, or shows the failure page when the extra is empty, and the MediaPlayer
 * callbacks drive play state. play starts the progress ticker and schedules hiding, pause stops
 * both, and a tap on the video toggles the controls. isPlaying and controlsVisible are the state
 * these methods keep in step with the views.
 */
package com.prilabex.baselib.ui;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.prilabex.baselib.R;
import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.widgets.AiBoxDownloadFailedPageView;
import com.prilabex.baselib.widgets.AiBoxVideoSeekBar;

/**
 * Full-screen player of one video ("KEY_VIDEO_URL", a local path or a URL): play and pause, a seek
 * bar with a fast-seek overlay, and controls that hide 3 s after the last touch.
 */
public class VideoPlayActivity extends BaseBindActivity<BasePresenter> implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnCompletionListener {
    public static final int DEFAULT_VALUE5 = 0;
    public static final String KEY_VIDEO_URL = "KEY_VIDEO_URL";

    public View root;
    /**
     * Main-looper handler on which the progress ticker and the hide task are posted; every pending
     * one is removed in releaseResources.
     */
    public Handler handler;
    public VideoView videoView;
    public ImageView playPauseButton;
    public AiBoxVideoSeekBar seekBar;
    public View fastProgressLayout;
    public ImageView fastStateIcon;
    public TextView progressText;
    public ProgressBar progressBar;
    public View bottomTools;
    public View saveButton;
    public View backButton;
    public AiBoxDownloadFailedPageView downloadFailedView;
    public VideoProgressTicker progressUpdater;
    public VideoResumeRunnable hideControlsTask;
    /**
     * Set by play and cleared by pause and onError; a tap on the play button reads it to choose
     * between play and pause.
     */
    public boolean isPlaying;
    /**
     * Starts true, so the first tap on the video hides the controls.
     */
    public boolean controlsVisible = true;
    public long playbackTime;
    public String videoUrl;

    @Override
    public final View createContentView() {
        root = getLayoutInflater().inflate(R.layout.activity_video_play, null, false);
        return root;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initData() {
        handler = new Handler(Looper.getMainLooper());
        videoView = root.findViewById(com.prilabex.deepstorypostai.R.id.video_play_view);
        playPauseButton = root.findViewById(com.prilabex.deepstorypostai.R.id.video_play_pause);
        seekBar = root.findViewById(com.prilabex.deepstorypostai.R.id.video_play_seek);
        fastProgressLayout = root.findViewById(com.prilabex.deepstorypostai.R.id.video_play_fast_layout);
        fastStateIcon = root.findViewById(com.prilabex.deepstorypostai.R.id.video_play_fast_icon);
        progressText = root.findViewById(com.prilabex.deepstorypostai.R.id.video_play_fast_text);
        progressBar = root.findViewById(com.prilabex.deepstorypostai.R.id.video_play_fast_progress);
        bottomTools = root.findViewById(com.prilabex.deepstorypostai.R.id.video_play_bottom);
        saveButton = root.findViewById(com.prilabex.deepstorypostai.R.id.video_play_save);
        backButton = root.findViewById(com.prilabex.deepstorypostai.R.id.video_play_back);
        downloadFailedView = root.findViewById(com.prilabex.deepstorypostai.R.id.video_play_failed);
        progressUpdater = new VideoProgressTicker(this);
        hideControlsTask = new VideoResumeRunnable(this);
        playPauseButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        videoView.setOnClickListener(this);
        videoView.setOnCompletionListener(this);
    }

    @Override
    public final void initView() {
        // initView reads downloadFailedView, so it relies on initData having run first.
        videoUrl = getIntent().getStringExtra(KEY_VIDEO_URL);
        // A missing or empty extra shows the failure page and sets no source.
        if (TextUtils.isEmpty(videoUrl)) {
            downloadFailedView.setVisibility(View.VISIBLE);
            return;
        }
        runOnUiThread(new VideoSourceRunnable(this, videoUrl));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == backButton) {
            finish();
        } else if (view == playPauseButton) {
            if (isPlaying) {
                pause();
            } else {
                play();
            }
        } else if (view == videoView) {
            if (controlsVisible) {
                hideControls();
            } else {
                showControls();
            }
        }
    }

    public final void play() {
        videoView.start();
        isPlaying = true;
        playPauseButton.setImageResource(com.prilabex.deepstorypostai.R.mipmap.ai_video_ic_pause);
        // Removing first keeps a single ticker chain running when play is called while already
        // playing.
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);
        scheduleHide();
    }

    public final void pause() {
        videoView.pause();
        isPlaying = false;
        playPauseButton.setImageResource(R.mipmap.fullscreen_video_play);
        handler.removeCallbacks(progressUpdater);
        // Cancelling the hide task keeps the controls on screen while paused.
        handler.removeCallbacks(hideControlsTask);
    }

    public final void showControls() {
        controlsVisible = true;
        bottomTools.setVisibility(View.VISIBLE);
        playPauseButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        // Auto-hide is armed only during playback, matching pause, which cancels it.
        if (isPlaying) {
            scheduleHide();
        }
    }

    public final void hideControls() {
        controlsVisible = false;
        bottomTools.setVisibility(View.GONE);
        playPauseButton.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
    }

    public final void scheduleHide() {
        // Each call restarts the 3000 ms countdown, so hiding happens 3 s after the most recent
        // play or show.
        handler.removeCallbacks(hideControlsTask);
        handler.postDelayed(hideControlsTask, 3000L);
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        downloadFailedView.setVisibility(View.GONE);
        // MediaPlayer gives the duration in milliseconds, e.g. 65000 for a 65 s clip; playback
        // then starts without a tap.
        seekBar.setTotalTime(mp.getDuration());
        play();
    }

    /** Playback ended: back to the start with the controls shown (d_2 case 14). */
    @Override
    public final void onCompletion(MediaPlayer mp) {
        runOnUiThread(new androidx.activity.d_2(14, this));
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        isPlaying = false;
        handler.removeCallbacks(progressUpdater);
        downloadFailedView.setVisibility(View.VISIBLE);
        // Returning true marks the error handled, so MediaPlayer does not also call onCompletion.
        return true;
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pausing on leave stops the ticker and the hide task while the activity is in the
        // background.
        if (isPlaying) {
            pause();
        }
    }

    @Override
    public final void releaseResources() {
        // A null token removes every pending callback and message on the handler, so no ticker or
        // hide task runs after release; stopPlayback then releases the player.
        handler.removeCallbacksAndMessages(null);
        videoView.stopPlayback();
    }
}
