/*
 * Runs the inspiration page in a fixed order: createContentView inflates the layout into Binding,
 * initData reads the list item, wires the click and seek listeners and observes the detail loader,
 * and initView shows loading and starts the detail request. Playback state lives in mediaPlayer
 * and the play icon, and clicks, the seek bar, onPause and the progress ticks all change them.
 * Every tick goes through the one main-thread handler. releaseResources clears that handler and
 * releases the player.
 */
package com.prilabex.libaimusic.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.prilabex.baselib.base.BaseBindActivity;
import com.prilabex.baselib.base.BasePresenter;
import com.prilabex.baselib.entities.AiInspirationDetailEntity;
import com.prilabex.baselib.entities.AiInspirationListEntity;
import com.prilabex.baselib.ui.ResultObserver;
import com.prilabex.deepstorypostai.ui.MainActivity;
import com.prilabex.deepstorypostai.ui.UiActionRunnable;
import com.prilabex.libaimusic.R;
import com.prilabex.libaimusic.viewmodel.ReflectiveViewModelFactory;
import com.prilabex.libaimusic.widgets.AiMusicDiscWidget;

import app.aitask.LoaderViewModel;
import sytevo.HomeTab;
import views.ViewFinder;

/**
 * Music inspiration page: loads one inspiration's detail by its same id (the list item comes as
 * the Serializable extra "message"), shows cover, title, tag and prompts and plays the first show
 * entry (pop.DispatchRunnable case 20 builds the player). The play button and seek bar drive the
 * player; progressRunnable (UiActionRunnable case 17) moves the bar every 500 ms while playing.
 * The generate button opens the music function.
 */
public class AiMusicInspirationActivity extends BaseBindActivity<BasePresenter> implements SeekBar.OnSeekBarChangeListener {
    public static final int defaultFlag = 0;
    public Binding binding;
    public AiInspirationListEntity.ResultBean resultBean;
    public AiInspirationDetailEntity detailEntity;
    public LoaderViewModel detailViewModel;
    /** Created anew by each successful detail load. */
    public MediaPlayer mediaPlayer;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Handler handler = mainHandler;
    public final Runnable progressRunnable = new UiActionRunnable(17, this);
    /** True while the user drags the seek bar, so the progress ticks leave it alone. */
    public boolean userSeeking;

    /** The views this page reads. */
    public static final class Binding {
        public final FrameLayout root;
        public final ImageView backView;
        public final ImageView coverBgImage;
        public final AiMusicDiscWidget discWidget;
        public final TextView topTitleText;
        public final TextView topTagText;
        public final TextView titleText;
        public final TextView tagText;
        public final TextView promptText;
        public final ImageView playButton;
        public final TextView currentTimeText;
        public final SeekBar seekBar;
        public final TextView durationText;
        public final LinearLayout errorLayout;
        public final TextView retryView;
        public final TextView generateButton;

        public Binding(View root) {
            // The layout's root must be a FrameLayout, or this cast throws.
            this.root = (FrameLayout) root;
            backView = ViewFinder.findChildView(R.id.music_insp_back, root);
            coverBgImage = ViewFinder.findChildView(R.id.music_insp_cover_bg, root);
            discWidget = ViewFinder.findChildView(R.id.music_insp_disc, root);
            topTitleText = ViewFinder.findChildView(R.id.music_insp_top_title, root);
            topTagText = ViewFinder.findChildView(R.id.music_insp_top_tag, root);
            titleText = ViewFinder.findChildView(R.id.music_insp_title, root);
            tagText = ViewFinder.findChildView(R.id.music_insp_tag, root);
            promptText = ViewFinder.findChildView(R.id.music_insp_prompt, root);
            playButton = ViewFinder.findChildView(R.id.music_insp_play, root);
            currentTimeText = ViewFinder.findChildView(R.id.music_insp_current, root);
            seekBar = ViewFinder.findChildView(R.id.music_insp_seek, root);
            durationText = ViewFinder.findChildView(R.id.music_insp_duration, root);
            errorLayout = ViewFinder.findChildView(R.id.music_insp_error, root);
            retryView = ViewFinder.findChildView(R.id.music_insp_retry, root);
            generateButton = ViewFinder.findChildView(R.id.music_insp_generate, root);
        }
    }

