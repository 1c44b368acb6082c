package com.prilabex.baselib.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilabex.baselib.R;
import com.prilabex.baselib.utils.AudioRecordUtils;
import com.prilabex.baselib.utils.CommonUtils;

import java.io.IOException;

import app.listeners.DragListenPreparedListener;

/**
 * Listening to a background-music track in the BGM lists: the track image (img_audio, set with
 * {@link #setAudioTrackImgRes}) with a play-position line (img_line) and the position's time
 * (tv_progress) moving along it while the audio plays.
 *
 * <p>{@link #setAudio} toggles listening to a track: a new url is loaded and played from the
 * chosen start, the same url pauses or resumes. The line can be dragged to choose where listening
 * starts; while playing, the player jumps there. The listener hears 1 when playback starts or
 * resumes and 2 when it pauses, ends or is stopped, so the list can switch its play icon.
 */
public class AiBoxDragListenWidget extends FrameLayout implements AudioRecordUtils.PlaybackListener {

    /** Play state changes: 1 playing, 2 not playing. */
    public interface OnDragPlayListener {
        void onPlayStateChanged(int state);
    }

    public static final int STATE_PLAYING = 1;
    public static final int STATE_STOPPED = 2;
    private static final long PROGRESS_INTERVAL_MS = 100L;

    public final Context context;
    public final ImageView trackView;
    public final ImageView thumbView;
    public final TextView timeView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public MediaPlayer mediaPlayer;
    public OnDragPlayListener dragPlayListener;
    /** The track's length in ms (from the list entry; replaced by the player's once prepared). */
    public int duration;
    public String audioUrl;
    /** Where listening starts (ms), chosen by dragging the line. */
    public int startProgress;
    /** The position (ms) the line and the time show. */
    public int currentProgress;
    public boolean prepared;
    public boolean dragging;

    public final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
                if (!dragging) {
                    currentProgress = mediaPlayer.getCurrentPosition();
                    updateProgress();
                }
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public AiBoxDragListenWidget(Context context) {
        this(context, null);
    }

    public AiBoxDragListenWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiBoxDragListenWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View root = LayoutInflater.from(context).inflate(R.layout.widget_drag_listen_layout, this, true);
        trackView = root.findViewById(R.id.img_audio);
        thumbView = root.findViewById(R.id.img_line);
        timeView = root.findViewById(R.id.tv_progress);
        timeView.setText(CommonUtils.formatMinutesSeconds(0));
    }

    public void setAudioTrackImgRes(int resId) {
        trackView.setImageResource(resId);
    }

    public void setOnDragPlayListener(OnDragPlayListener listener) {
        this.dragPlayListener = listener;
    }

    /**
     * Listens to url (durationMs long): a new url is loaded and played from the chosen start;
     * the url already loaded is paused when playing and resumed when paused.
     */
    public void setAudio(int durationMs, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (mediaPlayer != null && url.equals(audioUrl)) {
            if (!prepared) {
                return;
            }
            if (mediaPlayer.isPlaying()) {
                pause();
            } else {
                resume();
            }
            return;
        }
        stopListen();
        this.duration = durationMs;
        this.audioUrl = url;
        this.currentProgress = startProgress;
        updateProgress();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (mp.getDuration() > 0) {
                duration = mp.getDuration();
            }
            // Puts the line back at the chosen start before playing from it.
            new DragListenPreparedListener(this).onPrepared(mp);
            if (startProgress > 0) {
                mp.seekTo(startProgress);
            }
            resume();
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            handler.removeCallbacks(progressRunnable);
            mp.seekTo(startProgress);
            currentProgress = startProgress;
            updateProgress();
            onPlaybackFinished(duration);
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            onError("MediaPlayer error " + what + "/" + extra);
            boolean wasPrepared = prepared;
            stopListen();
            if (wasPrepared) {
                notifyState(STATE_STOPPED);
            }
            return true;
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            onError(e.getMessage());
            stopListen();
        }
    }

    private void resume() {
        if (mediaPlayer == null || !prepared) {
            return;
        }
        mediaPlayer.start();
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
        onPlaybackStart(duration);
    }

    public void pause() {
        handler.removeCallbacks(progressRunnable);
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            notifyState(STATE_STOPPED);
        }
    }

    /** Stops listening, frees the player and puts the line back at the chosen start. */
    public void stopListen() {
        handler.removeCallbacks(progressRunnable);
        boolean wasPlaying = false;
        if (mediaPlayer != null) {
            try {
                wasPlaying = prepared && mediaPlayer.isPlaying();
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
                // Not started yet: nothing to stop.
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        audioUrl = null;
        currentProgress = startProgress;
        updateProgress();
        if (wasPlaying) {
            notifyState(STATE_STOPPED);
        }
    }

    /** Moves the line and the time to currentProgress. */
    public void updateProgress() {
        int trackWidth = trackView.getMeasuredWidth();
        int thumbWidth = thumbView.getMeasuredWidth();
        int timeWidth = timeView.getMeasuredWidth();
        float share = duration > 0 ? Math.max(0f, Math.min(1f, (float) currentProgress / duration)) : 0f;
        float x = trackView.getLeft() + share * trackWidth;
        thumbView.setTranslationX(x - thumbView.getLeft() - thumbWidth / 2f);
        // The time follows the line but stays inside the track.
        float timeLeft = Math.max(trackView.getLeft(), Math.min(x - timeWidth / 2f, trackView.getLeft() + trackWidth - timeWidth));
        timeView.setTranslationX(timeLeft - timeView.getLeft());
        timeView.setText(CommonUtils.formatMinutesSeconds(currentProgress));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            updateProgress();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (duration <= 0 || trackView.getWidth() <= 0) {
            return super.onTouchEvent(event);
        }
        float share = Math.max(0f, Math.min(1f, (event.getX() - trackView.getLeft()) / trackView.getWidth()));
        int position = (int) (share * duration);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                dragging = true;
                currentProgress = position;
                updateProgress();
                return true;
            case MotionEvent.ACTION_MOVE:
                currentProgress = position;
                updateProgress();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                dragging = false;
                startProgress = currentProgress;
                if (mediaPlayer != null && prepared) {
                    mediaPlayer.seekTo(startProgress);
                }
                updateProgress();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void notifyState(int state) {
        if (dragPlayListener != null) {
            dragPlayListener.onPlayStateChanged(state);
        }
    }

    @Override
    public void onPlaybackStart(int duration) {
        notifyState(STATE_PLAYING);
    }

    @Override
    public void onPlaybackFinished(int duration) {
        notifyState(STATE_STOPPED);
    }

    @Override
    public void onError(String msg) {
        Log.e("AiBoxDragListenWidget", "play " + audioUrl + ": " + msg);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopListen();
        super.onDetachedFromWindow();
    }
}
