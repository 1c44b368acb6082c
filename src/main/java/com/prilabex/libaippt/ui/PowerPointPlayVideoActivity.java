/*
 * Reads the video path from an intent extra, requests landscape and hands the path to the
 * VideoView, with separate listener objects for prepared, error and completion. A play tap starts
 * playback, starts the progress updates and schedules the hide task. A pause tap cancels the hide
 * so the controls stay visible. Tapping the video shows both controls and restarts the two-second
 * timer. releaseResources clears pending posts and stops playback.
 */
package com.prilabex.libaippt.ui;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.widgets.AiBoxVideoSeekBar;
import com.prilabex.deepstorypostai.ui.ActionRunnable2;
import com.prilabex.deepstorypostai.ui.CompletionHandler;
import com.prilabex.libaippt.R;

import app.ppt.callback.VideoErrorListener;
import app.ppt.callback.VideoPreparedListener;

/**
 * Plays the video of a made PPT, landscape, with a play / pause button and a seek bar that hide
 * two seconds after the video starts and come back on a tap.
 */
public class PowerPointPlayVideoActivity extends BaseBindActivity<BasePresenter> {
    public static final int DEFAULT_POSITION = 0;
    public static final String KEY_VIDEO_URL = "ppt_video_url";

    public PlayBinding binding;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public MediaPlayer mediaPlayer;
    /**
     * One shared instance, so removeCallbacks can cancel exactly the pending hide before a new one
     * is posted.
     */
    public final Runnable hideControlsTask = () -> {
        binding.playIcon.setVisibility(View.GONE);
        binding.seekBar.setVisibility(View.GONE);
    };

    /** The views of activity_power_point_play_video; panel and seekBar are the one seek bar. */
    public static final class PlayBinding {
        public final View root;
        public final View controlBar;
        public final View panel;
        public final View seekBar;
        public final ImageView playIcon;
        public final ImageView backImage;

        public PlayBinding(View root) {
            this.root = root;
            // controlBar holds the VideoView; every use casts it back to VideoView.
            controlBar = root.findViewById(R.id.video_view);
            seekBar = root.findViewById(R.id.video_seek_bar);
            panel = seekBar;
            playIcon = root.findViewById(R.id.img_play);
            backImage = root.findViewById(R.id.img_page_back);
        }
    }

    @Override
    public final View createContentView() {
        binding = new PlayBinding(getLayoutInflater().inflate(R.layout.activity_power_point_play_video, null, false));
        return binding.root;
    }

    @Override
    public final void initData() {
        // Landscape is requested for the whole time this screen is shown, not only while playing.
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public final void initView() {
        VideoView videoView = (VideoView) binding.controlBar;
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnErrorListener(new VideoErrorListener(this));
        videoView.setOnCompletionListener(new CompletionHandler(this, 2));
        videoView.setOnClickListener(this);
        binding.playIcon.setOnClickListener(this);
        binding.backImage.setOnClickListener(this);
        // Setting the path does not start playback; in this class only a play tap calls start.
        videoView.setVideoPath(getIntent().getStringExtra(KEY_VIDEO_URL));
    }

    /** Shows where the video is, and does again every half second while it plays. */
    public final void updateProgress() {
        VideoView videoView = (VideoView) binding.controlBar;
        ((AiBoxVideoSeekBar) binding.seekBar).setProgressTime(videoView.getCurrentPosition());
        // A new tick is posted only while playing. After a pause or the end, no more are queued
        // until a play tap calls updateProgress again.
        if (videoView.isPlaying()) {
            handler.postDelayed(new ActionRunnable2(26, this), 500L);
        }
    }

    @Override
    public final void onClick(View v) {
        VideoView videoView = (VideoView) binding.controlBar;
        if (v == binding.backImage) {
            finish();
        } else if (v == binding.playIcon) {
            // Any pending hide is cancelled first. Pausing then leaves the controls shown, and
            // playing schedules a fresh two-second hide.
            handler.removeCallbacks(hideControlsTask);
            if (videoView.isPlaying()) {
                videoView.pause();
                binding.playIcon.setImageResource(R.mipmap.fullscreen_video_play);
            } else {
                videoView.start();
                binding.playIcon.setImageResource(R.mipmap.ai_video_ic_pause);
                updateProgress();
                handler.postDelayed(hideControlsTask, 2000L);
            }
        } else if (v == videoView) {
            // Shows both controls and restarts the timer, so repeated taps keep them visible until
            // two seconds after the last tap.
            binding.playIcon.setVisibility(View.VISIBLE);
            binding.seekBar.setVisibility(View.VISIBLE);
            handler.removeCallbacks(hideControlsTask);
            handler.postDelayed(hideControlsTask, 2000L);
        }
    }

    @Override
    public final void releaseResources() {
        // Pending posts are cleared before playback stops, so no progress tick runs against a
        // stopped player.
        handler.removeCallbacksAndMessages(null);
        ((VideoView) binding.controlBar).stopPlayback();
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }
}