    @Override
    public final View createContentView() {
        // Binding must exist before initData runs, because initData wires listeners on its views.
        binding = new Binding(getLayoutInflater().inflate(R.layout.activity_ai_music_inspiration, null, false));
        return binding.root;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initData() {
        // The list item arrives as a Serializable extra; without it there is no id to load, so the
        // page shows a toast and closes.
        resultBean = (AiInspirationListEntity.ResultBean) getIntent().getSerializableExtra("message");
        if (resultBean == null) {
            Toast.makeText(this, "内容获取失败，请重新尝试", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Every click comes to this activity's onClick, which tells the views apart by identity.
        binding.backView.setOnClickListener(this);
        binding.playButton.setOnClickListener(this);
        binding.retryView.setOnClickListener(this);
        binding.generateButton.setOnClickListener(this);
        binding.seekBar.setOnSeekBarChangeListener(this);

        // The loader is scoped to this activity, so a configuration change keeps the same instance
        // and its pending result.
        detailViewModel = new ViewModelProvider(this, new ReflectiveViewModelFactory()).get(LoaderViewModel.class);
        // The reply goes through mainHandler to pop.DispatchRunnable case 20.
        detailViewModel.result.observe(this, new ResultObserver(3, this));
    }

    @Override
    public final void initView() {
        // Guarded again so a page closed for a missing item never starts a load.
        if (resultBean == null) {
            return;
        }
        showLoading();
        detailViewModel.loadAsync(resultBean.getSameId());
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first.
        super.onClick(v);
        if (v == binding.backView) {
            finish();
        } else if (v == binding.retryView) {
            // Retry hides the error panel and reruns the whole load, loading indicator included.
            binding.errorLayout.setVisibility(View.GONE);
            initView();
        } else if (v == binding.playButton) {
            // The player exists only after a detail load has succeeded, so until then the button
            // only shows a toast.
            if (mediaPlayer == null) {
                Toast.makeText(this, "音乐还未加载成功", Toast.LENGTH_SHORT).show();
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                binding.playButton.setImageResource(R.drawable.play_music);
            } else {
                startPlay();
            }
        } else if (v == binding.generateButton) {
            // Opens the main screen on the AI music tab by its page id and closes this page.
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("pageId", HomeTab.AI_MUSIC.id);
            startActivity(intent);
            finish();
        }
    }

    /** Starts (or resumes) the player and the 500 ms progress ticks. */
    public final void startPlay() {
        mediaPlayer.start();
        binding.playButton.setImageResource(R.drawable.play_music_pause);
        // Removing the ticks first keeps a single tick chain alive when play is pressed again.
        handler.removeCallbacks(progressRunnable);
        handler.postDelayed(progressRunnable, 500L);
    }

    /** Formats ms as mm:ss; e.g. 125900 gives "02:05". */
    public final String formatTime(int ms) {
        // Integer division drops the leftover milliseconds and minutes are not capped: 3,725,000
        // ms gives 3725 s, printed as 62:05.
        int totalSeconds = ms / 1000;
        return String.format("%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags update the time text here; progress set in code arrives with fromUser false.
        if (fromUser) {
            binding.currentTimeText.setText(formatTime(progress));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        userSeeking = true;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        userSeeking = false;
        // Releasing the bar seeks to its position. Ticks restart only when the player is playing,
        // so a paused track stays paused at the new spot.
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(seekBar.getProgress());
            if (mediaPlayer.isPlaying()) {
                handler.removeCallbacks(progressRunnable);
                handler.postDelayed(progressRunnable, 500L);
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Leaving the page pauses playback and resets the icon, so coming back shows the play
        // state.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            binding.playButton.setImageResource(R.drawable.play_music);
        }
    }

    @Override
    public final void releaseResources() {
        // Passing null clears every callback and message on the shared main handler: the progress
        // ticks and any detail reply posted through it.
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            // Setting the player to null after release makes the play button fall back to its
            // not-loaded toast.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
