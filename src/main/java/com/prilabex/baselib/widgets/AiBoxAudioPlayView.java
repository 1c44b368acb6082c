package com.prilabex.baselib.widgets;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.prilabex.baselib.R;
import com.prilabex.baselib.mgr.AudioPlayViewManager;
import com.prilabex.baselib.utils.AudioRecordUtils;

/**
 * A tap-to-listen button for an audio sample ({@link #setAudioPath}): a tap plays the sample
 * through AudioRecordUtils (stopping any other sample first) and the icon pulses while it plays;
 * a second tap or the end of the sample stops it. Views register with AudioPlayViewManager while
 * attached so a page can switch every indicator off ({@link #setPlaying}(false)).
 */
public class AiBoxAudioPlayView extends AppCompatImageView implements View.OnClickListener {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public String audioPath;
    public boolean playing;
    private ObjectAnimator pulse;

    private final AudioRecordUtils.PlaybackListener playbackListener = new AudioRecordUtils.PlaybackListener() {
        @Override
        public void onPlaybackStart(int duration) {
            handler.post(AiBoxAudioPlayView.this::startAnim);
        }

        @Override
        public void onPlaybackFinished(int duration) {
            handler.post(() -> setPlaying(false));
        }

        @Override
        public void onError(String msg) {
            handler.post(() -> setPlaying(false));
        }
    };

    public AiBoxAudioPlayView(Context context) {
        this(context, null);
    }

    public AiBoxAudioPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiBoxAudioPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getDrawable() == null) {
            setImageResource(R.mipmap.listen_play);
        }
        setOnClickListener(this);
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    /** Starts the playing indicator (the sample has started). */
    public void startAnim() {
        playing = true;
        if (pulse == null) {
            pulse = ObjectAnimator.ofPropertyValuesHolder(this,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.15f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.15f));
            pulse.setDuration(400L);
            pulse.setRepeatCount(ValueAnimator.INFINITE);
            pulse.setRepeatMode(ValueAnimator.REVERSE);
        }
        if (!pulse.isStarted()) {
            pulse.start();
        }
    }

    /** Shows the view as playing or not; false stops the indicator (not the audio). */
    public void setPlaying(boolean playing) {
        if (playing) {
            startAnim();
            return;
        }
        this.playing = false;
        if (pulse != null) {
            pulse.cancel();
        }
        setScaleX(1f);
        setScaleY(1f);
    }

    @Override
    public void onClick(View v) {
        AudioRecordUtils audio = AudioRecordUtils.getInstance(getContext());
        if (playing) {
            audio.stopAudioPlay();
            setPlaying(false);
            return;
        }
        if (TextUtils.isEmpty(audioPath)) {
            return;
        }
        for (View view : AudioPlayViewManager.getInstance().playViews) {
            if (view instanceof AiBoxAudioPlayView && view != this) {
                ((AiBoxAudioPlayView) view).setPlaying(false);
            }
        }
        audio.stopAudioPlay();
        audio.playAudioFromPath(audioPath, playbackListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AudioPlayViewManager.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        AudioPlayViewManager.getInstance().unregister(this);
        setPlaying(false);
        super.onDetachedFromWindow();
    }
}
